/*
 * Opens a document through the controller; a cancelled open is ignored, other exceptions are
 * printed to standard error, and afterAction ends the wait state.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class FileOpenAction extends BaseApplicationAction
{

  public FileOpenAction(ApplicationState as,
                        String label, Icon smallIcon,
                        Icon mediumIcon,
                        String longDescription, KeyStroke accelerator,
                        MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    try
    {
      getController().open();
    }
    catch (OperationCanceledException oce)
    {}
    catch (Exception ex)
    {
      // Only printed; no message reaches the user from this action.
      ex.printStackTrace();
    }
  }

  protected void afterAction()
  {
    getController().endWait(false);
  }
}
