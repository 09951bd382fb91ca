/*
 * Inserts a new authorable item built from the prototype given to either constructor. Each run
 * clones the prototype, resets the clone's name and data to defaults, and hands it to the
 * controller to place in the current selection or its parent.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class InsertAction extends BaseApplicationAction {
  AuthorableItem m_component = null;

  public InsertAction(ApplicationState as, String label, String tooltip, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic, AuthorableItem component) {
    super(as, label, tooltip, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    m_component = component;
  }

  public InsertAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic, AuthorableItem component) {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    m_component = component;
  }

  protected void doActionPerformed(ActionEvent evt) {
    super.doActionPerformed(evt);

    // The clone, not m_component, is inserted, so the prototype can serve repeated inserts; a null
    // prototype fails here with a NullPointerException.
    AuthorableItem a = (AuthorableItem)m_component.clone();

    a.setNameToDefault();
    a.setDataToDefault(m_controller);
    getController().insertIntoSelectionOrParent(a);
  }

}
