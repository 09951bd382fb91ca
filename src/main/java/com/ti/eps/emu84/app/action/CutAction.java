/*
 * Turns the application's Cut command into Swing's standard text cut. Each call builds a fresh
 * DefaultEditorKit.CutAction and hands it the event, so the cut lands on whichever text component
 * Swing resolves as the target.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.text.DefaultEditorKit;

/**
 * 84 Plus Application "Cut" action
 */
public class CutAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID="Cut";

    protected ScriptEditorWnd editor; // may be null
    protected ApplicationMainForm main; // may be null

    public CutAction(JFrame parentFrame, ApplicationMainForm main,
                                                ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent e)
    {
        // Swing's TextAction uses the event source if it is a text component, otherwise the
        // focused text component; with neither, nothing is cut.
        new DefaultEditorKit.CutAction().actionPerformed(e);
    }

    static Class logClass;
    static
    {
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.CloseAction") : logClass;
        LOG = Logger.getInstance(c);
    }

    static Class getClass(String name)
    {
        // ClassNotFoundException is checked, so it is rethrown as an Error, which the static
        // initializer is allowed to propagate.
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
