package com.ti.eps.awt.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds digits only, at most maxLength of them. An insertion with any other
 * character, or one that would make the text longer, is refused.
 */
public class NumericDocument extends PlainDocument {

    private final int m_maxLength;

    public NumericDocument(int maxLength) {
        m_maxLength = maxLength;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null || getLength() + str.length() > m_maxLength) {
            return;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return;
            }
        }
        super.insertString(offs, str, a);
    }
}
