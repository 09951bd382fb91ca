package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.ApplicationMain;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * <p><strong>Purpose:</strong><br>
 * <p>Implementation of Recent File menu item</p>
 *
 * <p><strong>Description:</strong><br>
 * <p>When executed, it causes the main app window to open the session
 * indicated, or display an error if it can't be found.</p>
 */
public class OpenRecentAction extends BaseApplicationAction {

    private ApplicationMain m_authoringToolMain;
    /**
     * Starts as a file with an empty path until the recent files list reports a change.
     */
    private File m_file = new File("");
    /**
     * Position of this action's entry in the recent files list, fixed at construction.
     */
    private int m_recentFileIndex;
    private RecentFilesListener m_updateRecentFileListener = new UpdateRecentFileListener();

    public OpenRecentAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic, ApplicationMain authoringToolMain, int recentFileIndex) {
            super(as, label, smallIcon, mediumIcon, longDescription,
                  accelerator, mnemonic);
            m_authoringToolMain = authoringToolMain;
            m_recentFileIndex = recentFileIndex;
            addRecentFileListener();
    }

    // Keeps the file of this action in step with its entry in the recent files list
    class UpdateRecentFileListener implements RecentFilesListener {
            /**
             * Any failure to read the entry at m_recentFileIndex, such as an index past the end of
             * the list, sets the file to null.
             */
            public void recentFilesChanged(RecentFilesChangeEvent e) {
                    RecentFilesList rflist = getController().getOpenFileList();
                    try {
                            RecentFilesList.RecentFile r= (RecentFilesList.RecentFile)rflist.get 	(m_recentFileIndex);
                            setFile(r.getFile());
                    }
                    catch (Exception ex) {
                            setFile(null);
                    }
            }
    }

    protected void addRecentFileListener() {
            getController().getOpenFileList().
                addRecentFilesListener(m_updateRecentFileListener);
    }

    public void setFile(File f) {
            m_file = f;
    }

    /**
     * Requires m_file to be non-null, since it is dereferenced without a check.
     */
    protected void doActionPerformed(ActionEvent evt) {
            super.doActionPerformed(evt);

            File file = m_file;

      String pathname = file.getAbsolutePath();
      // Archive files, and paths inside one, go straight to open. Other files are first checked
      // with exists().
      boolean isTip = ArchiveFileUtilities.isArchiveFileOrChild(file);
      if (isTip) {
        try {
          getController().open(file);
        } catch (Exception e) {
          //An exception can occur if the document is corrupted.
          //We shouldnot check for the file existence.
          //@todo put in a dialog possibly there also
          System.out.println(e);
        }
      } else {
        if (!file.exists()){
          // The absolute path is passed as argument 0 of the staleFile message.
          Object[] args = {pathname};
          String msg = MessageFormat.format(ResourceManager.getString("App.errors.staleFile"), args);
          getController().getUserInformationDisplay().displaySevere(msg);
          // A missing plain file is reported and then dropped from the recent files list.
          getController().getOpenFileList().removeItem(file);
        } else {
          try {
            getController().open(file);
          } catch (Exception e) {
            //@todo put in a dialog possibly there also
            System.out.println(e);
          }
        }
      }

    }

    protected void afterAction() {
      getController().endWait(false);
    }
}
