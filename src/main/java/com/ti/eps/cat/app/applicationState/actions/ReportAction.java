/*
 * Opens the report-selection dialog for the current document after flushing pending customizer
 * edits. The work is bracketed by the controller's beginWait and endWait. Any Throwable from
 * syncing or building the dialog is logged as severe and shown to the user with the same resource
 * message. The application frame is shown and the wait ended on both the success and failure
 * paths.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.cat.app.reporting.ReportSelectionDialog;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * Action for generating a report on the current document.
 */
public class ReportAction extends BaseApplicationAction
{
    //---------------------------------------------------------------------------------
    //  c o n s t r u c t o r
    //---------------------------------------------------------------------------------

    public ReportAction(final ApplicationState as, final String label, final Icon smallIcon, Icon mediumIcon, final String longDescription, final KeyStroke accelerator, final MnemonicInfo mnemonic)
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

        // Paired with endWait at the end of the method, which runs after the try/catch on both
        // paths.
        getController().beginWait();

        try
        {
            CustomizerPane m_cPane  = getController().getCustomizerPane();
            // Called before the dialog is constructed, so the customizer's edits are pushed into
            // the data before the report dialog reads it.
            m_cPane.syncData();

            ReportSelectionDialog rsd =
                new ReportSelectionDialog
                (
                    getController().getMainWindowFrame(),
                    ResourceManager.getString("Report.title"),
                    true,
                    getController()
                );
            rsd.setVisible(true);
        } catch (Throwable e) {
            // Catching Throwable rather than Exception means Errors raised by the dialog are also
            // logged and reported here, not thrown out of the action.
            getController()
               .getLogger()
               .log(Level.SEVERE,
                    ResourceManager.getString("App.errors.reportGenerationError"),
                    e);
            // The user sees only the resource message, while the log entry above also carries the
            // exception and its stack trace.
            getController()
               .getUserInformationDisplay()
               .displaySevere(ResourceManager.getString("App.errors.reportGenerationError"));
        }

        // Placed after the try/catch so the frame is shown and the wait state ended whether the
        // dialog ran or failed.
        getController().getApplicationFrame().show();
        getController().endWait();
    }

}
