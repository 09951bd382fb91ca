/*
 * Adapts a fill-in-the-blank answer component to the spell checker so that reading its text closes
 * that answer's editing rather than supplying words to check. The component comes from the
 * element's component attribute, which must be a FillInBlankAnswerComponent or the constructor's
 * cast fails.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.spellCheck.JSpellTextComponentAdapter;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

public class SpellableFIBAnswerComplete
    extends JSpellTextComponentAdapter {
    private FillInBlankQuestionCustomizer m_customizer;
    private FillInBlankAnswerComponent m_fac;

    public SpellableFIBAnswerComplete(FillInBlankQuestionCustomizer c,
        Element e) {
        m_customizer = c;
        m_fac = (FillInBlankAnswerComponent)StyleConstants.getComponent(e.getAttributes());
    }

    public String getText() {
        // Clear the answer panel and deselect the answer component
        m_customizer.updateAnswerPanel(null);
        m_fac.setSelected(false);
        m_fac.updateText();
        m_fac.revalidate();

        return " ";
    }
}
