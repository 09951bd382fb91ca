/*
 * Exposes one element of a Swing document to the spell checker as a piece of text it can read,
 * replace and select within. getText records the element's start offset and length, and setText
 * and select work from those recorded values, so getText must run before either. Edits and
 * selections are posted to the event dispatch thread.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.spellCheck.JSpellTextComponentAdapter;

import java.awt.Frame;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class SpellableFIBTextItem
    extends JSpellTextComponentAdapter {
    private Frame m_frame;
    private JTextComponent m_text;
    private Document m_document;
    private Element m_element;
    /**
     * Set by getText; setText uses them to know how much to remove, and select uses the start to
     * shift offsets.
     */
    private int m_curLength;
    private int m_sOffset;

    SpellableFIBTextItem(Frame f, JTextComponent t, Element e) {
        m_frame = f;
        m_text = t;
        m_element = e;
        m_document = e.getDocument();
    }

    public String getText() {
        String s = null;
        m_sOffset = m_element.getStartOffset();

        int eoff = m_element.getEndOffset();
        m_curLength = (eoff - m_sOffset);

        try {
            s = m_document.getText(m_sOffset, m_curLength);
        } catch (BadLocationException e) {
            // On a bad offset the message is printed and null is returned.
            System.out.println("getText: BadLocationException");
        }

        return s;
    }

    public void setText(final String s) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    String sfix = s;
                    int adjLen = m_curLength;

                    // Remove new line from end if it is there
                    if (s.charAt(s.length() - 1) == '\n') {
                        sfix = s.substring(0, s.length() - 1);
                        adjLen--;
                    }

                    // Update current length to that of new string
                    try {
                        m_document.remove(m_sOffset, adjLen);
                        m_curLength = s.length();
                        m_document.insertString(m_sOffset, sfix,
                            m_element.getAttributes());
                    } catch (BadLocationException e) {
                        System.out.println("setText: BadLocationException");
                    }
                }
            });
    }

    /** Select a range of text */
    public void select(final int begin, final int end) {
        m_text.grabFocus();
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Offsets are relative to the element, so begin 0 maps to its start offset;
                    // focus is taken at once but the selection is deferred.
                    m_text.select(begin + m_sOffset, end + m_sOffset);
                }
            });
    }

    /** Return the frame containing this component */
    public Frame getFrame() {
        return m_frame;
    }
}
