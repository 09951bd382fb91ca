package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class CopyScreenShotAction extends ACAction 

{
	private static final Logger LOG = Logger.getInstance(CopyScreenShotAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "CopyScreenShot";
	protected ScreenShotWindow screenCaptureWnd = null;

	/*************************************************************************

		Constructor

			@param ssc	Screen shot window owning this action

	*************************************************************************/
	public CopyScreenShotAction(ScreenShotWindow ssc)
	{
		// The window serves as the ACAction parent and as the source of the screen shot.
		super (ACTIONID, ResourceManagement.getAPP_NAME(), ssc);

		screenCaptureWnd = ssc;
	}


	/**************************************************************************

		copies the selected screen shot to the clipboard.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// With a null window nothing happens; otherwise a screen shot must be selected, since
		// getSelectedScreenShot is used without a check.
		if(screenCaptureWnd != null)
		{
			screenCaptureWnd.getSelectedScreenShot().CopyToClipboard();
		}

	}
};
