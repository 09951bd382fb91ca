/*
 * Opens the help file LearningCheckHelp.chm through Help.showHelp after the base action
 * processing. Any exception from opening it is logged as SEVERE, without the exception object, and
 * reported to the user with the same resource message, so nothing is thrown from this action.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.help.Help;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class HelpAction extends BaseApplicationAction {

  public HelpAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);
    try {
      Help.showHelp("LearningCheckHelp.chm");
    } catch (Exception e) {
    getController().getLogger().log(Level.SEVERE, ResourceManager.getString("App.errors.helpLoadError"));
    getController().getUserInformationDisplay().displaySevere(ResourceManager.getString("App.errors.helpLoadError"));
    }
  }

}
