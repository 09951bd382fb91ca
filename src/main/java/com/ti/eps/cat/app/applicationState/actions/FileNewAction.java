/*
 * Creates a new document through the controller and silently drops both cancellation and any other
 * exception, so a failed new-document attempt shows nothing from here; afterAction then ends the
 * wait state.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class FileNewAction extends BaseApplicationAction
{

  public FileNewAction(ApplicationState as,
                       String label, Icon smallIcon,
                       Icon mediumIcon,
                       String longDescription,
                       KeyStroke accelerator, MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    try
    {
      getController().newDocument();
    }
    catch (OperationCanceledException ex)
    {}
    catch (Exception ex1)
    {
    }
  }

  protected void afterAction()
  {
    // Ends the wait with false as its argument, just as FileOpenAction does.
    getController().endWait(false);
  }
}
