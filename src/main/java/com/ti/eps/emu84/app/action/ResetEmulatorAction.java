/*
 * Action that resets the emulator by passing each call on to the main application form.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ResetEmulatorAction extends ACAction {
	private static final Logger LOG;

	static
	      { // setup the Logger for the class
	          Class cls = null;

	          try {
	              cls = Class.forName("com.ti.eps.emu84.app.action.CloseAction");
	          } catch (ClassNotFoundException x) {
	              throw new NoClassDefFoundError(x.getMessage());
	          }

	          LOG = Logger.getInstance(cls);
	      }
	
	/**
	 * The editor window reference
	 */
	protected ScriptEditorWnd editor = null;
	
	protected ApplicationMainForm main = null;
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "ResetEmulator";
	
	/**
	 * Unlike the script actions, this one takes no editor; only the main form is needed to reset.
	 */
	public ResetEmulatorAction(JFrame parentFrame, ApplicationMainForm main) {
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
		this.main = main;
	}

	public void action(ActionEvent e) {
		// A null main form makes the action do nothing; the reset itself is carried out by the
		// form's ResetEmulator method.
		if ( main != null)
        {
            main.ResetEmulator();
        }
		
	}
}
