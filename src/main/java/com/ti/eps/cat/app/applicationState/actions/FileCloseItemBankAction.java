/*
 * Closes the open item bank through the controller after the base action handling runs.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class FileCloseItemBankAction extends BaseApplicationAction
{

  public FileCloseItemBankAction(ApplicationState as,
                                 String label, Icon smallIcon,
                                 Icon mediumIcon,
                                 String longDescription,
                                 KeyStroke accelerator, MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon,longDescription,accelerator,  mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    // Everything about closing, including any prompting, is left to the controller.
    getController().closeItemBank();
  }
}
