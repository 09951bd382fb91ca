/*
 * Undoes the last edit in a script editor and then refreshes the enabled state of both the undo
 * and the redo actions. action() uses the editor given at construction or, when that is null, the
 * script editor in the main form's selected tab. It stores that editor's UndoManager in the shared
 * undo field and calls undo(). undo() undoes one edit on that field's manager and updates this
 * action and the application's redo action from the same manager, so the field must be set before
 * undo() runs.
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
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

///////////////////////////////////////////////////////////////////////////////
/// \class UnDoAction
///
/// \brief  This class represents UnDoAction.
///
/// UnDoAction contains all methods required to perform the UnDoAction
///////////////////////////////////////////////////////////////////////////////
public class UnDoAction 
    extends ACAction
{
    private static final Logger LOG
    = Logger.getInstance(UnDoAction.class);
    /**
     * Identifier handed to ACAction by the constructor.
     */
    protected static final String ACTIONID = "Undo";
 
    // Editor to handle the action 
    protected ScriptEditorWnd editor = null;
    // Main to handle the action 
    protected ApplicationMainForm main = null;

    // This is the undo manager
    protected UndoManager undo;

  //////////////////////////////////////////////////////////////////////////
  // Constructor - UnDoAction
  //////////////////////////////////////////////////////////////////////////
  public UnDoAction(JFrame mainWin, ApplicationMainForm main,  ScriptEditorWnd editor)
  {
    // Registers this action under the "Undo" id together with the application name and the owning
    // frame.
    super(ACTIONID, ResourceManagement.getAPP_NAME(), mainWin); 
    this.editor = editor;
    this.main = main;
  }

  //////////////////////////////////////////////////////////////////////////
  ///   Performs the UnDo Action
  //////////////////////////////////////////////////////////////////////////
  public void action(ActionEvent e)
  {
    ScriptEditorWnd editor = this.editor;
    // A null editor means this action is not tied to one editor, so the target is resolved on each
    // call from the selected tab.
    if(editor == null)
    {      
        // No fixed editor: use the one in the selected tab
        Object tempObj = main.getTabbedPane().getSelectedComponent();
        getAppResources();
        
        // A selected tab that is not a script editor, or no selected tab (null fails instanceof),
        // ends the action with nothing undone and no state changed.
        if(tempObj instanceof ScriptEditorWnd)
        {
            editor = (ScriptEditorWnd) tempObj;
            undo = editor.getScriptEditor().getUndoManager();
        } 
        else
        {
            return;
        }
    }
    
    // Whichever branch picked the editor, its manager is read here so that undo() and both state
    // updates work on the same manager.
    undo = editor.getScriptEditor().getUndoManager();
    undo();
  }    
  
  public void undo() 
  {
    try 
    {
        // CannotUndoException is thrown when the manager has nothing to undo; it is printed, and
        // the state updates below still run.
        undo.undo();
    } 
    catch (CannotUndoException ex) 
    {
      ex.printStackTrace();
    }
    
    // Undoing changes what can be undone and redone, so this action and the redo action are both
    // refreshed from the same manager.
    updateUndoState(undo);
    ApplicationMainForm.getRedoAction().updateRedoState(undo);
  }


  //////////////////////////////////////////////////////////////////////////
  ///   Updates the UnDo State
  //////////////////////////////////////////////////////////////////////////
  public void updateUndoState(UndoManager undo) 
  {
    // The action stays enabled only while the manager still holds an edit that can be undone.
    if (undo.canUndo()) 
    {
      this.setEnabled(true);
      
    } 
    else 
    {
      this.setEnabled(false);
      
    }
    // The label is set again from the "Action.Undo.Name" resource on every update.
    this.putValue(Action.NAME,getAppResources().getString("Action.Undo.Name"));
  }
}
