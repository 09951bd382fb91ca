package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Each action must extend BaseApplicationAction and this is
 * required to have the member variable m_controller.
 */
public class SelectPrevAction extends BaseApplicationAction
{
    ///////////////////////////////////////////////////////////////////////
    //
    // P U B L I C   M E T H O D   S E C T I O N
    //
    ///////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public SelectPrevAction(final ApplicationState as,
                        final String           label,
                        final Icon             smallIcon,
                        Icon                   mediumIcon,
                        final String           longDescription,
                        final KeyStroke        accelerator,
                        final MnemonicInfo     mnemonic)
    {
        super(
                as,
                label,
                smallIcon,
                mediumIcon,
                longDescription,
                accelerator,
                mnemonic);
        putValue("NavCommandKey","select all");
    }

    //---------------------------------------------------------------------------------
    //  i m p l e m e n t a t i o n
    //---------------------------------------------------------------------------------

    protected void doActionPerformed(final ActionEvent evt)
    {
        super.doActionPerformed(evt);
        ApplicationState controller = getController();
        Selection sel = controller.getSelection();

        // With no current selection there is nothing to move from, so the action does nothing.
        if(sel == null)
        {
            return;
        }

        // A null result means there is no previous selection. The current selection is then left
        // unchanged rather than cleared.
        sel = sel.getPrevSelection();

        if(sel != null)
            controller.setSelection(sel);
    }
}
