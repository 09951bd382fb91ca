/*
 * Opens the quick item generator dialog and keeps the application in its wait state until the
 * dialog closes. The close listener is registered before show. It shows the frame again and calls
 * endWait, balancing the beginWait here.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.quickItemGenerator.QIGDialog;
import com.ti.eps.cat.app.quickItemGenerator.QIGDialogEvent;
import com.ti.eps.cat.app.quickItemGenerator.QIGDialogListener;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class QuickItemGeneratorAction extends BaseApplicationAction {
  public QuickItemGeneratorAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);
    this.getController().beginWait();
    try{
      QIGDialog diag = new QIGDialog(getController().getMainWindowFrame(), "", false, getController());
      diag.addQIGDialogListener(new QIGDialogListener() {
          public void onDialogClose(QIGDialogEvent e) {
              getController().getApplicationFrame().show();
              getController().endWait();
          }
      });
      diag.show();
    }
    catch(Exception e){
      getController().getLogger().log(Level.SEVERE, e.toString(), e);
      getController().getUserInformationDisplay().displaySevere(e.toString());
      this.getController().endWait();
    }
  }


}
