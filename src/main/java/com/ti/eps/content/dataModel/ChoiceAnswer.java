package com.ti.eps.content.dataModel;

/** An answer that is marked correct or not: a choice, a word of a standard response, a drop-down entry. */
public class ChoiceAnswer extends Answer {

    private static final long serialVersionUID = 1L;

    private boolean m_correct;

    public ChoiceAnswer() {
    }

    public ChoiceAnswer(String text, boolean correct) {
        super(text);
        m_correct = correct;
    }

    public ChoiceAnswer(String text, boolean correct, String id) {
        this(text, correct);
        setID(id);
    }

    public boolean getCorrect() { return m_correct; }
    public void setCorrect(boolean c) { m_correct = c; }

    public boolean equals(Object obj) {
        return super.equals(obj) && m_correct == ((ChoiceAnswer) obj).m_correct;
    }
}
