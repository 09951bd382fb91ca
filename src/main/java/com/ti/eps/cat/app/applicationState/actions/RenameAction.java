/*
 * Passes its label, icons, description, accelerator and mnemonic to the base action and adds no
 * behavior or overrides of its own.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class RenameAction extends BaseApplicationAction {
  public RenameAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }



}
