/*
 * Registers the Export to Movie command with ACAction under the id ExportToMovie and the
 * application name. It keeps references to the main form and script editor supplied by the caller.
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
 * 84 Plus Application Export to movie file command. Not implemented.
 */
public class ExportToMovieAction extends ACAction
{

    private static final Logger LOG;
    protected static final String ACTIONID = "ExportToMovie";

    protected ScriptEditorWnd editor;
    protected ApplicationMainForm main; 

    public ExportToMovieAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        // ACAction receives the parent frame here, not the main form or the editor.
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent e)
    {
        // Not implemented.
    }

    static Class logClass;
    static
    {
        // The logger class is looked up by name once, when this class is initialized.
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.ExportToMovieAction") :
                     logClass;
        LOG = Logger.getInstance(c);
    }

    /**
     * Wraps Class.forName so the static initializer, which cannot throw checked exceptions, can
     * call it; a failure becomes NoClassDefFoundError.
     */
    static Class getClass(String name)
    {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
