package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Loads an item bank. A cancelled choice and any other exception both end the action without a
 * message to the user.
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
    try
    {
      getController().loadItemBank();
    }
    catch (OperationCanceledException oce)
    {

    }
    catch (Exception oce)
    {
    }
  }
}
