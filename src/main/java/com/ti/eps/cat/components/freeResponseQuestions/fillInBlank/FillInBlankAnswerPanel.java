package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.components.GuiFactory;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * The answer side of the fill in the blank customizer: the kind of the selected blank (text,
 * number or drop-down list) and the edit panel of that kind. The question panel hands it the
 * wrapper of the blank the author clicked; null empties and disables it.
 */
public class FillInBlankAnswerPanel extends JPanel {

    private static final String TEXT = "text";
    private static final String NUMBER = "number";
    private static final String DROP_DOWN = "dropDown";

    private FIBTextEditPanel m_textPanel;
    private FIBNumberEditPanel m_numberPanel;
    private FIBDropDownEditPanel m_dropDownPanel;

    private JRadioButton m_textRadio;
    private JRadioButton m_numberRadio;
    private JRadioButton m_dropDownRadio;

    private JPanel m_cards;

    /** The edit panel that shows the current answer, or null. */
    private AbstractFIBEditPanel m_curPanel;

    private FillInBlankAnswerWrapper m_curWrap;

    public FillInBlankAnswerPanel() {
        super(new BorderLayout());
        setBackground(null);
        setBorder(GuiFactory.createBorder(ResourceManager
                .getString("FillInTheBlankQuestion.fibAnswerPanel.answerGroup.text")));

        m_textRadio = ResourceManager.createRadioButton("FillInTheBlankQuestion.fibAnswerPanel.textRadio");
        m_numberRadio = ResourceManager.createRadioButton("FillInTheBlankQuestion.fibAnswerPanel.numberRadio");
        m_dropDownRadio = ResourceManager.createRadioButton("FillInTheBlankQuestion.fibAnswerPanel.dropDownRadio");
        ButtonGroup group = new ButtonGroup();
        JPanel radios = new JPanel();
        radios.setBackground(null);
        JRadioButton[] all = { m_textRadio, m_numberRadio, m_dropDownRadio };
        String[] kinds = { TEXT, NUMBER, DROP_DOWN };
        for (int i = 0; i < all.length; i++) {
            final String kind = kinds[i];
            all[i].setBackground(null);
            all[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changeKind(kind);
                }
            });
            group.add(all[i]);
            radios.add(all[i]);
        }
        add(radios, BorderLayout.NORTH);

        m_textPanel = new FIBTextEditPanel();
        m_numberPanel = new FIBNumberEditPanel();
        m_dropDownPanel = new FIBDropDownEditPanel();
        m_cards = new JPanel(new CardLayout());
        m_cards.setBackground(null);
        m_cards.add(m_textPanel, TEXT);
        m_cards.add(m_numberPanel, NUMBER);
        m_cards.add(m_dropDownPanel, DROP_DOWN);
        add(m_cards, BorderLayout.CENTER);
    }

    public FIBTextEditPanel getTextEditPanel() {
        return m_textPanel;
    }

    public FIBDropDownEditPanel getDropDownEditPanel() {
        return m_dropDownPanel;
    }

    public void setDefaultList(FillInBlankAnswerWrapper fibWrap) {
        m_dropDownPanel.setDefaultList(fibWrap);
    }

    /** Stores what the edit panel shows into the current answer. */
    public void updateCurrentAnswer() {
        if (m_curPanel != null) {
            m_curPanel.updateCurrentAnswer();
        }
    }

    /**
     * Shows the answer of fibWrapper in the edit panel of its kind; null stores the current
     * answer, empties the panels and disables this panel.
     */
    public void updateAnswerPanel(FillInBlankAnswerWrapper fibWrapper) {
        updateCurrentAnswer();
        m_curWrap = fibWrapper;
        if (fibWrapper == null) {
            m_curPanel = null;
            m_textPanel.updatePanel(null);
            m_numberPanel.updatePanel(null);
            m_dropDownPanel.updatePanel(null);
            setEnabledDeep(this, false);
            return;
        }
        setEnabledDeep(this, true);
        if (fibWrapper.isFIBNumberAnswer()) {
            m_numberRadio.setSelected(true);
            show(NUMBER);
        } else if (fibWrapper.isFIBDropDownAnswer()) {
            m_dropDownRadio.setSelected(true);
            show(DROP_DOWN);
        } else {
            m_textRadio.setSelected(true);
            show(TEXT);
        }
    }

    /** The author picked another kind for the current blank: its answer is converted. */
    private void changeKind(String kind) {
        if (m_curWrap == null) {
            return;
        }
        updateCurrentAnswer();
        show(kind);
        m_curWrap.firePropertyChange(FillInBlankAnswerWrapper.PROP_FIBANSWER, null,
                m_curWrap.getFIBAnswer());
    }

    private void show(String kind) {
        m_curPanel = TEXT.equals(kind) ? (AbstractFIBEditPanel) m_textPanel
                : NUMBER.equals(kind) ? (AbstractFIBEditPanel) m_numberPanel : m_dropDownPanel;
        // updatePanel converts the wrapped answer to the panel's kind
        m_curPanel.updatePanel(m_curWrap);
        ((CardLayout) m_cards.getLayout()).show(m_cards, kind);
    }

    private static void setEnabledDeep(Component comp, boolean enable) {
        if (comp instanceof Container) {
            Component[] children = ((Container) comp).getComponents();
            for (int i = 0; i < children.length; i++) {
                setEnabledDeep(children[i], enable);
            }
        }
        comp.setEnabled(enable);
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).setEditable(enable);
        }
    }
}
