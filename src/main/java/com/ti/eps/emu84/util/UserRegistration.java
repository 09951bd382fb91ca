/*
 * Shows a three-choice registration dialog with labels from the application resources. Choosing
 * the first option starts an external process from a fixed command array, and only the second
 * option makes the method return true.
 */
package com.ti.eps.emu84.util;

import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.TIAppResources;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class UserRegistration {

	private UserRegistration() {
	}

	/**
	 * Returns true only for the second option. The first option, the third, and closing the dialog
	 * (which yields -1) all return false.
	 */
	public static boolean registrationSequence(javax.swing.JFrame frame) {
		TIAppResources r = ResourceManagement.getResources();

		// yes, no , cancel
		Object[] options = {
				r.getString("Register.Now"),
				r.getString("Register.Later"),
				r.getString("Register.Don't")
		};

		int n = JOptionPane.showOptionDialog(
				frame,
				r.getString("Prompt.Registration"),
				r.getString("Register.Title"),
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]);
		// Index 0 is the first option. A failed launch is only printed, and the method still
		// returns false.
		if (n == 0) {
			String cmdArray[] = {
					"explorer.exe",
					"http://www.vendor.example/response"
			};
			try {
				Runtime.getRuntime().exec(cmdArray);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (n == 1) {
			return true;
		}
		return false;
	}
}
