package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.selection.CompoundSelection;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Each action must extend BaseApplicationAction and this is
 * required to have the member variable m_controller.
 */
public class SelectAllAction extends BaseApplicationAction
{
    ///////////////////////////////////////////////////////////////////////
    //
    // P U B L I C   M E T H O D   S E C T I O N
    //
    ///////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public SelectAllAction(final ApplicationState as,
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
        // Registers this action under the "select all" navigation command key.
        putValue("NavCommandKey","select all");
    }

    //---------------------------------------------------------------------------------
    //  i m p l e m e n t a t i o n
    //---------------------------------------------------------------------------------

    /**
     * Selects all siblings of the last selected object.
     */
    protected void doActionPerformed(final ActionEvent evt)
    {
        super.doActionPerformed(evt);

        // Built up with one selection per sibling, then installed as the new selection in a single
        // step.
        CompoundSelection cs = new CompoundSelection();

        Selection ss = getController().getSelection().getSelectionAt(-1);
        if (ss == null || ss.getSelectedObject() == null)
        {
            return;
        }
        Authorable a = (Authorable)ss.getSelectedObject();
        AuthoringContainer ac = null;

        ac = a.getAuthoringParent();

        // The parent's children include the originally selected object, so it stays selected.
        for(int i=0;i< ac.getChildCount();i++)
        {
            // Each entry is a clone of the source selection with only the selected object
            // replaced, so every other setting of the source is kept.
            Selection s = (Selection)ss.clone();
            s.setSelectedObject(ac.getChild(i));
            cs.addSelection(s);
        }

        getController().setSelection(cs);

    }
}
