/*
 * Runs the base action handling first, then hands the whole item-bank load to the controller and
 * turns its outcome into user feedback, with nothing shown on success. The action keeps no state
 * of its own between runs.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * Loads an item bank. A cancelled choice ends the action without a message to the user; any other
 * exception is logged and reported.
 */
public class FileOpenItemBankAction extends BaseApplicationAction
{
  public FileOpenItemBankAction(ApplicationState as,
                                String label, Icon smallIcon,
                                Icon mediumIcon,
                                String longDescription, 
                                KeyStroke accelerator,
                                MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator,mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    // The OperationCanceledException catch must come before the general Exception catch, because
    // Java rejects a subclass catch placed after its superclass.
    try
    {
      getController().loadItemBank();
    }
    catch (OperationCanceledException oce)
    {

    }
    catch (Exception oce)
    {
      // The exception goes to the logger so its stack trace is recorded, while the user sees only
      // the resource message.
      getController().getLogger().log(Level.SEVERE,
          ResourceManager.getString("App.errors.itemBankLoadError"), oce);
      getController().getUserInformationDisplay().displaySevere(
          ResourceManager.getString("App.errors.itemBankLoadError"));
    }
  }
}
