package com.ti.eps.emu84.app.action;

import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ApplicationState;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesChangeEvent;
import com.ti.eps.recentFiles.RecentFilesList;
import com.ti.eps.cat.app.applicationState.recentFiles.RecentFilesListener;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.util.TIFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Menu action bound to one slot of the controller's recent-files list. The slot index is fixed at
 * construction, and the file it opens follows the list through change events.
 */
public class OpenRecentAction extends BaseApplicationAction
{
  private ApplicationMainForm m_authoringToolMain;
  private File m_file;
  private int m_recentFileIndex;
  private RecentFilesListener m_updateRecentFileListener = new UpdateRecentFileListener();

  public OpenRecentAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, String longDescription,
      KeyStroke accelerator, MnemonicInfo mnemonic, ApplicationMainForm authoringToolMain, int recentFileIndex)
  {
    super(as, label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
    // Empty path until the first list change event supplies the file at this slot.
    m_file = new File("");
    m_authoringToolMain = authoringToolMain;
    m_recentFileIndex = recentFileIndex;

    // Registered in the constructor so the action sees every list change from the moment it
    // exists.
    addRecentFileListener();
  }

  class UpdateRecentFileListener implements RecentFilesListener
  {
    // If new recent files are handled by the master file list, we need to know about it
    //
    public void recentFilesChanged(RecentFilesChangeEvent e)
    {
      // Update the file associated with the recent file index we are responsible for
      //
      RecentFilesList rflist = getController().getOpenFileList();
      try
      {
        // Any failure here, including an index past the end of the list, lands in the catch below
        // and clears the file.
        RecentFilesList.RecentFile r = (RecentFilesList.RecentFile) rflist.get(m_recentFileIndex);
        OpenRecentAction.this.setFile(r.getFile());
      }
      catch (Exception ex)
      {
        // If this list item does not exist, set the file to null so that it can be properly set
        // when the item is added to the list
        //
        OpenRecentAction.this.setFile(null);
      }
    }
  }

  protected void addRecentFileListener()
  {
    getController().getOpenFileList().addRecentFilesListener(m_updateRecentFileListener);
  }

  public void setFile(File f)
  {
    m_file = f;
  }

  protected void doActionPerformed(ActionEvent evt)
  {
    super.doActionPerformed(evt);
    File file = m_file;
    String pathname = file.getAbsolutePath();
    if (!file.exists())
    {
      Object[] msgArgs =
      {
        file.getName()
      };
      String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.FileNotFoundII"), msgArgs);
      JOptionPane.showConfirmDialog(m_authoringToolMain.getMainFrame(), msg,
          ResourceManagement.getResources().getString("AppName"),
          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

      // Remove the file from the list. This is done for the user to make the user aware of the
      // file disappearance and at the same time not complicating things with querying the file
      // system every time it loads a file.
      //
      Object[] args =
      {
        pathname
      };
      // The stale entry is dropped only after the user has seen the error dialog, so a later click
      // on this slot sees the updated list.
      getController().getOpenFileList().removeItem(file);
    }
    else
    {
      try
      {
        // Open failures are printed to the console and otherwise ignored, so the entry stays in
        // the list.
        open(file);
      }
      catch (Exception e)
      {
        // drop this exception. If the file can't be opened, it
        // will show up not being opened and that's it.
        System.out.println(e);
      }

    }
  }

  /**
   * Dispatch is by extension only: 84state goes to the load action and 84script to the open
   * action. Any other extension is only printed and nothing opens.
   */
  public void open(File f)
  {
    String ext = TIFileFilter.getExtension(f);
    if (ext.equals("84state"))
    {
      m_authoringToolMain.getLoadAction().action(f, true);
    }
    else if (ext.equals("84script"))
    {
      m_authoringToolMain.getOpenAction().action(f);
    }
    else
    // this should never happen since we should not be creating filters for other types
    //
    {
      System.out.println((new StringBuffer("File ")).append(f.getAbsolutePath()).append(
          "attempted to be opened from recent list").toString());
    }
  }
}
