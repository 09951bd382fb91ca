/*
 * Closes a screenshot window through its exit() method. The window is both the parent handed to
 * ACAction and the object acted on, and a null window turns the action into a no-op.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 ***************************************************************************
 * Action for exiting the Screenshot window.
 ***************************************************************************
 */

public class ExitScreenCaptureWndAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID = "ExitScreenCapture";
    protected ScreenShotWindow screenCaptureWnd;

    public ExitScreenCaptureWndAction(ScreenShotWindow ssc)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
        this.screenCaptureWnd = ssc;
    }

    public void action(ActionEvent e)
    {
        if (screenCaptureWnd != null)
        {
            // What happens on closing is decided by ScreenShotWindow.exit(), not by this action.
            screenCaptureWnd.exit();
        }
    }

    static Class logClass;
    static
    {
        // The logger's class is resolved by reflection once during static initialization, and
        // logClass holds the result.
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.ExitScreenCaptureWndAction") :
                     logClass;
        LOG = Logger.getInstance(c);
    }

    static Class getClass(String name)
    {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
