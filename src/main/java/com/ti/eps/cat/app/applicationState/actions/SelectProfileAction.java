package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to select the application profile.
 */
public class SelectProfileAction extends BaseApplicationAction
{
    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public SelectProfileAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic)
    {
        super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    }

    //---------------------------------------------------------------------------------
    //  i m p l e m e n t a t i o n
    //---------------------------------------------------------------------------------

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //    doActionPerformed
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void doActionPerformed(final ActionEvent evt)
    {
        super.doActionPerformed(evt);
        // Passes false as the second argument; the dialog itself is shown by the controller.
        getController().showProfileSelectionDialog(getController(), false);
    }
}
