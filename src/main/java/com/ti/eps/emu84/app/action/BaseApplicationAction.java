/*
 * Gives ApplicationAbstractAction subclasses access to an ApplicationState controller. It routes
 * every actionPerformed call through the overridable doActionPerformed, whose base version closes
 * any open menu. Subclasses override doActionPerformed and should call super first, so that menus
 * are dismissed before their own work, such as a dialog, starts.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.emu84.app.ApplicationState;
import com.ti.eps.util.actions.ApplicationAbstractAction;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

/***************************************************************************************

Base class for application actions bound to an ApplicationState.

****************************************************************************************/
public abstract class BaseApplicationAction extends ApplicationAbstractAction {


  public BaseApplicationAction (ApplicationState as, String actionId, Icon icon, Icon largeIcon, String description, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super (actionId, icon, largeIcon, description, accelerator, mnemonic);
    m_controller = as;
  }

  public BaseApplicationAction (ApplicationState as, String actionId, String actionType, Icon icon, Icon largeIcon, String description, KeyStroke accelerator, MnemonicInfo mnemonic) {
    super (actionId, actionType, icon, largeIcon, description, accelerator, mnemonic);
    m_controller = as;
  }

  /**
   * This is kept as a single forwarding point so that subclasses customise doActionPerformed, not
   * actionPerformed.
   */
  public void actionPerformed (ActionEvent evt) {
    doActionPerformed (evt);
  }

  /** Process action triggered event.
      @param evt Event information. */
  protected void doActionPerformed(ActionEvent evt) {
    // Clearing the selected path closes any open menus when the action fires from a menu.
    MenuSelectionManager.defaultManager().clearSelectedPath();
  }

  protected ApplicationState getController() {
    return m_controller;
  }
  /**
   * The controller is set by both constructors and read by subclasses through getController or
   * directly within the package.
   */
  ApplicationState m_controller = null;
}
