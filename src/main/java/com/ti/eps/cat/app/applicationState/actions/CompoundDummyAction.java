package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * A subclass of a dummy action, for use when a dummy action is used to represent
 * an actual grouping of other actions.  If such a case is true, the actual
 * child actions are passed to the constructor for easy reference.
 */
public class CompoundDummyAction extends DummyAction {
    /**
     * The child actions.
     */
    Map m_childActions;    
    
    /**
     * Constructor
     * 
     * @param as The controller associated with this action.
     * @param label The readable label of the action
     * @param smallIcon The icon for this action used for menu items and small 
     * toolbars.
     * @param mediumIcon The icon for this action used for large toolbars. 
     * This may be the same as the smallIcon.
     * @param longDescription A descriptive paragraph about the action mostly 
     * used for pop up bubble help text.
     * @param accelerator The keystroke that will start the action.  It will
     * be used as the accelerator for a menu item.
     * @param mnemonic - The mnemonic character to use for the menu item
     * @param childActions A map of the childActions.  
     */
    public CompoundDummyAction(ApplicationState as, String label, Icon smallIcon, Icon mediumIcon, 
                                           String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic,
                                           Map childActions){
        super(as,label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        // The map is stored and returned as passed, with no copy. Later changes by the caller show
        // through, and null stays null.
        m_childActions = childActions;
    }
    
    /**
     * Get the child actions for this action
     * 
     * @return The Map of child actions
     */
    public Map getChildActions(){
        return m_childActions;    
    }

}
