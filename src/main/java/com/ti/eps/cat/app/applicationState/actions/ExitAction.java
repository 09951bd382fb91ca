/*
 * Exit action that overrides actionPerformed itself: it runs the base doActionPerformed, clears
 * the status display and asks AppLauncher to close all application instances.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.common.AppLauncher;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ExitAction extends BaseApplicationAction
{
  /**
   * Main application object given at construction; kept package-visible and not read in this
   * class.
   */
  ApplicationMain authoringToolMain;

  public ExitAction(ApplicationState as, 
                    String label, Icon smallIcon,
                    Icon mediumIcon, 
                    String longDescription,
                    KeyStroke accelerator, 
                    MnemonicInfo mnemonic,
                    ApplicationMain authoringToolMain)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    this.authoringToolMain = authoringToolMain;
  }

  /**
   * actionPerformed
   *  
   * @param evt The ActionEvent object.
   */
  public void actionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    getController().displayStatus("");
    AppLauncher.tryCloseAllInstances();
  }
}
