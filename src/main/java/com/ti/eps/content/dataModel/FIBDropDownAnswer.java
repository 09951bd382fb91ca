package com.ti.eps.content.dataModel;

import java.util.Vector;

/** A blank answered by picking from a list of choices; every choice marked correct counts. */
public class FIBDropDownAnswer extends FIBAnswer {

    private static final long serialVersionUID = 1L;

    private Vector m_choices;
    private boolean m_isDefaultList;

    public FIBDropDownAnswer(FIBDropDownAnswer copy) {
        super(copy);
        m_choices = DataModel.deepCopy(copy.m_choices);
        m_isDefaultList = copy.m_isDefaultList;
    }

    public FIBDropDownAnswer(int charPosition, int fieldLength, int maxChars, Vector choices) {
        super(charPosition, fieldLength, maxChars);
        m_choices = choices == null ? new Vector() : choices;
    }

    /** Vector of ChoiceAnswer */
    public Vector getChoices() { return m_choices; }
    public void setChoices(Vector v) { Object o = m_choices; m_choices = v == null ? new Vector() : v; fire("choices", o, m_choices); }
    public boolean getIsDefaultList() { return m_isDefaultList; }
    public void setIsDefaultList(boolean b) { boolean o = m_isDefaultList; m_isDefaultList = b; fire("isDefaultList", o, b); }

    public Object clone() {
        FIBDropDownAnswer c = (FIBDropDownAnswer) super.clone();
        c.m_choices = DataModel.deepCopy(m_choices);
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        FIBDropDownAnswer a = (FIBDropDownAnswer) obj;
        return m_choices.equals(a.m_choices) && m_isDefaultList == a.m_isDefaultList;
    }
}
