package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *  TrueFalseButtonPanel provides a convenient container with True/False radio buttons.
 *  This class is derived from MultiRadioButtonPanel.
 */

public class TrueFalseButtonPanel extends MultiRadioButtonPanel {

    public TrueFalseButtonPanel() {
        // Two buttons, labelled from TF_LETTERS in the superclass.
        super(2, TF_LETTERS);
    }


    /**
     *  Test routine for the TrueFalseButtonPanel class
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        TrueFalseButtonPanel bl = new TrueFalseButtonPanel();
        f.getContentPane().add(bl);
        f.pack();
        // Look-and-feel errors are ignored, so the frame stays in the default look.
        try
        {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            SwingUtilities.updateComponentTreeUI(f);
        }
        catch (Exception e) {  }
        // Packed again because the new look and feel can change component sizes.
        f.pack();
        f.show();
        bl.setSelected(1);
    }
}
