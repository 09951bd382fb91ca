/*
 * Switches the controller out of thumbnail mode. It then disables itself and enables the
 * "viewThumbnail" action, so after a switch only the action for the other mode is enabled.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ViewOutlineAction extends BaseApplicationAction
{
   public ViewOutlineAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic)
   {
      super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
   }

   protected void doActionPerformed(final ActionEvent evt)
   {
      super.doActionPerformed(evt);
      m_controller.setThumbnailMode(false);
      // Disabling itself keeps the user from re-selecting the mode that is already active.
      setEnabled(false);
      getController().getAction("viewThumbnail").setEnabled(true);
   }
}
