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

/**
 * PasteAction
 *
 * Pastes the system clipboard contents into the focused component through
 * its transfer handler.
 */
public class PasteAction extends BaseApplicationAction {

  public PasteAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    putValue("NavCommandKey", "paste");
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);

    // The permanent focus owner is used, which temporary focus changes do not move. An owner
    // that is not a JComponent is treated as no focus owner.
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    JComponent focus = owner instanceof JComponent ? (JComponent)owner : null;
        System.out.println("PasteAction " + (focus == null ? null : focus.getClass()));
    // With no focused component, or one without a transfer handler, the paste does nothing.
    if (focus == null)
      return;

    TransferHandler xfer = focus.getTransferHandler();
    if (xfer == null)
      return;

    // The whole system clipboard content is handed to the focused component's own transfer
    // handler.
    xfer.importData(focus, Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null));
  }
}
