package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.cat.app.spellCheck.SpellableComponent;
import com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ResourceManager;
import com.ti.eps.cat.util.awt.answerList.AnswerTable;
import com.ti.eps.cat.util.awt.genericQuestionPanel.GenericQuestionPanel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.util.binding.BindableTextPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The question side of the fill in the blank customizer: the question text with its blanks, each
 * blank a FillInBlankAnswerComponent embedded in the text at its answer's character position,
 * and the question image. A click on a blank shows its answer in the answer panel.
 *
 * <p>The question text of the model is the text without the blanks; the answer list holds one
 * answer per blank, in text order, whose character position counts only the text before it.
 */
public class FillInBlankQuestionPanel extends GenericQuestionPanel
        implements SpellableComponent, FIBAnsClickedListener {

    /** Field length and maximum characters of a new blank. */
    private static final int NEW_FIELD_LENGTH = 10;
    private static final int NEW_MAX_CHARS = 30;

    private FillInBlankAnswerPanel m_fibAnsPanel;

    private FillInBlankAnswerComponent m_selected;

    /** Built in createTextEditPanel, which runs inside the base constructor. */
    protected JComponent createTextEditPanel() {
        JComponent textPanel = super.createTextEditPanel();
        // "text" events then carry the question text without the blanks
        ((BindableTextPane) m_questText).setFIB(true);

        JButton insert = ResourceManager.createButton("FillInTheBlankQuestion.fibQuestionPanel.insertBlankButton");
        insert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insertBlank();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 4));
        buttons.setBackground(null);
        buttons.add(insert);

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(null);
        panel.add(textPanel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    public void setFibAnsPanel(FillInBlankAnswerPanel ansPanel) {
        m_fibAnsPanel = ansPanel;
    }

    /** The question text without the blanks. */
    public String getQuestionText() {
        return ((BindableTextPane) m_questText).getRawText();
    }

    /** The answers of the blanks, in text order, with their positions in the question text. */
    public Vector getAnswerList() {
        if (m_fibAnsPanel != null) {
            m_fibAnsPanel.updateCurrentAnswer();
        }
        Vector answers = new Vector();
        List blanks = getBlanks();
        for (int i = 0; i < blanks.size(); i++) {
            Element e = (Element) blanks.get(i);
            FillInBlankAnswerComponent fac = (FillInBlankAnswerComponent) StyleConstants.getComponent(e.getAttributes());
            FIBAnswer answer = (FIBAnswer) fac.getFIBAnswer().clone();
            // the blanks before this one take one character each in the document
            answer.setCharPosition(e.getStartOffset() - i);
            answers.add(answer);
        }
        return answers;
    }

    /**
     * Puts one blank per answer into the question text, after taking out the blanks there are.
     * A position past the end of the text puts the blank at the end.
     */
    public void setAnswerList(Vector answers) {
        StyledDocument doc = m_questText.getStyledDocument();
        List blanks = getBlanks();
        try {
            for (int i = blanks.size() - 1; i >= 0; i--) {
                doc.remove(((Element) blanks.get(i)).getStartOffset(), 1);
            }
            m_selected = null;
            if (m_fibAnsPanel != null) {
                m_fibAnsPanel.updateAnswerPanel(null);
            }
            // from the last answer back, so that the earlier positions still count only text
            for (int i = answers.size() - 1; i >= 0; i--) {
                FIBAnswer answer = (FIBAnswer) answers.get(i);
                int pos = Math.min(Math.max(answer.getCharPosition(), 0), doc.getLength());
                insertBlank(pos, new FillInBlankAnswerComponent(answer));
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The wrapper of the blank whose drop-down list is the default list for new drop-down
     * blanks, or null.
     */
    public FillInBlankAnswerWrapper getDefAnswerWrapper() {
        List blanks = getBlanks();
        for (int i = 0; i < blanks.size(); i++) {
            FillInBlankAnswerWrapper wrap = getAnswerComponent((Element) blanks.get(i)).getFIBWrapper();
            if (wrap.getDefaultList()) {
                return wrap;
            }
        }
        return null;
    }

    /** A blank was clicked: it alone is selected, and the answer panel shows its answer. */
    public void fibAnsChanged(FIBAnsClickedEvent event) {
        FillInBlankAnswerComponent fac = (FillInBlankAnswerComponent) event.getSource();
        if (m_selected != null && m_selected != fac) {
            m_selected.setSelected(false);
        }
        m_selected = fac;
        if (m_fibAnsPanel != null) {
            m_fibAnsPanel.updateAnswerPanel(fac.getFIBWrapper());
        }
    }

    /**
     * The spell-check items: the text between the blanks, and the answer rows of each text and
     * drop-down blank, which show that blank in the answer panel while they are checked.
     */
    public List getSpellableItems() {
        List items = new ArrayList();
        FillInBlankQuestionCustomizer customizer = (FillInBlankQuestionCustomizer) SwingUtilities
                .getAncestorOfClass(FillInBlankQuestionCustomizer.class, this);
        Frame frame = JOptionPane.getFrameForComponent(this);
        StyledDocument doc = m_questText.getStyledDocument();
        for (int pos = 0; pos < doc.getLength();) {
            Element e = doc.getCharacterElement(pos);
            FillInBlankAnswerComponent fac = getAnswerComponent(e);
            if (fac == null) {
                items.add(new SpellableFIBTextItem(frame, m_questText, e));
            } else if (customizer != null) {
                FIBAnswer answer = fac.getFIBAnswer();
                AnswerTable table = null;
                int rows = 0;
                if (answer instanceof FIBTextAnswer) {
                    table = customizer.getTextEditPanel().getAnsTableEditor().getAnswerTable();
                    rows = ((FIBTextAnswer) answer).getTextAnswers().size();
                } else if (answer instanceof FIBDropDownAnswer) {
                    table = customizer.getDropDownEditPanel().getAnsTableEditor().getAnswerTable();
                    rows = ((FIBDropDownAnswer) answer).getChoices().size();
                }
                for (int i = 0; i < rows; i++) {
                    items.add(new SpellableFIBAnswerTableItem(frame, customizer, e, table, m_questText, i));
                }
                if (rows > 0) {
                    items.add(new SpellableFIBAnswerComplete(customizer, e));
                }
            }
            pos = e.getEndOffset();
        }
        if (customizer != null) {
            items.add(new SpellableFIBComplete(customizer, m_selected, m_questText));
        }
        return items;
    }

    /** Inserts a new text blank at the caret and selects it. */
    private void insertBlank() {
        FillInBlankAnswerWrapper def = getDefAnswerWrapper();
        FIBAnswer answer = new FIBTextAnswer(0, NEW_FIELD_LENGTH, NEW_MAX_CHARS, new Vector());
        if (def != null) {
            // a new blank offers the default drop-down list
            FIBDropDownAnswer list = (FIBDropDownAnswer) def.getFIBAnswer().clone();
            list.setIsDefaultList(false);
            answer = list;
        }
        FillInBlankAnswerComponent fac = new FillInBlankAnswerComponent(answer);
        try {
            insertBlank(m_questText.getCaretPosition(), fac);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        fac.setSelected(true);
        fac.fireFIBAnsClicked();
    }

    private void insertBlank(int pos, final FillInBlankAnswerComponent fac) throws BadLocationException {
        fac.addFIBAnsClickedListener(this);
        fac.getFIBWrapper().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                fac.updateText();
                fac.revalidate();
            }
        });
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        StyleConstants.setComponent(attrs, fac);
        m_questText.getStyledDocument().insertString(pos, " ", attrs);
    }

    /** The elements of the blanks, in text order. */
    private List getBlanks() {
        List blanks = new ArrayList();
        StyledDocument doc = m_questText.getStyledDocument();
        for (int pos = 0; pos < doc.getLength(); pos++) {
            Element e = doc.getCharacterElement(pos);
            if (getAnswerComponent(e) != null) {
                blanks.add(e);
            }
        }
        return blanks;
    }

    private static FillInBlankAnswerComponent getAnswerComponent(Element e) {
        Component c = StyleConstants.getComponent(e.getAttributes());
        return c instanceof FillInBlankAnswerComponent ? (FillInBlankAnswerComponent) c : null;
    }
}
