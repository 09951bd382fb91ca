/*
 * Action bound to the StepScript ID that asks the script editor window given at construction to
 * step its script. The main form is stored but not used by this action.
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
public class StepScriptAction extends ACAction
{
    protected ScriptEditorWnd editor = null;  
    protected ApplicationMainForm main = null;
    private static final Logger LOG = Logger.getInstance(CloseAction.class);

    protected static final  String ACTIONID = "StepScript";

    public StepScriptAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
	super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	this.editor = editor;
	this.main = main;
    }
    
    /**
     * Prints begin and end markers to standard output around the step. It prints them even when
     * the editor is null and no step is taken.
     */
    public void action(ActionEvent evt)
    {
System.out.println("begin of StepScriptAction");	
	if (editor != null)
	    editor.stepScript();
System.out.println("end of StepScriptAction");		
    }
   

}
