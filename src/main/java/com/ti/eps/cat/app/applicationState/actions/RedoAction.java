package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * <p>Implementation of Redo menu item</p>
 */
public class RedoAction extends BaseApplicationAction {

  public RedoAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);
    getController().redo();
  }
  /**
   * Enabled only while the controller reports an active redo. The state is recomputed only when
   * this method is called.
   */
  public void updateState() {
  setEnabled(getController().canActiveRedo());
  }

  /**
   * Sets the strings that define action Text and long decription text in
   * the action
   * @param name new string to display to identify action
   */
  public void setText(String name) {
    // NAME and LONG_DESCRIPTION always receive the same text.
    putValue(NAME,name);
    putValue(LONG_DESCRIPTION,name);
  }



}
