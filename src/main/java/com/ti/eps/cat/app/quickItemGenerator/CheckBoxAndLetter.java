/*
 * A ButtonAndLetter built on a JCheckBox; main shows one in a frame and ignores failures to switch
 * to the Windows look and feel.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CheckBoxAndLetter extends ButtonAndLetter {

	public CheckBoxAndLetter(String letter) {
		super(new JCheckBox(), letter);
	}
	
	public static void main(String a[]) {
		JFrame f = new JFrame();
		CheckBoxAndLetter bl = new CheckBoxAndLetter("A");
		f.getContentPane().add(bl);
		f.pack();
		try {
			UIManager.setLookAndFeel(new WindowsLookAndFeel());
  			// The look and feel changes after pack, so the existing component tree must be
  			// restyled explicitly.
  			SwingUtilities.updateComponentTreeUI(f);
		}
		catch (Exception ex) {}
		f.show();
	}
}
