/*
 * Action that starts recording by passing each call on to the script editor window given at
 * construction.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class RecordAction extends ACAction {
	private static final Logger LOG;
	
	static
	      { // setup the Logger for the class
	          // Builds the logger by resolving a class by name; a missing class surfaces as
	          // NoClassDefFoundError during class initialization.
	          Class cls = null;

	          try {
	              cls = Class.forName("com.ti.eps.emu84.app.action.CloseAction");
	          } catch (ClassNotFoundException x) {
	              throw new NoClassDefFoundError(x.getMessage());
	          }

	          LOG = Logger.getInstance(cls);
	      }

	
	protected ScriptEditorWnd editor = null;
	
	protected ApplicationMainForm main = null;
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "Record";
	
	public RecordAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor) {
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
		this.editor = editor;		
		this.main = main;

	}

	public void action(ActionEvent e) {
		// Does nothing when constructed without an editor; the recording itself is carried out by
		// the editor's Record method.
		if ( editor != null)
        {
            editor.Record();
        }
	}
	
}
