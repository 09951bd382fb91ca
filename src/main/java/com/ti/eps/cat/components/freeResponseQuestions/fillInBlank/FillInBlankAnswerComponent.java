package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A label made to look like a text field that shows a summary of one answer. A click selects it
 * and notifies the registered listeners.
 */
public class FillInBlankAnswerComponent extends JLabel {

  // Fields
  private boolean m_selected = false;
  private Color normalBorderColor;
  private Color normalBackgroundColor;
  private Color normalForegroundColor;
  private Color selectedBorderColor;
  private Color selectedBackgroundColor;
  private Color selectedForegroundColor;
  private FillInBlankAnswerWrapper m_fibWrapper;
  private Vector m_fibAnsClickedListeners;

  /** Constructor */
  public FillInBlankAnswerComponent(FIBAnswer fibAns) {
    super();

    this.setOpaque(true);
    // The label's default foreground is captured before any colors are changed and is used for the
    // unselected border.
    normalBorderColor = getForeground();

    // Answer component should look like a text field
    if (UIManager.getColor("TextField.background") != null)
      normalBackgroundColor = UIManager.getColor("TextField.background");
    else
      normalBackgroundColor = Color.white;

    if (UIManager.getColor("TextField.foreground") != null)
      normalForegroundColor = UIManager.getColor("TextField.foreground");
    else
      normalForegroundColor = Color.black;

    // Fall back to blue for the selected background, pink for the selected foreground
    if (UIManager.getColor("TextField.selectionBackground") != null)
      selectedBackgroundColor = UIManager.getColor("TextField.selectionBackground");
    else
      selectedBackgroundColor = Color.blue.darker();

    if (UIManager.getColor("TextField.selectionForeground") != null)
      selectedForegroundColor = UIManager.getColor("TextField.selectionForeground");
    else
      selectedForegroundColor = Color.pink;

    // Fall back to yellow for the selected border
    if (UIManager.getColor("TextField.border") != null)
      selectedBorderColor = UIManager.getColor("TextField.border");
    else
      selectedBorderColor = Color.yellow;

    // Borrows the text field font so the label matches real text fields.
    this.setFont(new JTextField().getFont());

    // Each component creates its own wrapper. The wrapper is null only after setFIBWrapper(null).
    m_fibWrapper = new FillInBlankAnswerWrapper(fibAns);

    m_fibAnsClickedListeners = new Vector();

    // Add border to the answer component, since JLabels normally have no border
    this.setBorder(
        BorderFactory.createCompoundBorder(
            new EmptyBorder(1, 1, 1, 1),
            new LineBorder(normalBorderColor, 1)));
    this.setBackground(normalBackgroundColor);
    this.addMouseListener(new FIBMouseListener());
    this.setAlignmentY(0.8f);

    updateText();
  }

  /** Returns the FIBAnswerWrapper associated with the this panel */
  public FillInBlankAnswerWrapper getFIBWrapper() {
    return m_fibWrapper;
  }

  /** Sets the FIBAnswerWrapper associated with this panel */
  public void setFIBWrapper(FillInBlankAnswerWrapper fibWrap) {
    m_fibWrapper = fibWrap;
  }

  /** Returns the FIBAnswer shown by this panel */
  public FIBAnswer getFIBAnswer() {
    return m_fibWrapper.getFIBAnswer();
  }

  /** Sets the FIBAnswer shown by this panel */
  public void setFIBAnswer(FIBAnswer fibAns) {
    m_fibWrapper.setFIBAnswer(fibAns);
    updateText();
  }

  /** Sets the border to indicate that this potentially selected component */
  public void setHighlighted() {
    // This gives the same look as the selected state, but m_selected is left unchanged.
    this.setBorder(new LineBorder(selectedBorderColor, 2));
    this.setBackground(selectedBackgroundColor);
    this.setForeground(selectedForegroundColor);
    updateText();
  }

  /** Sets this component to selected state */
  public void setSelected() {
    setSelected(true);
  }

