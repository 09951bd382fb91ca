package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.AuthoringSpellCheck;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action to spell check the selected documents or document components.
 */
public class SpellCheckAction extends BaseApplicationAction
{
    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public SpellCheckAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic)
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

        // The checker is given the controller and the main window frame.
        AuthoringSpellCheck asc = new AuthoringSpellCheck(getController(), getController().getMainWindowFrame());
        // Only the current selection is checked, not the whole document.
        asc.checkSelected();
    }
}
