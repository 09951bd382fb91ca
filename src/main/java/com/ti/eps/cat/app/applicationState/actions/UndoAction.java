package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

//   Class UndoAction undoes the last change through the application controller.
//   It is enabled only while the controller reports an undoable change.
//
public class UndoAction extends BaseApplicationAction
{
    ///////////////////////////////////////////////////////////////////////
    //
    // E X T E R N A L   P U B L I C   E N T R Y   P O I N T   S E C T I O N
    //
    ///////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public UndoAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic)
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
        getController().undo();
    }

    /**
     * Enabled exactly when the controller reports an active undo. The state only changes when
     * updateState is called.
     */
    public void updateState()
    {
        setEnabled(getController().canActiveUndo());
    }

    /**
     * Sets the menu name and the long description to the same text, so the two never disagree.
     */
    public void setText(String name)
    {
        putValue(NAME, name);
        putValue(LONG_DESCRIPTION, name);
    }
}
