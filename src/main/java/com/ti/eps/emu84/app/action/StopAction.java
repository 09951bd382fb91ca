/*
 * Action bound to the Stop ID that calls stop on the script editor window given at construction.
 * The main form is stored but not used here.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

@SuppressWarnings("serial")
public class StopAction extends ACAction
{
    protected ScriptEditorWnd editor = null;
    protected ApplicationMainForm main = null;
    private static final Logger LOG = Logger.getInstance(CloseAction.class);

    protected static final  String ACTIONID = "Stop";
   

    public StopAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
	super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	this.editor = editor;
	this.main = main;
    }
    
    /**
     * If no editor was given, the action does nothing; the editor is never looked up from the main
     * form.
     */
    public void action(ActionEvent evt)
    {
	if (editor != null)
	    editor.stop();
    }
    

}
