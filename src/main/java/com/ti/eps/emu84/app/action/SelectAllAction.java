/*
 * Selects all text in the editing area of the main tabbed pane's selected tab. That is either a
 * script editor tab or the key-press history panel in the first tab. It runs the panel's own
 * action named "select-all", looked up through Utils, and passes the original event on.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorPanel;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.eps.emu84.app.Utils;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class SelectAllAction extends ACAction
{
    protected ScriptEditorWnd editor = null;  
    protected ApplicationMainForm main = null;
    private static final Logger LOG = Logger.getInstance(DeleteAction.class);

    protected static final  String ACTIONID = "SelectAll";
   
    public SelectAllAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
	super (ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
	this.editor = editor;
	this.main = main;
    }
    
    /**
     * The tab lookup below runs only when no editor was given at construction. When an editor was
     * given, this method takes no step at all.
     */
    public void action(ActionEvent evt)
    {
	// The active component!
	ScriptEditorWnd editor = this.editor;
	if (editor == null){
	    Object tempObj = main.getTabbedPane().getSelectedComponent();
	    getAppResources();
	    
		if(tempObj instanceof ScriptEditorWnd){
		    editor =  (ScriptEditorWnd)tempObj;
		    ScriptEditorPanel editorpanel=editor.getScriptEditor();
		    // Focus moves to the panel before the select-all action runs on it.
		    editorpanel.requestFocus();
		Action temp = Utils.getActionByName("select-all", editorpanel);
		temp.actionPerformed(evt);
	    }else if(main.getTabbedPane().getSelectedIndex()==0){
		ScriptEditorPanel editorpanel=main.getKeyPressHistoryPanel();
		editorpanel.requestFocus();
		Action temp = Utils.getActionByName("select-all", editorpanel);
		temp.actionPerformed(evt);
	    }
	}
    }
}
