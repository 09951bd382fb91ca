/*
 * Offers a labelled combo box of question counts from minVal to maxVal, held as strings, and
 * converts between a count and the combo's position. Counts are read and written purely as an
 * offset from minVal, so the item text is never parsed.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class NumberOfQuestionsPanel extends JPanel
{
  private static final int minVal = 1;
  private static final int maxVal = 30;
  protected JLabel label = new JLabel("Number of Questons:");
  protected JComboBox nbrOfQuestions = new JComboBox();
  protected FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
  
  public NumberOfQuestionsPanel()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
    NumberOfQuestionsPanel noq = new NumberOfQuestionsPanel();

    // Clean Up the appearance a bit
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
      SwingUtilities.updateComponentTreeUI(noq);
    } catch (Exception e) {}

    JFrame f = new JFrame();
    f.getContentPane().add(noq);
    f.pack();
    f.show();
    noq.setNumberOfQuestions(30);
  }

  private void jbInit() throws Exception
  {
    // Items are added in ascending order, so position i holds the count i + minVal, giving 1
    // through 30.
    for (int i = minVal; i <= maxVal; i++)
      nbrOfQuestions.addItem((new Integer(i)).toString());

    this.setLayout(flowLayout1);
    this.add(label, null);
    this.add(nbrOfQuestions, null);
  }

  public int getNumberOfQuestions()
  {
    // For example, position 4 reads back as a count of 5.
    return nbrOfQuestions.getSelectedIndex() + minVal;
  }

  public void setNumberOfQuestions(int val) throws ArrayIndexOutOfBoundsException
  {
    // Out-of-range values such as 0 or 31 throw instead of selecting anything; a value of 30 maps
    // to position 29.
    if (val >= minVal && val <= maxVal)
      nbrOfQuestions.setSelectedIndex(val - minVal);
    else
      throw new ArrayIndexOutOfBoundsException("Valid values for the 'Number Of Questions' combobox are " +
                                               minVal + "-" + maxVal);
  }

  public void reset() 
  {
    // Position 0 corresponds to a count of minVal, which is 1.
    nbrOfQuestions.setSelectedIndex(0);
  }

  public JComboBox getComboBox() 
  {
    return nbrOfQuestions;
  }
}
