/*
 * Cuts from the Swing component that permanently holds keyboard focus by asking that component's
 * TransferHandler to export to the system clipboard with MOVE, so the component's own handler
 * decides what is copied and removed. When there is no focus owner, or it has no transfer handler,
 * the action does nothing.
 */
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

public class CutAction extends BaseApplicationAction
{

  public CutAction(ApplicationState as,
                   String label, Icon smallIcon, Icon mediumIcon,
                   String longDescription,
                   KeyStroke accelerator, MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    // Stores "cut" under NavCommandKey, just as DeleteAction stores "delete".
    putValue("NavCommandKey", "cut");
  }

  public void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    
    // A focus owner that is not a JComponent is treated as no focus owner.
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    JComponent focus = owner instanceof JComponent ? (JComponent)owner : null;
    System.out.println("CutAction "+(focus == null ? null : focus.getClass()));
    if (focus == null)
     return;
    
    TransferHandler xfer = focus.getTransferHandler();
    if (xfer == null)
     return;
    
    // With MOVE, Swing passes that action to the handler's exportDone after export, which is where
    // a handler removes the exported data from its source.
    xfer.exportToClipboard(focus,
                           Toolkit.getDefaultToolkit().getSystemClipboard(),
                           TransferHandler.MOVE);
    
  }
  
}
