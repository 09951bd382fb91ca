/*
 * Opens a CustomizerDialog for the selected AuthorableItem and registers itself as its listener.
 * When the dialog closes, onDialogClose either posts the CustomizeEdit made at open or reports an
 * error. It then releases the controller's customizer lock, clears the shared fields, ends the
 * wait and disposes the dialog. While m_customizer is non-null, triggering the action again does
 * nothing.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.CustomizeEdit;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialog;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialogEvent;
import com.ti.eps.cat.app.authoringDocument.CustomizerDialogListener;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoableEdit;

public class CustomizeAction extends BaseApplicationAction implements CustomizerDialogListener {
    /**
     * Created when the dialog opens, posted only on confirm, and set back to null on every close.
     */
    private UndoableEdit edit;
	/**The customizer for this this controller*/
	private CustomizerDialog m_customizer = null;

    public CustomizeAction(ApplicationState as,
			String label, Icon smallIcon,
			Icon mediumIcon, String longDescription,  KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
	}

    /**
     * Codes other than 0 and 3 neither post nor report, but the cleanup below still runs.
     */
    public void onDialogClose(CustomizerDialogEvent e) {
        // 0: dialog confirmed, 3: dialog reported an error
        if (e.getAction() == 0) {
            getController().postEdit(edit);
        } else if (e.getAction() == 3) {
            getController().getLogger().log(Level.SEVERE, e.getText());
            getController().getUserInformationDisplay().displaySevere(e.getText());
        }
        getController().releaseCustomizerDialog();
        edit = null;
        m_customizer = null;
        // This balances the extra beginWait that doActionPerformed calls before showing the
        // dialog.
        getController().endWait();
        ((CustomizerDialog) e.getSource()).dispose();
    }

    /**
     * Show the selected item's customizer, and create the edit after the selected
     * item is checked to be non-null and the customizer is checked to see if it
     * exists already.
     * 
     * @param evt
     */
	protected void doActionPerformed(ActionEvent evt) {
        super.doActionPerformed(evt);
        getController().displayStatus("");

        Selection s;
        try {
            s = getController().getSelection();
            // Returns quietly when there is no selection or the selected object is not an
            // AuthorableItem.
            if ( (s == null) || (s.getSelectedObject() == null) ||
                  !(s.getSelectedObject() instanceof AuthorableItem)  ) {
                return;
            } 
            if (m_customizer == null){
                
                AuthorableItem cp = (AuthorableItem) s.getSelectedObject();
                
                edit = new CustomizeEdit(cp);
                getController().lockCustomizerDialog();

                m_customizer = CustomizerDialog.getInstance(getController(), cp);

                m_customizer.addCustomizerDialogListener(this);
                // This is a second wait level on top of the base beforeAction. The base
                // afterAction ends one level when doActionPerformed returns; onDialogClose, or a
                // failed show, ends this one.
                getController().beginWait(); 
                try {
                   // If show throws, its wait level is ended and the exception is rethrown to the
                   // outer catch.
                   m_customizer.show(); 
                } catch (Exception e) {
                   getController().endWait();
                   throw e;
                }
            }
        } catch (Exception e) {
            // After reporting, the lock is released, any dialog created is disposed and both
            // fields are cleared, so a later attempt can open a new dialog.
            e.printStackTrace();
            getController().getLogger().log(Level.SEVERE, e.toString());
            getController().getUserInformationDisplay().displaySevere(e.toString());
            getController().releaseCustomizerDialog();
            if (m_customizer != null) m_customizer.dispose();
            m_customizer = null;
            edit = null;
        }
	}

}
