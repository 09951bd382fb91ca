package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.TIFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Action class for saving the selected script to its file. A script that has no file yet is
 * saved through Save Script As.
 */
public class SaveAction extends ACAction
{
  /**
   * The action id
   */
  protected static final String ACTIONID = "Save";

  /**
   * The file filter of script files: .84script files and folders.
   */
  public static final FileFilter fileFilter = new FileFilter()
  {
    public boolean accept(File f)
    {
      if (f.isDirectory())
      {
        return true;
      }
      String ext = TIFileFilter.getExtension(f);
      return ext != null && ext.equals("84script");
    }

    public String getDescription()
    {
      return ResourceManagement.getResources().getString("ScriptType.Description");
    }
  };

  /**
   * The script editor window
   */
  protected ScriptEditorWnd editor = null;

  /**
   * The main application form
   */
  protected ApplicationMainForm main = null;

  /**
   * Constructor
   *
   * @param parentFrame The main frame
   * @param main The main application form
   * @param editor The script editor window, or null for the selected one
   */
  public SaveAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
    this.editor = editor;
    this.main = main;
  }

  /**
   * Action invoked when the menu item or button is clicked: saves the selected script to its
   * file, or asks for a file when it has none.
   */
  public void action(ActionEvent e)
  {
    ScriptEditorWnd wnd = getEditor();
    if (wnd == null)
    {
      return;
    }
    if (wnd.getFilePath().equals(wnd.getDefaultName()))
    {
      new SaveAsAction(parentFrame, main, wnd, this).action();
    }
    else
    {
      action(new File(wnd.getFilePath()));
    }
  }

  /**
   * Saves the selected script to the given file, and gives the script that file's name and
   * path, marks it saved and adds the file to the recent files.
   *
   * @param file File to save to.
   */
  public void action(File file)
  {
    ScriptEditorWnd wnd = getEditor();
    if (wnd == null || !wnd.getScriptEditor().exportToXML(file.getPath(), false))
    {
      return;
    }
    wnd.getScriptEditor().setDirty(false);
    wnd.setGivenName(file.getName());
    wnd.setFilePath(file.getPath());
    main.tabTitleChangedSource.fireActionPerformed(new ActionEvent(wnd, wnd.getTabindex(),
        ScriptEditorWnd.SCRIPT_TITLE_CHANGED));
    setLastBrowseDir(file.getAbsolutePath());
    main.getOpenFileList().addItem(file);
  }

  /**
   * The selected script window, else the one given to this action.
   */
  protected ScriptEditorWnd getEditor()
  {
    Object selected = main.getTabbedPane().getSelectedComponent();
    if (selected instanceof ScriptEditorWnd)
    {
      return (ScriptEditorWnd) selected;
    }
    return editor;
  }

  /**
   * Sets the folder where the save choosers start, shared with Save Script As.
   *
   * @param dir the last browsed file or folder
   */
  public static void setLastBrowseDir(String dir)
  {
    SaveAsAction.setLastBrowseDir(dir);
  }
}
