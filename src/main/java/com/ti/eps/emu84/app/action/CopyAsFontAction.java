package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/*************************************************************************

	Defines actions performed by the main application.

*************************************************************************/
public class CopyAsFontAction extends ACAction
{
	private static final Logger LOG = Logger.getInstance(CloseAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "CopyAsFont";
	protected ScriptEditorWnd editor = null;
	protected ApplicationMainForm main = null;

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action
			@param main	Main application form
			@param editor	Script editor window

	*************************************************************************/
	public CopyAsFontAction(JFrame parent, ApplicationMainForm main, ScriptEditorWnd editor)
	{
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parent);
		this.main = main;
		this.editor = editor;
	}

	/*************************************************************************

	   Lets the main form copy the current text as font, showing a wait
	   cursor meanwhile.

	  *************************************************************************/  
	public void action(ActionEvent e)
	{
		// Only OutOfMemoryError is caught and printed; other throwables propagate after the
		// finally block resets the cursor.
		try{
			parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The main form must be set, as it is used without a check.
			main.CopyAsFont();
		}catch(OutOfMemoryError t){
			System.out.println("In CopyAsFontAction: "+t+" OCCURED!!!!!!!!!!!!!!!!!!!");
		}finally{
			parentFrame.setCursor(Cursor.getDefaultCursor());
		}
	}

};
