/*
 * Opens a saved emulator state (".84state") or sends any other file to the emulator. The file
 * comes from a chooser or from a caller-supplied path. action() picks and checks the file, then
 * hands it to action(File, boolean). That method checks the file exists and records it in the
 * static lastBrowsedDir, which every instance shares. For a state file it may first offer to save
 * the current state; any other file is refused while main reports a connection. The load or send
 * then runs in a SwingWorker, while a separate thread polls the transfer progress into a
 * ProgressDialog until m_sendDone is set. The worker's finished() puts back the cursor and shows
 * any error left in m_err.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.eps.emu84.app.Utils;
import com.ti.util.Logger;
import com.ti.util.ProgressDialog;
import com.ti.util.TIAppResources;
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

import org.wonderly.swing.SwingWorker;

/**
 * Action for loading the emulators state, from a file. 
 *
 */

public class LoadEmulatorStateFromFileAction extends ACAction
{
    /**
     * Used only by the two file filters, for trace messages about rejected names.
     */
    private static final Logger LOG = Logger.getInstance(LoadEmulatorStateFromFileAction.class);
    
    
    /**
     * Identifier handed to the ACAction constructor for this action.
     */
    protected static final String ACTIONID = "LoadEmulatorStateFromFile";
    /**
     * Static, so every instance shares it. It holds the absolute path of the last existing file
     * passed to action(File, boolean), and each chooser here opens there. Null means the chooser
     * uses its own default location.
     */
    protected static String lastBrowsedDir = null;
    protected ScriptEditorWnd    editor = null;
    protected ApplicationMainForm main = null;
    
    /**
     * Created by the progress thread on the first send and reused by every later send from this
     * instance.
     */
    ProgressDialog m_dlgProg;
    /**
     * Volatile because the worker thread writes it and the progress thread reads it in its polling
     * loop; true ends that loop.
     */
    volatile boolean m_sendDone = false;
    
    /**
     * Taken once at construction and used for the application name and for the worker's error
     * messages.
     */
    final TIAppResources res = getAppResources();
    
    
    // Only allow the file chooser dialog to present files of the correct type.
    protected static final FileFilter fileFilter = new FileFilter()
    {
        // Accepts directories so the chooser can still navigate. It also accepts any extension
        // that starts with "8x", e.g. "game.8xp" passes but "saved.84state" does not; it is
        // rejected here and accepted by fileFilter1.
        public boolean accept(File f)
        {
            if (f.isDirectory()) 
            {
                return true;
            }
            
            String extension = TIFileFilter.getExtension(f);
            
            // A name with no extension yields null and is rejected.
            if ((extension != null) && extension.startsWith("8x"))
            {
                return true;
            }
            
            // The guard keeps the message from being built when tracing is off.
            if (LOG.isTraceEnabled())
            {
                LOG.trace(new StringBuffer("Filename '").append(f.getName()).
                    append("' does not end with '.").append("8x").
                    append("?' so is not be offered.").toString());
            }
            
            return false;
        }
        
        public String getDescription()
        {
            return TIFileFilter.TI83P_ALL_DESC;
        }
    }; // end inner class definition.
    
    protected static final FileFilter fileFilter1 = new FileFilter()
    {
        // Accepts directories and only the exact extension "84state", e.g. "saved.84state" passes
        // and "saved.8xp" does not.
        public boolean accept(File f)
        {
            if (f.isDirectory()) 
            {
                return true;
            }
            
            String extension = TIFileFilter.getExtension(f);
            
            if ((extension != null) && extension.equals("84state"))
            {
                return true;
            }
            
            if (LOG.isTraceEnabled())
            {
                LOG.trace(new StringBuffer("Filename '").append(f.getName()).
                    append("' does not end with '.").append("84state").
                    append("' so is not be offered.").toString());
            }
            
            return false;
        }
        
        public String getDescription()
        {
            return TIFileFilter.TI84P_STATE_DESC;
        }
    }; // end inner class definition.
    
