/*
 * Edit-menu paste for the script editor: each call hands the event to Swing's standard paste
 * action, which inserts the system clipboard contents into a text component.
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

public class PasteAction extends ACAction {
	
	private static final Logger LOG;
	
	/**
	 * Looks up a class by name to build the shared logger; a lookup failure is rethrown as
	 * NoClassDefFoundError, which aborts class initialization.
	 */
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
	
	
	protected ScriptEditorWnd editor = null;
	
	protected ApplicationMainForm main = null;
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "Paste";
	  
	public PasteAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor) {
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
		this.editor = editor;		
		this.main = main;
	}

	public void action(ActionEvent e) {		
		// A new Swing paste action is made per call; it picks its target from the event source if
		// that is a text component, otherwise from the most recently focused one.
		DefaultEditorKit.PasteAction puta = new DefaultEditorKit.PasteAction();
		puta.actionPerformed(e);		
	}
	
}
