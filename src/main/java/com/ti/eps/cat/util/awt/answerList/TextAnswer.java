package com.ti.eps.cat.util.awt.answerList;

/**
 * TextAnswer implements a simple text answer
 *
 */

public class TextAnswer implements Answer {

	String m_text;
	boolean m_isCorrect;
	
	/**
	 * Constructor for TextAnswer.
	 */
	public TextAnswer() {
		// A blank answer that is marked correct.
		this("", true);
	}
	
	/**
	 * Constructor for TextAnswer.
	 */
	public TextAnswer(String text) {
		this(text,true);
	}
	
	/**
	 * Constructor for TextAnswer.
	 */
	public TextAnswer(String text, boolean isCorrect) {
		m_text = text;
		setIsCorrectAnswer(isCorrect);
	}
	
	/**
	 * Constructor for TextAnswer.
	 */
	public TextAnswer(String text, boolean isCorrect, String id) {
		// id is ignored.
		this (text, isCorrect);
	}

	/** @see Answer.setIsCorrectAnswer(boolean) */
	public void setIsCorrectAnswer(boolean isCorrect) {
		m_isCorrect = isCorrect;	
	}

	/** @see Answer.isCorrectAnswer() */
	public boolean isCorrectAnswer() {
		return m_isCorrect;
	}

    /** @see Answer.setValue(Object) */
    public void setValue(Object value) {
        // value must be a String, or the cast throws ClassCastException.
        setText((String )value);
    }

    /** @see Answer.getValue() */
    public Object getValue() {
        return getText();
    }
    
    /**
     * Sets the answer text value
     * @param String text value
     */
    public void setText(String text) {
    	m_text = text;
    }
    
    /**
     * Gets the text answer text
     * @return String text value
     */
    public String getText() {
    	return m_text;
    }

    /**
     * Answers with the same text and correct flag are equal, so a bound list that comes back
     * unchanged is not written into the table again.
     */
    public boolean equals(Object obj) {
    	return obj != null && obj.getClass() == getClass() && m_isCorrect == ((TextAnswer) obj).m_isCorrect
    		&& (m_text == null ? ((TextAnswer) obj).m_text == null : m_text.equals(((TextAnswer) obj).m_text));
    }

    public int hashCode() {
    	return (m_text == null ? 0 : m_text.hashCode()) + (m_isCorrect ? 1 : 0);
    }
}
