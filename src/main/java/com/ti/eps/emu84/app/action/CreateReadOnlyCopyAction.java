/*
 * Lets the user pick one or more .84script files and hands each one to
 * ResourceManagement.doCreateReadOnlyCopy. The file chooser is shown only when the "always show
 * snapshot" option is set; otherwise the action returns without doing anything. ScriptFileFilter
 * limits the chooser to directories and .84script files. Any Throwable raised along the way is
 * logged rather than propagated.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.emu84.app.AlertDialog;
import com.ti.eps.emu84.app.ApplicationState;
import com.ti.eps.emu84.app.ContractID;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.Logger;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.util.NukeKeyHelper;
import com.ti.util.TIFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**

	This action is used to convert a selected script to a read-only
	script.

**/

public class CreateReadOnlyCopyAction extends BaseApplicationAction { 


	/**
		Constructor.
	**/
	public CreateReadOnlyCopyAction(ApplicationState c) {
		super(c, ResourceManagement.getResources().getString(ContractID.Common.Menu_Read_Only_Script),
					ResourceManagement.getResources().getIcon(ContractID.Main.MENU_SNAPSHOT + ".image"), null, 
					ResourceManagement.getResources().getString(ContractID.Main.MENU_SNAPSHOT + ".description"),
					NukeKeyHelper.str2stroke(ResourceManagement.getResources().getString(ContractID.Main.MENU_SNAPSHOT + ".hotkey")),
					new MnemonicInfo(ResourceManagement.getResources().getString(ContractID.Main.MENU_SNAPSHOT + ".mnemonic"),
					ResourceManagement.getResources().getString(ContractID.Main.MENU_SNAPSHOT + ".mnemonic_description"))
		      );
	}


	/**
		Validates the selected script can be converted, and if so convert it.
	**/
	protected void doActionPerformed(ActionEvent evt) {
		// Calling super first closes the menu before the modal chooser opens.
		super.doActionPerformed(evt);

		try {
			// The chooser opens in the recent directory, which the loop below updates after each
			// copy.
			JFileChooser fc = new JFileChooser(ResourceManagement.getPropertyRecentDir84());
			fc.setMultiSelectionEnabled(true);
			fc.setFileFilter(new ScriptFileFilter (this));

			fc.setDialogTitle(ResourceManagement.getResources().getString(ContractID.CreateReadOnlyCopy.DialogTitle));

			String currentDir = ResourceManagement.getPropertyDir84();
			boolean userSelection = false;
			boolean alwaysShow = ResourceManagement.isOptionOpenAlwaysShowSnapshotSet();

			userSelection = alwaysShow;
			// The chooser is shown once while alwaysShow is true; any answer clears it and ends the
			// loop once the files are handled.
			while (alwaysShow || userSelection) {
				if (alwaysShow) {
					userSelection = false;
				}
					
				// Because of short-circuiting, the dialog opens only while alwaysShow is still
				// true; cancelling leaves approved false and skips the copy.
				boolean approved = !alwaysShow || (fc.showOpenDialog (m_controller.getParentFrame()) == JFileChooser.APPROVE_OPTION);
				alwaysShow = false;
				if (approved){
					// Create copy of script
					File selFiles[] = fc.getSelectedFiles();
					if (selFiles != null) {
						for (int nLoop = 0 ; nLoop < selFiles.length ; nLoop++) {
							File selFile = selFiles[nLoop];
			
							// With no current directory, no copy is made; the user instead gets an
							// alert naming the file.
							if (currentDir == null) {
								String justFileName = selFile.getName();
								// The name is cut after the last backslash and then after the last
								// slash. For example, "x\\y.84script" becomes "y.84script"; a
								// slash at index 0 or 1 is not cut, because i > 1 is required.
								int i = justFileName.lastIndexOf("\\");
								if (i >= 0) {
									justFileName = justFileName.substring(i+1);
								}
								i = justFileName.lastIndexOf("/");
								if (i > 1) {
									justFileName = justFileName.substring (i+1);
								}
								AlertDialog alert = new AlertDialog (m_controller.getParentFrame(), ResourceManagement.getResources().getString(ContractID.Log.FileNotOpened) + justFileName, ResourceManagement.getReadOnlyCopyCreated());
							}
							else {
								ResourceManagement.doCreateReadOnlyCopy (selFile);
								// The recent directory is updated after each file, so it ends up
								// as the parent directory of the last file in the selection.
								ResourceManagement.setPropertyRecentDir (selFile.getParent());
							}
							selFiles[nLoop] = null;
						}
						selFiles = null;
					}
				}
			}
		}
		catch (Throwable t) {
				LOG.error(t);
		}
	}


	static final Logger LOG = Logger.getInstance(CreateReadOnlyCopyAction.class);
}

/**
 * Keeps directories visible so the user can navigate, and shows only files whose extension is
 * exactly "84script".
 */
final class ScriptFileFilter extends FileFilter {
	ScriptFileFilter (CreateReadOnlyCopyAction a) {
		action = a;
	}

	//Accept all directories and all 84script files.
	public boolean accept (File f) {
		if (f.isDirectory()) 
			return true;

		String ext = TIFileFilter.getExtension (f);
		if (ext != null && ext.equals("84script")) 
			return true;

		// The trace message is built only when trace logging is on, which avoids string building
		// for every rejected file.
		if (CreateReadOnlyCopyAction.LOG.isTraceEnabled()) {
			CreateReadOnlyCopyAction.LOG.trace (new StringBuffer("Filename '")
							.append(f.getName())
							.append("' does not end with '.")
							.append ("84script")
							.append("' so is not be offered.").toString());
		}						
		
		return false;
	}
	

	//The description of this filter
	public String getDescription() {
		return ResourceManagement.getResources().getString("ScriptType.Description");
	}

	final CreateReadOnlyCopyAction action;
}
