/*
 * Close action that overrides actionPerformed itself, so the base beforeAction and afterAction
 * (beginWait and endWait) are not run. It clears the menu path and status, then passes closing to
 * AppLauncher.tryCloseSingleInstance.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class CloseAction extends BaseApplicationAction {

    public static final String EXIT_INSTANCE = "Exit Instance";
    public static final String CLOSE_INSTANCE = "Close Instance";
    ApplicationMain m_authoringToolMain;

    public CloseAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic, ApplicationMain authoringToolMain) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        m_authoringToolMain = authoringToolMain;
	}

    public void actionPerformed(ActionEvent evt) {
        // Only the base menu-clearing step is called, not the base actionPerformed with its wait
        // handling.
        super.doActionPerformed(evt);
        getController().displayStatus("");

        AppLauncher.tryCloseSingleInstance(m_authoringToolMain);
    }
}
