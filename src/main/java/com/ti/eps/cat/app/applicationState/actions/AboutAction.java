/*
 * Menu action that clears the menu selection path and then opens the About dialog over the main
 * window frame. The base actionPerformed wraps this in beginWait and endWait.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.help.About;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AboutAction extends BaseApplicationAction {

	public AboutAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
	}
	
	protected void doActionPerformed(ActionEvent evt) {
        // Clear the menu selection path
        super.doActionPerformed(evt);

        // Show the about dialog
        About.showAbout(getController().getMainWindowFrame());
	}

}
