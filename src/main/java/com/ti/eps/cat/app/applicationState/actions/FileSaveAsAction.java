/*
 * Always goes through save-as after syncing pending customizer edits into the model; a cancelled
 * dialog is ignored.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class FileSaveAsAction extends BaseApplicationAction
{


  public FileSaveAsAction(ApplicationState as,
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
       CustomizerPane m_cPane = getController().getCustomizerPane();
       m_cPane.syncData();

       // Passes true here, whereas FileSaveAction passes false when it falls back to save-as.
       getController().saveFileAs(true);

     }
     catch (OperationCanceledException oce)
     {
      // This exception is okay to ignore because it just means Saved As was
      // canceled.
     }
   }
}
