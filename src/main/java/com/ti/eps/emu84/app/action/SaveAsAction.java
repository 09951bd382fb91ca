package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.eps.emu84.app.Utils;
import com.ti.util.Logger;
import com.ti.util.TIFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Action class for handling saving script files
 */
public class SaveAsAction extends ACAction
{
  private static final Logger LOG;

  static
  { // setup the Logger for the class
    Class cls = null;

    try
    {
      cls = Class.forName("com.ti.eps.emu84.app.action.SaveAsAction");
    }
    catch (ClassNotFoundException x)
    { // Note: This should not happen since we are looking for ourselves!
      throw new NoClassDefFoundError(x.getMessage());
    }
    LOG = Logger.getInstance(cls);
  }

  /**
   * This static member is used to store the last browesd directory so that it can accessed across other
   * open/save file actions within the application.
   */
  protected static String lastBrowsedDir;

  /**
   * The action id
   */
  protected static final String ACTIONID = "Save_Script_As";

  /**
   * The file filter for this action
   */
  protected static final FileFilter fileFilter = new FileFilter()
  {
    // Directories are always accepted so the chooser can navigate. Files pass only with the
    // extension 84script.
    public boolean accept(File f)
    {
      if (f.isDirectory())
      {
        return true;
      }

      String ext = TIFileFilter.getExtension(f);
		
			// The null check covers names with no extension, which are rejected.
			if (ext != null && ext.equals("84script"))
      {
         return true;
      }
      else
      {
        // Guarded so the message string is only built when tracing is on.
        if (LOG.isTraceEnabled())
        {
          LOG.trace((new StringBuffer("Filename '")).append(f.getName()).append("' does not end with '.").append(
              "84script").append("' so is not be offered.").toString());
        }
        return false;
      }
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
  
  /*
   * The chained save action
   */
  protected SaveAction saveActionChain = null;
  
  /**
   * Constructor
   *
   * @param parentFrame The main frame
   */
  public SaveAsAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor, SaveAction saveActionChain)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
    this.editor = editor;
    this.main = main;
    this.saveActionChain = saveActionChain;
  }

  /**
   * Action invoked when the menu item is clicked
   *
   * @param e The action event.
   */
  public void action(ActionEvent e)
  {
    action();
  }

  /**
   * Does a save using the chained save action once the filename is selected.
   */
  public void action()
  {
        Object tempObj;
        // Works on the selected tab, not the editor given at construction. The editor field is
        // overwritten with that tab, and any other kind of tab ends the action silently.
        tempObj = main.getTabbedPane().getSelectedComponent();
        getAppResources();
        if (tempObj instanceof ScriptEditorWnd)
        {
            editor = (ScriptEditorWnd) tempObj;
            int tabindex = editor.getTabindex();
            
            // A script editor at tab index 0 is never saved through this action.
            if(tabindex == 0)
            	return;
            
            String chooserTitle = (getActionResourceString("Chooser.title", ResourceManagement.getResources().getString("SaveAs.Title")));
            JFileChooser chooser = null;

            // A path still equal to the default name means the script has no file yet. The chooser
            // then opens in the last browsed directory, or the chooser's default when none is
            // recorded, with the default name preselected. Otherwise it opens beside the current
            // file.
            if (editor.getFilePath().equals(editor.getDefaultName()))
            {
                if (lastBrowsedDir != null)
                {
                    chooser = new JFileChooser(lastBrowsedDir);
                }
                else
                {
                    chooser = new JFileChooser();
                }
                chooser.setSelectedFile(new File(editor.getDefaultName()));
            }
            else
            {
                File f = new File(editor.getFilePath());
                chooser = new JFileChooser(f.getParent());
                chooser.setSelectedFile(f);
            }

            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setDialogTitle(chooserTitle);
            // Set after enabling accept-all so the script filter, not accept-all, is the one
            // initially selected.
            chooser.setFileFilter(fileFilter);
            if (chooser.showSaveDialog(parentFrame) == JFileChooser.APPROVE_OPTION)
            {
                File file = chooser.getSelectedFile();
                String filename = file.getPath();
                String ext = Utils.getExtension(file);
                // A name without extension gets one. For example "demo" becomes "demo.84script". A
                // name with another extension is kept as typed and meets the filter check below.
                if (ext == null)
                {
                    filename += ".84script";
                    file = new File(filename);
                }

                // Accept-all lets the user pick any name, so the filter is applied again. For
                // example "demo.txt" is refused with an error and nothing is saved.
                if (!fileFilter.accept(file))
                {
                    Object[] msgArgs =
                        {
                            file.getName()
                        };

                    String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.CantSaveScriptAsType"), msgArgs);
                    JOptionPane.showConfirmDialog(main.m_mainFrame, msg, getAppResources().getString("AppName"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (file.exists())
                {
                    Object[] msgArgs =
                        {
                            file.getName()
                        };
                    String msg = MessageFormat.format(ResourceManagement.getResources().getString("Error.FileAlreadyExists"), msgArgs);
                    int result = JOptionPane.showConfirmDialog(main.m_mainFrame, msg, getAppResources().getString(
                        "AppName"), JOptionPane.YES_NO_OPTION);
                    // 0 is YES_OPTION. Any other answer, including closing the dialog, cancels the
                    // save.
                    if (result != 0)
                    {
                        return; // user declined to overwrite so don't continue save
                    }
                }
                // All saving goes through the chained SaveAction, which must be non-null. This
                // method does not update lastBrowsedDir.
                action(file);

            }
        }
        else
        {
        	return;
        }
  }

  /**
   * Saves the script to the named file.
   *
   * @param filename Name of the file to save to.
   */
  public void action(String filename)
  {
    File file = new File(filename);
    action(file);
  }

  /**
   * Saves the script to the given file.
   *
   * @param file File to save to.
   */
  public void action(File file)
  {
    // this is limited by the idea that the SaveAsAction has to have a chained SaveAction
	  saveActionChain.action(file);
  }

	/**
	 * This method sets the static member lastBrowesedDir variable.
	 *
	 * @param dir String which is the new last browsed dir.
	 */
	public static void setLastBrowseDir(String dir)
	{
		// Static, so the value is shared by every SaveAsAction. SaveCalcFileAction keeps a
		// separate field of the same name.
		lastBrowsedDir = dir;
	}

	/**
	 * This method returns the static member lastBrowsedDir variable value.
	 *
	 * @return String which is the current last browsed dir.
	 */
	public static String getLastBrowseDir()
	{
		return lastBrowsedDir;
	}
}
