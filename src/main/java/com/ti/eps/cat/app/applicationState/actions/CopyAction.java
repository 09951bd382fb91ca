package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

public class CopyAction extends BaseApplicationAction {

    public CopyAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        putValue("NavCommandKey","copy");
	}

    protected void doActionPerformed(ActionEvent evt) {
        super.doActionPerformed(evt);

        KeyboardFocusManager fmgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Uses the permanent focus owner, so a component that holds focus only briefly (such as an
        // open menu) is not the copy source. An owner that is not a JComponent counts as none.
        Component owner = fmgr.getPermanentFocusOwner();
        JComponent focus = owner instanceof JComponent ? (JComponent)owner : null;
        System.out.println("CopyAction " + (focus == null?null:focus.getClass()));
        if(focus == null){
            return;
        }
        TransferHandler xfer = focus.getTransferHandler();
        if(xfer == null){
            return;
        }
        // Without a focus owner or transfer handler, copy does nothing.
        xfer.exportToClipboard(focus,Toolkit.getDefaultToolkit().getSystemClipboard(),TransferHandler.COPY);
    }

}
