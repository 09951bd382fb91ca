package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class AddBorderToScreenAction extends ACAction 

{
	private static final Logger LOG = Logger.getInstance(AddBorderToScreenAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "AddBorderToScreenCapture";
	protected ScreenShotWindow screenCaptureWnd = null;

	/*************************************************************************

		Constructor

			@param ssc	Screen shot window owning this action

	*************************************************************************/
	public AddBorderToScreenAction(ScreenShotWindow ssc)
	{
		// The screen shot window is passed both as the parent for ACAction and as the target of
		// addBorder.
		super (ACTIONID, ResourceManagement.getAPP_NAME(), ssc);

		screenCaptureWnd = ssc;
	}


	/**************************************************************************

		performs action defined for this action object.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// With a null window the action does nothing when fired.
		if(screenCaptureWnd != null)
		{
			screenCaptureWnd.addBorder();
		}

	}
};
