/*
 * Action bound to the TakeScreenCapture ID that asks the ApplicationMainForm to take a screen
 * capture. The class itself does not handle any image.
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
public class TakeScreenCaptureAction extends ACAction
{
    protected ScriptEditorWnd editor = null;
    protected ApplicationMainForm main = null;
    private static final Logger LOG = Logger.getInstance(CloseAction.class);

    protected static final  String ACTIONID = "TakeScreenCapture";
   

    /**
     * Takes no editor, so the editor field keeps its null initial value.
     */
    public TakeScreenCaptureAction(JFrame parentFrame, ApplicationMainForm main)
    {
	super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	this.main = main;
    }
    
    /**
     * The request is dropped when the main form is null.
     */
    public void action(ActionEvent evt)
    {
	if(main!=null)
	    main.TakeScreenCapture();
    }
    

}
