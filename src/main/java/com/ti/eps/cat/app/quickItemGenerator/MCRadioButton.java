/*
 * Builds a small panel that stacks a radio button above a letter label and a number label, forming
 * one lettered answer choice. The constructor sets both label texts and then calls jbInit, which
 * lays out the Box and adds a focus listener to the button. While the button has focus, the letter
 * label has a dotted border; otherwise it has a line border. The getters trim the label text, so
 * any padding in a label never reaches callers.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.ti.eps.awt.borders.DottedBorder;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class MCRadioButton extends JPanel
{
  private JRadioButton btn = new JRadioButton();
  private JLabel letter = new JLabel();
  private JLabel number = new JLabel();
  private Box m_boxPanel = new Box(BoxLayout.Y_AXIS);
  private DottedBorder m_selBorder = new DottedBorder();
  /**
   * Built from the letter label's background colour, so this border is drawn in the same colour as
   * the label behind it and stays invisible while still occupying a border.
   */
  private Border m_deselBorder = BorderFactory.createLineBorder(letter.getBackground());

  public MCRadioButton() {
    this("A", "1");
  }

  /**
   * The texts are set before jbInit, which only builds the layout; any exception from the layout
   * is printed and the panel is still constructed.
   */
  public MCRadioButton(String letter, String number) {
    setLetter(letter);
    setNumber(number);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    btn.setAlignmentY((float)0.);
    btn.setBorder(null);
    btn.setAlignmentX((float)0.5);
    btn.setAlignmentY((float)1.0);
    letter.setAlignmentX((float)0.5);
    letter.setAlignmentY((float)1.0);
    number.setAlignmentX((float)0.5);
    number.setAlignmentY((float)1.0);

    // Button, letter and number are stacked vertically in a Box
    this.add(m_boxPanel, BorderLayout.CENTER);
    m_boxPanel.add(btn);
    m_boxPanel.add(Box.createVerticalStrut(4));
    m_boxPanel.add(letter);
    m_boxPanel.add(Box.createVerticalStrut(2));
    m_boxPanel.add(number);

    letter.setBorder(m_deselBorder);
    btn.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        letter.setBorder(m_selBorder);
      }
      public void focusLost(FocusEvent e) {
        letter.setBorder(m_deselBorder);
      }
    });
  }

  public JRadioButton getBtn() {return btn;}

  public void setLetter(String letter) {this.letter.setText(letter);}

  public String getLetter() {return letter.getText().trim();}

  public void setNumber(String number) {this.number.setText(number);}

  public String getNumber() {return number.getText().trim();}
}
