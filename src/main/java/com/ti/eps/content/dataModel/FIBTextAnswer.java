package com.ti.eps.content.dataModel;

import java.util.Vector;

/** A blank answered by text: any of the text answers counts as correct. */
public class FIBTextAnswer extends FIBAnswer {

    private static final long serialVersionUID = 1L;

    private Vector m_textAnswers;
    private boolean m_caseSensitive;

    public FIBTextAnswer(FIBTextAnswer copy) {
        super(copy);
        m_textAnswers = new Vector(copy.m_textAnswers);
        m_caseSensitive = copy.m_caseSensitive;
    }

    public FIBTextAnswer(int charPosition, int fieldLength, int maxChars, Vector textAnswers) {
        super(charPosition, fieldLength, maxChars);
        m_textAnswers = textAnswers == null ? new Vector() : textAnswers;
    }

    /** The live vector of correct answer strings. */
    public Vector getTextAnswers() { return m_textAnswers; }
    public void setTextAnswers(Vector v) { Object o = m_textAnswers; m_textAnswers = v == null ? new Vector() : v; fire("textAnswers", o, m_textAnswers); }
    public boolean getCaseSensitive() { return m_caseSensitive; }
    public void setCaseSensitive(boolean b) { boolean o = m_caseSensitive; m_caseSensitive = b; fire("caseSensitive", o, b); }

    public Object clone() {
        FIBTextAnswer c = (FIBTextAnswer) super.clone();
        c.m_textAnswers = new Vector(m_textAnswers);
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        FIBTextAnswer a = (FIBTextAnswer) obj;
        return m_textAnswers.equals(a.m_textAnswers) && m_caseSensitive == a.m_caseSensitive;
    }
}
