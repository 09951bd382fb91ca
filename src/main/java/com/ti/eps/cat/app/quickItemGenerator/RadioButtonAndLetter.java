/*
 * ButtonAndLetter built around a new JRadioButton with the given letter. main shows one labelled
 * "A" in a frame, switching to the Windows look and feel after packing and ignoring any failure.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RadioButtonAndLetter extends ButtonAndLetter {
    // CONSTRUCTORS
        public RadioButtonAndLetter(String letter) {
            super(new JRadioButton(), letter);
        }

        public static void main(String[] args) {
            JFrame f = new JFrame();

            RadioButtonAndLetter bl = new RadioButtonAndLetter("A");

            f.getContentPane().add(bl);
            f.pack();
            try {
                UIManager.setLookAndFeel(new WindowsLookAndFeel());
                SwingUtilities.updateComponentTreeUI(f);
            } catch (Exception e) {}
            f.show();
        }
}
