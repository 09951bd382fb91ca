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
public class CloseAction extends ACAction
{
	private static final Logger LOG = Logger.getInstance(CloseAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "Close";
	protected ScriptEditorWnd editor = null;
	protected ApplicationMainForm main = null;

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action
			@param main	Main application form
			@param editor	Script editor window

	*************************************************************************/
	public CloseAction(JFrame parent, ApplicationMainForm main, ScriptEditorWnd editor)
	{
		// The editor is stored, but closing goes through the main form and its tabbed pane.
		super (ACTIONID, ResourceManagement.getAPP_NAME(), parent);
		this.editor = editor;
		this.main = main;
	}


	/**************************************************************************

		performs action defined for this action object.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// The main form must be set, as it is used without a check. With no tab selected
		// getSelectedIndex returns -1, and that value reaches closeSelectedScript unchanged.
		int selectedTab = main.getTabbedPane().getSelectedIndex();
		main.closeSelectedScript(selectedTab);
	}
}
