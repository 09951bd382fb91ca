/*
 * Insert Text Point command. Each call forwards to insertTextPoint() on the ScriptEditorWnd
 * supplied to the constructor, so the action only ever acts on that editor.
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
 * 84 Plus Application Insert Text Point menu command.
 */
public class InsertTextPointAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID="TextPoint";

    protected ScriptEditorWnd editor; // may be null
    protected ApplicationMainForm main; // may be null

    public InsertTextPointAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent e)
    {
        // A null editor leaves the action inert; unlike the delete action, it never falls back to
        // the main form's selected tab.
        if (editor != null)
            editor.insertTextPoint();
    }

    static Class logClass;
    static
    {
        // Static initialization resolves the logger class by name once; getClass reports a missing
        // class as NoClassDefFoundError.
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.CloseAction") : logClass;
        LOG = Logger.getInstance(c);
    }

    static Class getClass(String name)
    {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
