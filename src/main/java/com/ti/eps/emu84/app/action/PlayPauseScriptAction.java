/*
 * Menu or toolbar action that toggles script playback by passing each call on to the script editor
 * window given at construction.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class PlayPauseScriptAction extends ACAction {
	private static final Logger LOG;
	
	static
	      { // setup the Logger for the class
	          // Resolves this class by name for its logger; a lookup failure becomes a
	          // NoClassDefFoundError during class initialization.
	          Class cls = null;

	          try {
	              cls = Class.forName("com.ti.eps.emu84.app.action.PlayPauseScriptAction");
	          } catch (ClassNotFoundException x) {
	              // Note: This should not happen since we are looking for ourselves!
	              throw new NoClassDefFoundError(x.getMessage());
	          }

	          LOG = Logger.getInstance(cls);
	  }
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "PlayPause";
	
	/**
	 * The editor window reference
	 */
	protected ScriptEditorWnd editor = null;
	
	protected ApplicationMainForm main = null;
	
	public PlayPauseScriptAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor) {
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
		this.editor = editor;
		this.main = main;

	}

	public void action(ActionEvent e) {
		// With no editor given to the constructor the action does nothing; whether this call plays
		// or pauses is left to the editor.
		if (editor != null)
      {
            editor.playPauseScript();
        }	
	}
	
}
