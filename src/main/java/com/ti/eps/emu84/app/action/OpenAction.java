/*
 * Lets the user open a ".84script" file in a script editor tab, from a chooser or a given path.
 * action(File) checks that the file exists and whether a tab from index 2 onward already shows
 * that path, compared without case. For an open file it only offers to select its tab; otherwise
 * it records the file in the static lastBrowsedDir and sets the wait cursor. The opening itself is
 * posted to the event thread, which uses the stored editor or a new script window. It then
 * restores the keypress history, adds the file to the open-file list and puts back the cursor.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.eps.emu84.app.Utils;
import com.ti.util.Logger;
import com.ti.util.TIFileFilter;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Action for opening a file, e.g. script file 
 *
 */

public class OpenAction extends ACAction
{
    private static final Logger LOG = Logger.getInstance(OpenAction.class);
    
    protected static final String ACTIONID = "Open";
    /**
     * Static and shared by every instance; it holds the absolute path of the last file opened, and
     * null means the chooser's default location.
     */
    protected static String lastBrowsedDir = null;
    
    protected ScriptEditorWnd    editor = null;
    protected ApplicationMainForm main = null;
    
    // Only allow the file chooser dialog to present files of the correct type.
    protected static final FileFilter fileFilter = new FileFilter()
    {
        // Accepts directories for navigation and only the exact extension "84script", e.g.
        // "test.84script" passes and "test.txt" does not.
        public boolean accept(File f)
        {
            if (f.isDirectory()) 
            {
                return true;
            }
            
            String extension = TIFileFilter.getExtension(f);
            
            if ((extension != null) && extension.equals("84script"))
            {
                return true;
            }
            
            if (LOG.isTraceEnabled())
            {
                LOG.trace(new StringBuffer("Filename '").append(f.getName()).
                    append("' does not end with '.").append("84script").
                    append("' so is not be offered.").toString());
            }
            
            return false;
        }
        
        public String getDescription()
        {
            // The description is read from the resources each time it is requested.
            return ResourceManagement.getResources().getString("ScriptType.Description");
        }
    }; // end inner class definition.
    
    public OpenAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent ae)
    {
        action();
    }
    
    /**
     * Lets the user choose a script file and opens it.
     */
    public void action()
    {
        final String chooserTitle = getActionResourceString("Chooser.title", 
            ResourceManagement.getResources().getString(
                "Action.Open.ShortDescription"));
        
        JFileChooser chooser = null;
        
        if (lastBrowsedDir != null)
        {
            chooser = new JFileChooser(lastBrowsedDir);
        }
        else
        {
            chooser = new JFileChooser();
        }
        
        // Only the script filter is offered, but a typed name can still have any extension, hence
        // the check below.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setDialogTitle(chooserTitle); 
        chooser.setFileFilter(fileFilter); 
        
        int result = chooser.showOpenDialog(parentFrame);
        
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File f = chooser.getSelectedFile();
            
            // A typed name such as "notes.txt" is refused here with an error instead of being
            // opened.
            if (fileFilter.accept(f))
            {
                action (f);
            }
            else
            {
                Object[] msgArgs = new Object[1];
                // The File object itself fills {0}, so its path is formatted into the message.
                msgArgs[0] = chooser.getSelectedFile();
                String msg = MessageFormat.format(ResourceManagement.getResources().
                    getString("Error.FileTypeCantBeLoad"), msgArgs);
                JOptionPane.showConfirmDialog(main.m_mainFrame,
                    msg, getAppResources().getString("AppName"), 
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Path-based entry point that goes straight to the checks in action(File).
     */
    public void action(String fileName)
    {
        File file = new File(fileName);
        
        action(file);
    }
    
    public void action(final File file)
    {
        // A missing file only shows an error, and nothing else changes.
        if (!file.exists())
        {
            Object[] msgArgs = new Object[1];
            msgArgs[0] = file.getName();
            String msg = MessageFormat.format(ResourceManagement.getResources().
                    getString("Action.Open.ExceptionDialog.FNF.message"), msgArgs);
            JOptionPane.showConfirmDialog(main.m_mainFrame,
                msg, getAppResources().getString("AppName"), 
                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            
            return;
        }
        
        String fileName = file.getPath();
        //Check if open file exist in the current tabbed windows list
        int size = main.getTabbedPane().getTabCount();
        boolean f_fileopened = false;
        // After a match, the loop's break leaves i at the matching tab's index.
        int i = 0; //Index of the exist opened file, if hit one.
        // Tabs 0 and 1 are never checked, and each tab from index 2 is cast to ScriptEditorWnd.
        // The path match ignores case, e.g. "C:\A.84script" matches "c:\a.84script".
        if (size > 2)
        {
            for (i = 2; i < size; i++)
            {
                ScriptEditorWnd scriptwnd = (ScriptEditorWnd)main.getTabbedPane().getComponentAt(i);
                if (fileName.toLowerCase().equals(scriptwnd.getFilePath().toLowerCase()))
                {
                    f_fileopened = true;
                    break;
                }
            }
        }
        if (f_fileopened)
        {
            Object[] msgArgs = new Object[1];
            msgArgs[0] = fileName;
            String msg = MessageFormat.format(ResourceManagement.getResources().
                getString("Error.FileViewAlreadyOpen"), msgArgs);
            int n = JOptionPane.showConfirmDialog(main.m_mainFrame,
                msg, getAppResources().getString("AppName"), 
                JOptionPane.YES_NO_OPTION);
            
            // An open file is never reopened: Yes selects its tab, and any other answer does
            // nothing.
            if (n != JOptionPane.YES_OPTION)
            {
                return;
            }
            
            //Set the editor window to this last hit
            main.getTabbedPane().setSelectedIndex(i);
            return;
        }

        // Recorded only when the file is really opened, not when its tab is reused.
        lastBrowsedDir = file.getAbsolutePath();
        
        boolean proceed = true;
        getAppResources();

        // The wait cursor set here is put back by the finally block in the posted task.
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // When no editor was given, each open creates a new script window.
                ScriptEditorWnd editor = OpenAction.this.editor;
                try
                {
                    if (editor == null)
                    {
                        editor = main.createScriptWindow();
                    }
                    
                    // If opening fails, the history is not restored and the file is not added to
                    // the list; the error is shown instead.
                    editor.openFile(file);
                    main.RestoreKeypressHistory();

                    main.getOpenFileList().addItem(file);
                }
                catch (Exception e)
                {
                    System.out.println(e);
                    Utils.showError(e, main.m_mainFrame);
                }
                finally
                {
                    // The reset sits in finally, so the cursor comes back whether opening
                    // succeeded or failed.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                         public void run()
                         {
                             parentFrame.setCursor(Cursor.getDefaultCursor());
                         }
                    });
                }
            }
        });
   }
    
   /**
    * Reset field referencing last browsed dir. */
    public static void resetLastBrowsedDir() 
    {
        // The next chooser from any instance opens at its default location.
        OpenAction.lastBrowsedDir = null;
    }
}
