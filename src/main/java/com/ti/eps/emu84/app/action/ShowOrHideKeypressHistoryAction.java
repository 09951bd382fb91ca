/*
 * Menu action that passes the show-or-hide key-press history request to the ApplicationMainForm.
 * The class keeps no visibility state of its own and does no other work.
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
public class ShowOrHideKeypressHistoryAction extends ACAction
{
    protected ScriptEditorWnd editor = null;
    protected ApplicationMainForm main = null;
    private static final Logger LOG = Logger.getInstance(CloseAction.class);

    protected static final  String ACTIONID = "ShowOrHideKeypressHistory";
   

    public ShowOrHideKeypressHistoryAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
	super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	this.editor = editor;
	this.main = main;
    }
    
    /**
     * If no main form was given, the action does nothing. The stored editor is not used on this
     * path.
     */
    public void action(ActionEvent evt)
    {
	if(main!=null)
	    main.ShowOrHideKeypressHistory();
    }
    

}
