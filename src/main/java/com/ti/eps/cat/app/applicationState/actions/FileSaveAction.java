/*
 * Saves the current document: it first pushes pending customizer edits into the data model, then
 * saves to the known file in place, or falls back to save-as when there is no file or the file is
 * an archive or lies inside one. Failures are logged and shown as a file-save error.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.OperationCanceledException;
import com.ti.eps.cat.app.authoringDocument.CustomizerPane;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

public class FileSaveAction extends BaseApplicationAction
{

  public FileSaveAction(ApplicationState as,
                        String label, Icon smallIcon,
                        Icon mediumIcon,
                        String longDescription, KeyStroke accelerator,
                        MnemonicInfo mnemonic)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    try
    {
      CustomizerPane m_cPane = getController().getCustomizerPane();
      // Syncing first makes edits still held in the customizer pane part of what is saved.
      m_cPane.syncData();

      // Example: a plain document file already on disk is saved in place; a new unsaved document
      // (no file) or an archive-backed one goes to save-as.
      if (getController().getFile() != null &&
          ! (ArchiveFileUtilities.isArchiveFileOrChild(getController().getFile())))
      { // File exists & not an archive then save

        getController().saveFile(getController().getFile(), false);

      }
      else
      {
        // Only a cancelled save-as is ignored; other exceptions reach the outer catch and are
        // reported.
        try
        {
          getController().saveFileAs(false);
        }
        catch (OperationCanceledException oce)
        {
        }
      }
    }
    catch (Exception e)
    {
      getController().getLogger().log(Level.SEVERE,
                                      ResourceManager.getString("App.errors.fileSaveError"), e);
      getController().getUserInformationDisplay().displaySevere(ResourceManager.getString(
        "App.errors.fileSaveError"));
    }
  }
}
