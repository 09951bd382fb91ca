/*
 * Saves the running emulator's calculator state to a .84state file, either through a save dialog
 * or to a path given by the caller. The no-argument action picks and checks the destination. It
 * adds the extension when the name has none, rejects any other extension, and asks before
 * overwriting. Every route ends in action(File), which records the location, creates the parent
 * folder and hands the save to a SwingWorker. The static lastBrowsedDir is shared by all instances
 * of this action.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu.TIEmulator;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.eps.emu84.app.Utils;
import com.ti.util.Logger;
import com.ti.util.TIFileFilter;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.wonderly.swing.SwingWorker;

@SuppressWarnings("serial")
public class SaveEmulatorStateToFileAction extends ACAction
{
	protected ScriptEditorWnd editor = null;
	protected ApplicationMainForm main = null;
	protected static final Logger LOG = Logger.getInstance(SaveEmulatorStateToFileAction.class);
	/**
	 * Used both by the chooser and by the check after a file is picked. It accepts directories so
	 * the user can browse, and files whose extension equals "84state" exactly. It logs each other
	 * file it turns away at trace level.
	 */
	protected static final FileFilter fileFilter = new FileFilter()
	{
	    public boolean accept(File f)
	    {
	    	if (f.isDirectory())
	    		// Always accept directories so can navigate to desired file! 
	    		return true; 
			
	    	String ext = TIFileFilter.getExtension(f);
		if(ext != null && ext.equals("84state")){
			return true;
		}
		if (LOG.isTraceEnabled())
		    LOG.trace("Filename '" + f.getName() + "' does not end with '." + "84state" + "' so is not be offered.");
		return false;
	    }
	    public String getDescription()
	    {
		return TIFileFilter.TI84P_STATE_DESC;
	    }
	};
	protected static final  String ACTIONID = "SaveEmulatorStateToFile";
	/**
	 * Static, so every instance opens its chooser from the last save location. It holds the
	 * absolute path of the last saved file and is cleared by resetLastBrowsedDir.
	 */
	protected static String lastBrowsedDir = null;
	public SaveEmulatorStateToFileAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
	{
	    super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	    this.editor = editor;
	    this.main = main;
	}
	
	public void action(ActionEvent evt){
		action(); 
	}
	/**
	 * Shows the chooser, fixes up and checks the chosen name, confirms any overwrite, then passes
	 * the file to action(File). Cancelling the chooser or the overwrite prompt, or failing the
	 * extension check, returns without saving.
	 */
	public void action()
	{
		String chooserTitle = getActionResourceString("Chooser.title", 
				ResourceManagement.getResources().getString("Action.SaveEmulatorStateToFile.Name"));

		// Use file chooser so user can pick up where he left last time! 
		JFileChooser chooser = null;
		if(lastBrowsedDir!=null)
			chooser = new JFileChooser(lastBrowsedDir);
		else
			chooser = new JFileChooser();
		// The all-files filter stays selectable, so a name with any extension can be picked; the
		// filter check further down then rejects it.
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setDialogTitle(chooserTitle);
		chooser.setFileFilter(fileFilter);
		int returnVal = chooser.showSaveDialog(parentFrame);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
		    File file = chooser.getSelectedFile();

		    // force the filename to have the correct extension
		    String filename = file.getPath();
		    String ext = Utils.getExtension(file);
		    // For example, "mystate" becomes "mystate.84state". "mystate.txt" keeps its extension
		    // and then fails the filter check below, which shows an error and returns.
		    if (ext == null)
		    {
			// if the file has no extension, then append one
			filename = filename + ".84state";
			file = new File(filename);
		    }

		    if (fileFilter.accept(file) == false)
		    {
				Object[] msgArgs = { file.getName() };
				String msg =  MessageFormat.format(ResourceManagement
						.getResources().getString(
								"Error.CantSaveEmuStateAsType"), msgArgs);
			JOptionPane.showConfirmDialog(ApplicationMainForm.m_mainFrame,
							msg,
							getAppResources().getString("AppName"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.ERROR_MESSAGE);
			    return;
		    }

		    if (file.exists() == true)
		    {
			// ask if the user would like to overwrite the file
			
			Object[] msgArgs = { file.getName() };
			String msg =  MessageFormat.format(ResourceManagement
					.getResources().getString(
							"Error.FileAlreadyExists"), msgArgs);
			int n = JOptionPane.showConfirmDialog(ApplicationMainForm.m_mainFrame,
					msg,
					getAppResources().getString("AppName"),
					JOptionPane.YES_NO_OPTION);
			    // Any answer other than Yes, including closing the dialog, cancels the save.
			    if (n != JOptionPane.YES_OPTION)
			    {
				return;
			    }
		    }
		    action(file);
		}
	}
	
	/**
	 * Saves straight to the given path, with no chooser, extension check or overwrite prompt.
	 */
	public void action(String fileName){
		File file = new File(fileName);
		action(file);
	}
	/**
	 * Shared end point of both entry points; the dialog checks have run only when the call came
	 * from action().
	 */
	public void action(final File file){
		lastBrowsedDir = file.getAbsolutePath();
		
		// Ensure directory has been created!
		File parentDir = file.getAbsoluteFile().getParentFile();
		// Creates the parent folder when it is absent; File.mkdir makes only that single level.
		if(!parentDir.exists())
			parentDir.mkdir();
		
		SwingWorker worker = new SwingWorker() {
		    // Carries any exception from construct to finished, where a non-null value brings up
		    // the error dialog.
		    protected Exception m_err = null;
		    public Object construct() 
		    {
				try
				{
				    TIEmulator emu = main.getEmuPane().getEmulator(); 
				    emu.SaveCalculatorState(file);
				    // Reached only when SaveCalculatorState returns without throwing, so a failed
				    // save is never added to the open-file list.
				    main.getOpenFileList().addItem(file);
				}
				catch (IOException e)
				{
					// Delete file if error
					file.delete();
					// Show error
					m_err = e;
				}
				catch (Exception e)
				{
					// Other exceptions are reported the same way but leave the file in place; only
					// an IOException deletes it.
					m_err = e;
				}
				return null; //required by SwingWorker, but we don't use it
		    }
		    public void setup()
		    {
			super.setup();
			// Show wait cursor
			parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		    }
		    // Restores the cursor set in setup. If m_err is set, it shows the generic
		    // CantSaveToLocation message without the exception's own text.
		    public void finished()
		    {
			super.finished();
			// Restore the default cursor
			parentFrame.setCursor(Cursor.getDefaultCursor());
			if(m_err!=null){
				JOptionPane.showConfirmDialog(ApplicationMainForm.m_mainFrame,
						getAppResources().getString("Error.CantSaveToLocation"),
						getAppResources().getString("AppName"),
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE);
			    return;
			}

		    }
		};
		worker.start();
	}
	
    public void setScriptEditorWnd(ScriptEditorWnd editor) {
        this.editor = editor;
    }
    
    public ScriptEditorWnd getScriptEditorWnd() {
        return editor;
    }
    
    /**
     * Clears the shared start location, so the next chooser from any instance opens at the
     * chooser's default directory.
     */
    public static void resetLastBrowsedDir(){
    	lastBrowsedDir = null;
    }
}
