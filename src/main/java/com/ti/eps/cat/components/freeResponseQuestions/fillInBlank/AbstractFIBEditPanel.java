package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.spellCheck.NonSpellable;

import javax.swing.JPanel;

/**
 * This is the base class for panels that display fill in the blank
 * answers.
 *
 */
public abstract class AbstractFIBEditPanel extends JPanel implements NonSpellable {

    protected FillInBlankAnswerWrapper m_curFibWrap;

    public AbstractFIBEditPanel() {

        super();

        // A null background makes the panel take its parent's background.
        setBackground(null);
    }

    public abstract void updatePanel(FillInBlankAnswerWrapper fibWrap);

    public abstract void updateCurrentAnswer();

    public abstract void setFocus();
}
