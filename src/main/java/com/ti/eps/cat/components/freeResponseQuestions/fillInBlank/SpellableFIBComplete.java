/*
 * Spell-checker adapter whose text query does not supply words to check. Instead, it selects a
 * fill-in-the-blank answer component, fires that component's click event, and then refreshes the
 * text component.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.spellCheck.JSpellTextComponentAdapter;

import javax.swing.text.JTextComponent;

public class SpellableFIBComplete
    extends JSpellTextComponentAdapter {
    private FillInBlankQuestionCustomizer m_customizer;
    private FillInBlankAnswerComponent m_fac;
    private JTextComponent m_text;

    public SpellableFIBComplete(FillInBlankQuestionCustomizer c,
        FillInBlankAnswerComponent fac, JTextComponent t) {
        m_customizer = c;
        m_fac = fac;
        m_text = t;
    }

    public String getText() {
        //if active FAC, select it and fire the click event
        if (m_fac != null) {
            m_text.select(0, 1);
            m_fac.setSelected(true);
            m_fac.fireFIBAnsClicked();
        }

        m_text.validate();
        m_text.repaint();

        return " ";
    }
}
