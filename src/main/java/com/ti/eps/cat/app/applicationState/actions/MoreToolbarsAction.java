package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Class to handle the case where the user wants to select from a list of more
 * toolbars than can fit on the screen.
 */
public class MoreToolbarsAction extends BaseApplicationAction {
    /**
     * Uses the base constructor that takes no tooltip.
     */
    public MoreToolbarsAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    }
    protected void doActionPerformed(ActionEvent evt) {
        /** @todo implement */
    }
}