  /** Sets this component to selected state or deselected state if sel false */
  public void setSelected(boolean sel) {
    if (sel) {
      this.setBorder(new LineBorder(selectedBorderColor, 2));
      this.setBackground(selectedBackgroundColor);
      this.setForeground(selectedForegroundColor);
      updateText();
    } else {
      // The 1-pixel empty border plus the 1-pixel line make 2 pixels, the same as the selected
      // 2-pixel line, so the component does not change size when selection toggles.
      this.setBorder(
          BorderFactory.createCompoundBorder(
              new EmptyBorder(1, 1, 1, 1),
              new LineBorder(normalBorderColor, 1)));
      this.setBackground(normalBackgroundColor);
      this.setForeground(normalForegroundColor);
      updateText();
    }

    m_selected = sel;
  }

  /** Returns true if this answer is selected, false if it is not selected */
  public boolean getSelected() {
    return m_selected;
  }


  /**
   * Method for use outside of components.
   *
   * @return true if there is no answer or the answer is blank.
   */
  public boolean isBlankAnswer() {
    if (m_fibWrapper == null || m_fibWrapper.getFIBAnswer() == null) {
      return true;
    }

    return m_fibWrapper.isBlankAnswer();
  }

  /**
   * Returns the string that should be displayed by this answer. Takes into account the FIB answer
   * type, if blank, etc.
   */
  public String getDisplayString() {
    // This needs a non-null wrapper. updateText checks for that before calling.
    String displayAns = "";

    if (m_fibWrapper.isFIBTextAnswer()) {
      Vector ansVect = ((FIBTextAnswer) m_fibWrapper.getFIBAnswer()).getTextAnswers();
      if (ansVect.size() != 0)
        displayAns = (String) ansVect.get(0);
    } else if (m_fibWrapper.isFIBNumberAnswer()) {
      FIBNumberAnswer fibNum = (FIBNumberAnswer) m_fibWrapper.getFIBAnswer();
      displayAns = String.valueOf(fibNum.getNumber());
    } else if (m_fibWrapper.isFIBDropDownAnswer()) {
      // The loop does not stop at a match, so the last correct choice is the one shown.
      Vector choiceList = ((FIBDropDownAnswer) m_fibWrapper.getFIBAnswer()).getChoices();
      for(int i = 0; i < choiceList.size(); i++)
        if (((ChoiceAnswer) choiceList.get(i)).getCorrect())
          displayAns = ((ChoiceAnswer) choiceList.get(i)).getText();
    }

    // Only strings made entirely of tabs and newlines count as blank here; spaces do not. An empty
    // text-answer list also ends up with the placeholder.
    if (displayAns.length() == 0 || displayAns.matches("^[\t\n]+$")) {
      displayAns = "_____";
    }

    return displayAns;
  }

  /**
   * Mutator for the text of this label.
   *
   * <p>Updates the text to reflect the FIB answer
   */
  public void updateText() {
    if (m_fibWrapper == null || m_fibWrapper.getFIBAnswer() == null) {
      return;
    }

    setText(getDisplayString());
  }

  /** Local mouse listener that checks for mouse clicks on the answer component */
  private class FIBMouseListener extends MouseAdapter {

    /** Invoked when a mouse button is clicked on an answer component. */
    public void mouseClicked(MouseEvent e) {
      // The component is selected before listeners run, so they see the selected state.
      FillInBlankAnswerComponent.this.setSelected(true);

      FillInBlankAnswerComponent.this.fireFIBAnsClicked();
    }
  }

  /** Adds a FIBAnsClickListener to this component */
  public synchronized void addFIBAnsClickedListener(FIBAnsClickedListener l) {
    // Adding the same listener twice has no effect.
    if (!m_fibAnsClickedListeners.contains(l))
      m_fibAnsClickedListeners.addElement(l);
  }

  /** Removes a FIBAnsClickListener from this component */
  public synchronized void removeFIBAnsClickedListener(FIBAnsClickedListener l) {
    if (m_fibAnsClickedListeners.contains(l))
      m_fibAnsClickedListeners.removeElement(l);
  }

  /** Fires the fibAnsChanged event for all FIBAnsChangedListeners. */
  public void fireFIBAnsClicked() {
    FIBAnsClickedEvent event = new FIBAnsClickedEvent(this);
    Vector listeners;
    synchronized (this) {
      // Listeners are copied under the lock, so a listener that adds or removes listeners during
      // dispatch does not change the list being walked.
      listeners = (Vector) m_fibAnsClickedListeners.clone();
    }
    for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      ((FIBAnsClickedListener) e.nextElement()).fibAnsChanged(event);
  }
}
