/*
 * Builds a panel that stacks a checkbox above a letter label and a number label, using the same
 * layout and focus handling as the radio-button choice panel. The letter label has a dotted border
 * while the checkbox has focus and an invisible line border otherwise. A main method shows one
 * default instance, lettered A and numbered 1, under the Windows look and feel.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.borders.DottedBorder;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class QIGCheckBox extends JPanel
{
  private JCheckBox btn = new JCheckBox();
  private JLabel letter = new JLabel();
  private JLabel number = new JLabel();
  private Box m_boxPanel = new Box(BoxLayout.Y_AXIS);
  private DottedBorder m_selBorder = new DottedBorder();
  /**
   * A line border in the letter label's own background colour, so it is present but not seen when
   * the checkbox loses focus.
   */
  private Border m_deselBorder = BorderFactory.createLineBorder(letter.getBackground());

  public QIGCheckBox() {
    this("A", "1");
  }

  /**
   * The label texts are set first; jbInit then only builds the layout, and a failure there is
   * printed rather than thrown.
   */
  public QIGCheckBox(String letter, String number) {
    setLetter(letter);
    setNumber(number);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    QIGCheckBox cb = new QIGCheckBox();
    f.getContentPane().add(cb);
    f.pack();

    // Clean Up the appearance a bit
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
      SwingUtilities.updateComponentTreeUI(f);
    } catch (Exception e) {}
    f.show();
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

  public JCheckBox getBtn() {return btn;}

  public void setLetter(String letter) {this.letter.setText(letter);}

  public String getLetter() {return letter.getText().trim();}

  /**
   * A single character such as "7" is stored as "7 "; getNumber trims the space, so callers get
   * back "7".
   */
  public void setNumber(String number) {
    // min size
    if (number.length() ==1)
      this.number.setText(number+" ");
    else
      this.number.setText(number);
  }

  public String getNumber() {return number.getText().trim();}
}
