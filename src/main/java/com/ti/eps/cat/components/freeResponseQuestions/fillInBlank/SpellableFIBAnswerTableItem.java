/*
 * Spell-checkable table row for a fill-in-the-blank answer that supplies its row text through
 * SpellableTableItem and also brings the owning answer component forward. The answer component
 * comes from the element's component attribute, which must be a FillInBlankAnswerComponent or the
 * constructor's cast fails.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.util.awt.answerList.AnswerTable;
import com.ti.eps.cat.util.awt.answerList.SpellableTableItem;

import java.awt.Frame;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;

public class SpellableFIBAnswerTableItem
    extends SpellableTableItem {
    private Frame m_frame;
    private FillInBlankQuestionCustomizer m_customizer;
    private FillInBlankAnswerComponent m_fac;
    private int m_index;

    SpellableFIBAnswerTableItem(Frame f, FillInBlankQuestionCustomizer c,
        Element e, AnswerTable a, JTextComponent txt, int idx) {
        super(f, a, idx);
        m_frame = f;
        m_customizer = c;
        m_index = idx;
        m_fac = (FillInBlankAnswerComponent)StyleConstants.getComponent(e.getAttributes());
    }

    /** On query of the first item, highlight the answer component and show its answer panel */
    @Override
    public String getText() {
        // Only row 0 highlights the component and shows its answer panel; every other row of the
        // same table just returns its text.
        if (m_index == 0) {
            m_fac.setHighlighted();
            m_customizer.updateAnswerPanel(m_fac.getFIBWrapper());
        }

        return super.getText();
    }
}
