package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 * Strips the border from the current capture in the screen capture window.
 */
public class RemoveBorderFromScreenAction extends ACAction {
	private static final Logger LOG;

	static
	      { // setup the Logger for the class
	          Class cls = null;

	          try {
	              // Class.forName names this class itself, so the lookup cannot miss while the
	              // class is initializing.
	              cls = Class.forName("com.ti.eps.emu84.app.action.RemoveBorderFromScreenAction");
	          } catch (ClassNotFoundException x) {
	              // Note: This should not happen since we are looking for ourselves!
	              throw new NoClassDefFoundError(x.getMessage());
	          }

	          LOG = Logger.getInstance(cls);
	      }
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "RemoveBorderFromScreenCapture";
	
	/**
	 * The screen capture window reference
	 */
	protected ScreenShotWindow screenCaptureWnd;
	
	public RemoveBorderFromScreenAction(ScreenShotWindow ssc) {
		// The capture window is also the parent component handed to the base action.
		super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
		this.screenCaptureWnd = ssc;
	}

	public void action(ActionEvent e) {
		// With no capture window the action does nothing.
		if (screenCaptureWnd != null)
        {
			screenCaptureWnd.noBorder();
        }
		
	}
}