    /**
     * Stores main for the dialogs, the emulator pane and the open-file list used by the methods
     * below.
     */
    public LoadEmulatorStateFromFileAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        
        this.editor = editor;
        this.main = main;
    }

    /**
     * Any event simply runs the interactive, chooser-driven load.
     */
    public void action(ActionEvent ae)
    {
        action();
    }

    /**
     * Shows an open dialog, completes and checks the chosen name, then loads or sends it with the
     * save prompt enabled.
     */
    public void action()
    {
        
        final String chooserTitle = getActionResourceString("Chooser.title", 
            ResourceManagement.getResources().getString(
                "Action.LoadEmulatorStateFromFile.ShortDescription"));
        
        JFileChooser chooser = null;
        
        if (lastBrowsedDir != null)
        {
            chooser = new JFileChooser(lastBrowsedDir);
        }
        else
        {
            chooser = new JFileChooser();
        }
        
        // The accept-all filter is kept, so any file can be chosen; the check further down rejects
        // names neither filter accepts.
        chooser.setAcceptAllFileFilterUsed(true);
        
        chooser.setDialogTitle(chooserTitle); 
        chooser.setFileFilter(fileFilter1); 
        // Both filters are set, and this later call leaves fileFilter as the active one when the
        // dialog opens.
        chooser.setFileFilter(fileFilter);
        
        // Blocks until the dialog closes; cancel or close leaves nothing to do.
        int result = chooser.showOpenDialog(parentFrame);
        
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File f = chooser.getSelectedFile();

            // fix the extension if it wasn't specified already.
            String filename = f.getPath();
            String extension = Utils.getExtension(f);
            // A name with no extension gets ".84state" only when the state filter was active, e.g.
            // "work" becomes "work.84state". With the other filter active, the name stays bare and
            // fails the check below.
            if ( extension == null )
            {
                String dsc = chooser.getFileFilter().getDescription();
                // The active filter is identified by comparing its description string.
                if (dsc.equals(TIFileFilter.TI84P_STATE_DESC))
                {
                    filename = filename + ".84state";
                    f = new File(filename);
                }
            }
            
            
            // Either filter may accept the file; a state file is restored, and anything else is
            // sent to the emulator.
            if ( fileFilter.accept(f) || fileFilter1.accept(f) )
            {
                action (f, true);
            }
            else
            {
                Object[] msgArgs = new Object[1];
                // The error names the file as selected, without any suffix added above.
                msgArgs[0] = chooser.getSelectedFile().getName();
                String msg = MessageFormat.format(ResourceManagement.getResources().
                    getString("Error.LoadFileType"), msgArgs);
                JOptionPane.showConfirmDialog(main.m_mainFrame,
                    msg, res.getString("AppName"), 
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Path-based entry point; it always offers to save the current state before a state file
     * replaces it.
     */
    public void action(String fileName)
    {
        File file = new File(fileName);
        
        action(file, true);
    }
    
    // Restores a saved emulator state (optionally offering to save the
    // current one first) or sends any other file to the emulator.
    public void action(final File DeviceFile, boolean f_alertForSaveState)
    {
        //  check that 'file exists first
        if ( !DeviceFile.exists() )
        {
            // A missing file only shows an error; lastBrowsedDir and the emulator are left
            // untouched.
            Object[] msgArgs = new Object[1];
            msgArgs[0] = DeviceFile.getName();
            String msg = MessageFormat.format(ResourceManagement.getResources().
                    getString("Error.FileNotFoundII"), msgArgs);
            JOptionPane.showConfirmDialog(main.m_mainFrame,
                msg, res.getString("AppName"), 
                JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            
            return;
        }
        
        // Recorded only once the file is known to exist.
        lastBrowsedDir = DeviceFile.getAbsolutePath();
        
        // The extension alone decides between restoring a state and sending a file.
        String Extension= TIFileFilter.getExtension(DeviceFile);
        
        
        if ("84state".equals(Extension))
        {
            // before re-building an emulator from a new saved state;
            // ask if the user'd like to save his/her current work,
            // if there is any so-to-do.
            if (f_alertForSaveState)
            {
                // Yes saves the current state first, No goes straight to the load, and Cancel or
                // closing the prompt abandons the load.
                int n = JOptionPane.showConfirmDialog(main.m_mainFrame,
                    ResourceManagement.getResources().getString( 
                        "Prompt.SaveEmuState" ), res.getString("AppName"), 
                    JOptionPane.YES_NO_CANCEL_OPTION); 
                
                if (n == JOptionPane.YES_OPTION)
                {
                    final String chooserTitle = getActionResourceString("Chooser.title", 
                        ResourceManagement.getResources().getString(
                           "Action.SaveEmulatorStateToFile.ShortDescription"));
                    
                    JFileChooser chooser = null;
                    
                    // The save dialog opens at the same shared location as the load dialog.
                    if (lastBrowsedDir != null)
                    {
                        chooser = new JFileChooser(lastBrowsedDir);
                    }
                    else
                    {
                        chooser = new JFileChooser();
                    }

                    chooser.setAcceptAllFileFilterUsed(true);
                    chooser.setDialogTitle(chooserTitle);
                    // Only the state filter is set here, though the accept-all filter stays
                    // available.
                    chooser.setFileFilter(fileFilter1);

                    // Cancelling the save dialog abandons the whole load, not just the save.
                    int result = chooser.showSaveDialog(parentFrame);
                    if (result != JFileChooser.APPROVE_OPTION)
                    {
                        return; // if we didn't approve anything == cancelled.
                    }
                    
                    File savefile = chooser.getSelectedFile();

                    // Reassigning Extension does not affect the load, because the worker
                    // recomputes the extension from DeviceFile.
                    Extension = Utils.getExtension(savefile);
                    // A bare name gets the state suffix, e.g. "backup" becomes "backup.84state".
                    if ( Extension == null )
                    {
                        String filename = savefile.getPath() + "." + "84state";
                        savefile = new File(filename);
                    }

                    
                    // A name with another extension, e.g. "backup.txt", is refused and the load is
                    // abandoned.
                    if (!fileFilter1.accept(savefile))
                    {
                        Object[] msgArgs = new Object[1];
                        msgArgs[0] = savefile.getName();
                        String msg = MessageFormat.format(ResourceManagement.getResources().
                            getString("Error.CantSaveEmuStateAsType"), msgArgs);
                        JOptionPane.showConfirmDialog(main.m_mainFrame,
                            msg, res.getString("AppName"), 
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    
                    // Overwriting needs a Yes; any other answer abandons the load.
                    if (savefile.exists())
                    {
                        Object[] msgArgs = new Object[1];
                        msgArgs[0] = savefile.getName();
                        String msg = MessageFormat.format(ResourceManagement.getResources().
                            getString("Error.FileAlreadyExists"), msgArgs);
                        n = JOptionPane.showConfirmDialog(main.m_mainFrame,
                            msg , res.getString("AppName"), 
                            JOptionPane.YES_NO_OPTION); 
                        
                        if (n != JOptionPane.YES_OPTION)
                        {
                            return;
                        }
                    }
                    
                    // With no emulator, nothing is saved and the load still goes ahead.
                    TIEmulator emu = main.getEmuPane().getEmulator();
                    try 
                    {
                        if (emu != null)
                        {
                            // If the save fails, the load is abandoned, so the current state is
                            // not replaced after a failed save.
                            emu.SaveCalculatorState(savefile);
                            // The saved file is added to main's open-file list.
                            main.getOpenFileList().addItem(savefile);
                        }
                    }
                    catch(Exception e)
                    {
                        JOptionPane.showConfirmDialog(main.m_mainFrame,
                        ResourceManagement.getResources().
                            getString("Error.CantSaveToLocation"),
                        res.getString("AppName"), 
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    
                }
                else if (n != JOptionPane.NO_OPTION)
                    return;
            }
        }
        else
        {
            // A non-state file is refused while main reports a connection; state files skip this
            // check.
            if (main.isConnected())
            {
                JOptionPane.showConfirmDialog(main.m_mainFrame,
                    ResourceManagement.getResources().getString(
                        "Error.FeatureUnavailableWhileConnected"),
                    ResourceManagement.getResources().getString("AppName"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE );
                return; 
            }
        }
        
        
        
        boolean proceed = true;
        
        // swing worker to load the state or send the file on a background thread.
        SwingWorker st = new SwingWorker()
        {
            // Set by construct() on failure and read by finished(); its message is the text shown
            // to the user.
            protected Exception m_err;
            
            // Does the load or send; the call order follows the org.wonderly SwingWorker, which
            // calls setup() before this and finished() after.
            public Object construct()
            {
                String extension= TIFileFilter.getExtension(DeviceFile);
              
                // The extension is recomputed from DeviceFile, so this branch matches the one
                // taken by the prompts above.
                if ("84state".equals(extension))
                {
                    try
                    {
                        TIEmulator emu = main.getEmuPane().getEmulator();
                        // After the restore, the ON key is pressed, the pane's mode is updated and
                        // the file joins the open-file list. A failure at any step skips the steps
                        // after it.
                        emu.RestoreState(DeviceFile);
                        emu.PressKey(TIEmulator84Key.ON, false);
                        main.getEmuPane().updateTriMode();
                        
                        main.getOpenFileList().addItem(DeviceFile);
                    }
                    catch (Exception err)
                    {
                        // Any failure is replaced by one generic message, and the caught exception
                        // is not kept.
                        m_err = new RuntimeException(res.getString(
                            "Error.LoadStateFile"));
                    }
                    
                }
                else // send the file to the calculator.
                {
                    try 
                    {
                        TIEmulator emu = main.getEmuPane().getEmulator();
                        // This message is built before the progress thread starts; it becomes the
                        // overwrite prompt below.
                        Object[] msgArgs = new Object[1];
                        msgArgs[0] = DeviceFile.getName();
                        String msg = MessageFormat.format(ResourceManagement.getResources().
                            getString("Error.FileAlreadyExists"), 
                            msgArgs);
                        
                        // Reset before the progress thread starts, since a true value left from an
                        // earlier send would end its loop at once.
                        m_sendDone = false;
                        
                        // start a thread to show send file progress to the user:
                        new Thread()
                        {
                            // Runs beside the worker and polls progress every 150 ms until the
                            // worker sets m_sendDone. Showing and hiding the dialog are both
                            // posted to the event thread.
                            public void run()
                            {
                                // The dialog is created on first use, with 0 and 100 as its
                                // bounds.
                                if (m_dlgProg == null)
                                    m_dlgProg = new ProgressDialog(main.m_mainFrame, true, 
                                        0, 100);
                                
                                m_dlgProg.setIndeterminate(true);
                                
                                m_dlgProg.setTitle(ResourceManagement.getResources().getString(
                                    "SendingDialog.Title"));
                                
                                SwingUtilities.invokeLater(new Runnable()
                                      {
                                         public void run()
                                         {
                                             m_dlgProg.show();
                                         }
                                      });
                                

                                TIEmulator emu = main.getEmuPane().getEmulator();
                                // This first reading is not used; the loop reads progress again
                                // before showing it.
                                int progress = emu.GetFileTransferProgress(true);
                                
                                while (!m_sendDone)
                                {
                                    progress = emu.GetFileTransferProgress(true);
                                    m_dlgProg.setProgress(progress);

                                    // The dialog stays indeterminate until progress exceeds 5,
                                    // e.g. a reading of 3 keeps it indeterminate and 6 switches it
                                    // to a determinate bar.
                                    if (progress > 5)
                                        m_dlgProg.setIndeterminate(false);
                                    
                                    System.out.println("sendfile progress= " + progress);
                                     
                                    try
                                    {
                                        // An interrupt only cuts the sleep short; the loop still
                                        // ends only when m_sendDone is set.
                                        Thread.sleep(150);
                                    }
                                    catch (InterruptedException ie)
                                    {
                                    }
                                }
                                
                                System.out.println("sendfileprogress checker done");
                                // Hidden on the event thread too, after the show posted above.
                                SwingUtilities.invokeLater(new Runnable()
                                      {
                                         public void run()
                                         {
                                             m_dlgProg.hide();
                                         }
                                      });
                            }
                        }.start();
                        
                    
                        // If the emulator already has this path, the user is asked before it is
                        // sent. invokeAndWait runs the prompt on the event thread and blocks this
                        // worker until it is answered.
                        if (emu.doesFileExist(DeviceFile.getPath()))  
                        {
                            final String prompt = msg;
                            // A one-element array lets the inner Runnable hand the answer back to
                            // this thread.
                            final int[] answer = new int[1];
                            SwingUtilities.invokeAndWait(new Runnable()
                                  {
                                     public void run()
                                     {
                                         answer[0] = JOptionPane.showConfirmDialog(
                                             main.m_mainFrame, prompt);
                                     }
                                  });
                            int n = answer[0];
                            // Any answer but Yes skips the send with no error, and the finally
                            // block still stops the progress thread.
                            if (n == JOptionPane.YES_OPTION)
                            {
                                emu.SendFile(DeviceFile.getPath());
                                System.out.println("SendFile: " + DeviceFile.getPath());
                            }
                        }
                        else
                        {
                            emu.SendFile(DeviceFile.getPath());
                            System.out.println("SendFile: " + DeviceFile.getPath());
                        }
                        
                    } catch (Exception err) 
                    {
                        // The resource key is "Error." plus the exception message, e.g. a message
                        // "X" looks up "Error.X". The file path fills argument {0}.
                        MessageFormat fmt = new MessageFormat(
                            res.getString(
                                "Error." + err.getMessage() )
                        );
                        
                        Object[] fmtArgs = new Object[1];
                        fmtArgs[0] =  DeviceFile.getPath(); 
                        m_err = new RuntimeException(fmt.format(fmtArgs));
                      
                    }
                    finally
                    {
                        // Set whether the send succeeded, was skipped or failed, so the progress
                        // thread always ends and hides its dialog.
                        m_sendDone = true;
                    }
                }
                
                // The result is unused; outcomes are reported only through m_err.
                return null;
            }

            public void setup() 
            {
                super.setup();
                // The wait cursor is set before the work starts.
                parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            
            public void finished() 
            {
                super.finished();
                // The cursor is put back before any error is shown.
                parentFrame.setCursor(Cursor.getDefaultCursor());
                
                if (m_err != null)
                {
                    showError(m_err);
                }
            }
        }; // end swing worker def.
        // start() returns at once, so this method returns before the load or send has finished.
        st.start();
    }
    
    /**
     * Only the throwable's message is shown, so callers must put the user-facing text there.
     */
    public void showError(Throwable t)
    {
        Object[] objAry = new Object[1];
	objAry[0] = t.getMessage();
	JOptionPane.showMessageDialog(parentFrame, t.getMessage(),
            res.getString("AppName"), 
            JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Clears the shared location, so the next chooser from any instance opens at its default.
     */
    public static void resetLastBrowsedDir() 
    {
        LoadEmulatorStateFromFileAction.lastBrowsedDir = null;
    }
   
}
