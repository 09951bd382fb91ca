package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 * Action for going to the next screen capture in the screen shot window.
 */
public class NextScreenAction extends ACAction
{
    private static final Logger LOG = Logger.getInstance(NextScreenAction.class);

    protected static final String ACTIONID = "NextScreenCapture";  
    protected ScreenShotWindow screenCaptureWnd;

    public NextScreenAction(ScreenShotWindow ssc)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
        screenCaptureWnd = ssc;
    }

    /**
     * This method extends from the parent to perform its work.
     */

    public void action(ActionEvent ae)
    {
        // The capture window is also the action's parent component. If none was given, the action
        // does nothing.
        if (screenCaptureWnd != null)
            screenCaptureWnd.next();
    }

}
