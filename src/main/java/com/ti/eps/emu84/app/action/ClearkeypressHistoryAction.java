package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/*************************************************************************

	Defines actions performed by the main application.

*************************************************************************/
public class ClearkeypressHistoryAction extends ACAction
{
	private static final Logger LOG = Logger.getInstance(CloseAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "ClearKeypressHistory";
	protected ScriptEditorWnd editor = null;
	protected ApplicationMainForm main = null;

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action
			@param main	Main application form
			@param editor	Script editor window

	*************************************************************************/
	public ClearkeypressHistoryAction(JFrame parent, ApplicationMainForm main, ScriptEditorWnd editor)
	{
		// The editor is stored beside the main form, but the history is cleared through the main
		// form alone.
		super (ACTIONID, ResourceManagement.getAPP_NAME(), parent);
		this.editor = editor;
		this.main = main;
	}


	/**************************************************************************

		performs action defined for this action object.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// With a null main form the action does nothing and raises no error.
		if( this.main != null)
		{
			main.clearKeypressHistory();
		}
	}
}
