package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.About;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/*************************************************************************

	Defines actions performed by the main application.

*************************************************************************/
public class AboutAction extends ACAction
{
	private static final Logger LOG = Logger.getInstance(AboutAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "About";
	

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action

	*************************************************************************/
	public AboutAction(JFrame parent)
	{
		// The action keeps no state of its own; the parent frame is held by ACAction.
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parent);
	}

	/*************************************************************************

	    Shows the About dialog over the parent frame.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// The dialog is shown over the frame given to the constructor, each time the action fires.
		About.showAbout(parentFrame);
	}

};
