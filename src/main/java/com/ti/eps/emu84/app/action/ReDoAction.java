/*
 * Redo for script editing: applies the next redo on the undo manager of the editor given at
 * construction or, when none was given, of the script editor in the selected tab. It then
 * refreshes the enabled state of this action and of the application's undo action.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

public class ReDoAction extends ACAction {
	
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
	
	
	protected ScriptEditorWnd editor = null;
	
	protected ApplicationMainForm main = null;
	
protected UndoManager undo;
	
	/**
	 * The action id
	 */
	  protected static final String ACTIONID	= "Redo";
	  
	public ReDoAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor) {
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
		this.editor = editor;		
		this.main = main;
	}

	public void action(ActionEvent e) {
		// The tab-derived editor goes into a local copy, so it is used for this call only; with a
		// null field the selected tab is looked up again on every call.
		ScriptEditorWnd editor = this.editor;
		if (editor == null)
		{
			Object tempObj;
            tempObj = main.getTabbedPane().getSelectedComponent();
            getAppResources();
            if (tempObj instanceof ScriptEditorWnd)
            {
            	editor = (ScriptEditorWnd) tempObj;
            	undo = editor.getScriptEditor().getUndoManager();
            }
            else
            {
            	// The selected tab is not a script editor, so there is nothing to redo.
            	return;
            }
		}
		
		undo = editor.getScriptEditor().getUndoManager();
		redo();
			
		
	}
	
	/**
	 * Needs undo to be set first, as action does; a CannotRedoException is only printed, and both
	 * states are still refreshed.
	 */
	public void redo() 
	{
		 try {
			 undo.redo();
		 } 
		 catch (CannotRedoException ex) 
		 {
             ex.printStackTrace();
		 }
		 updateRedoState(undo);
		 ApplicationMainForm.getUndoAction().updateUndoState(undo);
     }
	
	public void updateRedoState(UndoManager undo) 
	{
        // Enabled exactly when the manager has something left to redo; the label is then reset
        // from the Action.Redo.Name resource.
        if (undo.canRedo()) 
        {
            setEnabled(true);
        } 
        else 
        {
            setEnabled(false);
        }
        putValue(Action.NAME, getAppResources().getString("Action.Redo.Name"));
     }
}
