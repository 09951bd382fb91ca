package com.ti.eps.awt;

import java.util.regex.Pattern;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A document that holds only a floating point number being typed: an optional minus sign,
 * digits with at most one decimal point, and an optional exponent (E or e, optional minus sign,
 * digits). An insertion that would give any other text is refused with the look and feel's
 * error feedback on the text component.
 */
public class DoubleNumberValidator extends PlainDocument {

    private static final Pattern NUMBER = Pattern.compile("-?[0-9]*\\.?[0-9]*([eE]-?[0-9]*)?");

    private final JTextComponent m_textComponent;

    public DoubleNumberValidator(JTextComponent textComponent) {
        m_textComponent = textComponent;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String text = getText(0, getLength());
        String result = text.substring(0, offs) + str + text.substring(offs);
        if (NUMBER.matcher(result).matches()) {
            super.insertString(offs, str, a);
        } else {
            UIManager.getLookAndFeel().provideErrorFeedback(m_textComponent);
        }
    }
}
