/*
 * Opens a new script tab: each action event calls main.RestoreKeypressHistory() and then
 * main.createScriptWindow(), in that order. The main and editor passed to the constructor are kept
 * in fields; only main is used here.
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
 * Action for creating the new script, i.e. a new Script tab 
 *
 */

public class NewScriptAction extends ACAction
{
    private static final Logger LOG = Logger.getInstance(NewScriptAction.class);

    protected static final String ACTIONID = "New_Script";
    
    protected ScriptEditorWnd   editor = null;
    protected ApplicationMainForm main = null;
    
    public NewScriptAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent ae)
    {
        // Runs before the new script window is created.
        main.RestoreKeypressHistory();
        main.createScriptWindow();
    }

}
