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
import javax.swing.text.DefaultEditorKit;

/**
 * 84 Plus Application "Delete" action.
 */
public class DeleteAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID="Delete";

    protected ScriptEditorWnd editor; // may be null
    protected ApplicationMainForm main; // may be null

    public DeleteAction(JFrame parentFrame, ApplicationMainForm main, ScriptEditorWnd editor)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
        this.editor = editor;
        this.main = main;
    }

    public void action(ActionEvent e)
    {
        // Get the script editor if this action is associated with it's menu item.
        ScriptEditorWnd ed = editor;
        // The branches below run only when no editor was supplied at construction. main must then
        // be non-null, because it is dereferenced without a check.
        if (ed == null)
        {
            // Get the selected window.
            Object obj = 
                    main.getTabbedPane().getSelectedComponent();
    
            // Get module resources.
            this.getAppResources();
                
            // Make sure it's the ScriptEditorWnd class.
            if (obj instanceof ScriptEditorWnd)
            {
                // Get the script editor panel.
                ed = (ScriptEditorWnd)obj;
                // The selected tab is a script editor. Focus is requested first so that the panel
                // is the active text target before the delete runs.
                ScriptEditorPanel sourcePanel = ed.getScriptEditor();
            
                // Request the panel gain focus.
                sourcePanel.requestFocus();
            
                // Delete the next character in the source.
                final Action a = Utils.getActionByName(DefaultEditorKit.deleteNextCharAction, sourcePanel);
                // This assumes Utils returns a delete action for this panel. A null result would
                // throw a NullPointerException here.
                a.actionPerformed(e);
            }
            
            else if (main.getTabbedPane().getSelectedIndex() != 0)
                ; // Not a ScriptEditorWnd nor BatchGenerationlWnd.
            else
            {
                // Get the KeyPressHistoryPanel.
                final ScriptEditorPanel sourcePanel = main.getKeyPressHistoryPanel();
    
                // Request the panel gain focus.
                sourcePanel.requestFocus();
    
                // Delete the next character in the source.
                final Action a;
                // Tab index 0 is treated as the key press history panel. The character after its
                // caret is deleted, as for a script editor.
                a = Utils.getActionByName(DefaultEditorKit.deleteNextCharAction, sourcePanel);
                a.actionPerformed(e);
            }
        }
        else
        {
            // Get the script editor panel of the associated editor.
            ScriptEditorPanel sourcePanel = ed.getScriptEditor();

            // Request the panel gain focus.
            sourcePanel.requestFocus();

            // Delete the next character in the source.
            final Action a = Utils.getActionByName(DefaultEditorKit.deleteNextCharAction, sourcePanel);
            a.actionPerformed(e);
        }
    }

    static Class logClass;
    static
    {
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.DeleteAction") : logClass;
        LOG = Logger.getInstance(c);
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error, so a missing class aborts the static
     * initialiser instead of being handled.
     */
    static Class getClass(String name)
    {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
