/*
 * Exit menu command that hands shutdown entirely to ApplicationMainForm.exitApp(); beyond that
 * call, the action only keeps a reference to the main form.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * 84 Plus Application "Exit" menu command.
 */
public class ExitAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID="Exit";

    protected ScriptEditorWnd editor; // may be null
    protected ApplicationMainForm main;

    public ExitAction(JFrame parentFrame, ApplicationMainForm main)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        this.main = main;
    }

    public void action(ActionEvent e)
    {
        // There is no null check here, unlike in the insert actions, so the main form given to the
        // constructor must be non-null.
        main.exitApp();
    }

    static Class logClass;
    static
    {
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.CloseAction") : logClass;
        LOG = Logger.getInstance(c);
    }

    static Class getClass(String name)
    {
        // A Class.forName failure becomes NoClassDefFoundError, which aborts initialization of
        // this class.
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
