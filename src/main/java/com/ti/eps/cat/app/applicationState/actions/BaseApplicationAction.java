package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.ApplicationAbstractAction;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import resources.ResourceManager;

/**
 * Base for application actions. Each run clears the status text and brackets the work with
 * beginWait/endWait. Subclasses put the work in doActionPerformed.
 */
public abstract class BaseApplicationAction extends ApplicationAbstractAction {
    
    /**
     * Controller - The ApplicationState associated with this action
     */
    ApplicationState m_controller = null;

    /**
     * Constructor
     * 
     * @param baseResourceKey
     *            The base resource key, eg "MainWindowMenu.fileNew"
     * @param as
     *            The ApplicationState controller associated with this action.
     */
    public BaseApplicationAction(String baseResourceKey, ApplicationState as) {
        // Every value comes from baseResourceKey plus a fixed suffix. For example,
        // "MainWindowMenu.fileNew" reads "MainWindowMenu.fileNew.text", ".tooltip", ".smallIcon",
        // ".mediumIcon", ".accessible_description", ".accelerator" and ".mnemonic".
        this(as, getLabel(baseResourceKey), getTooltip(baseResourceKey),
                getSmallIcon(baseResourceKey), getMediumIcon(baseResourceKey),
                getLongDescription(baseResourceKey), getAccelerator(baseResourceKey),
                getMnemonicInfo(baseResourceKey));
    }

    /**
     * Constructor - Note this ctor does not have a tooltip argument.
     * 
     * @param as
     *            The ApplicationState controller associated with this action.
     * @param label
     *            The readabale label of the action
     * @param smallIcon
     *            The icon for this action used for menu items and small
     *            toolbars.
     * @param mediumIcon
     *            The icon for this action used for large toolbars. This may be
     *            the same as the smallIcon.
     * @param longDescription
     *            A descriptive paragraph about the action mostly used for pop up
     *            bubble help text.
     * @param accelerator
     *            The keystroke that will start the action. It will be used as
     *            the accelerator for a menu item.
     * @param mnemonic -
     *            The mnemonic character to use for the menu item
     */
    public BaseApplicationAction(ApplicationState as, String label, Icon smallIcon,
            Icon mediumIcon, String longDescription, KeyStroke accelerator, MnemonicInfo mnemonic) {
        super(label, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        m_controller = as;
    }

    /**
     * Constructor
     * 
     * @param as
     *            The ApplicationState controller associated with this action.
     * @param label
     *            The readabale label of the action
     * @param tooltip
     *            The tooltip used in the status bar
     * @param smallIcon
     *            The icon for this action used for menu items and small
     *            toolbars.
     * @param mediumIcon
     *            The icon for this action used for large toolbars. This may be
     *            the same as the smallIcon.
     * @param longDescription
     *            A descriptive paragraph about the action mostly used for pop up
     *            bubble help text.
     * @param accelerator
     *            The keystroke that will start the action. It will be used as
     *            the accelerator for a menu item.
     * @param mnemonic -
     *            The mnemonic character to use for the menu item
     */
    public BaseApplicationAction(ApplicationState as, String label, String tooltip,
            Icon smallIcon, Icon mediumIcon, String longDescription, KeyStroke accelerator,
            MnemonicInfo mnemonic) {
        super(label, tooltip, smallIcon, mediumIcon, longDescription, accelerator, mnemonic);
        m_controller = as;
    }

    /**
     * Perform the action. Make sure the status icon for the controller is valid
     * and that the subclass handles the real work.
     * 
     * @param evt
     */
    public void actionPerformed(ActionEvent evt) {
        // Clears the previous action's status message before this one runs.
        getController().displayStatus("");
        try {
            beforeAction();
            doActionPerformed(evt);
        } finally {
            afterAction();
        }
    }

    /**
     * Clear the menu selection path.
     * 
     * @param evt
     */
    protected void doActionPerformed(ActionEvent evt) {
        // Subclasses call this first, so an open menu closes before any dialog appears.
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /**
     * Performed before the action. At this time, only indicate that the
     * application is busy.
     */
    protected void beforeAction() {
        // Must stay balanced with afterAction. An override of one needs a matching override of the
        // other.
        getController().beginWait();
    }

    /**
     * Performed after the action. At this time, only indicate that the
     * application is not longer busy.
     */
    protected void afterAction() {
        getController().endWait();
    }

    /**
     * Controller, conveniance method the get the controller of this action
     * 
     * @return The current controller
     */
    protected ApplicationState getController() {
        return m_controller;
    }

    /**
     * Static function to get the label, conveniance used by the super.
     * 
     * @param baseResourceKey
     * @return
     */
    private static final String getLabel(String baseResourceKey) {
        String label = ResourceManager.getString("ToolsMenu.palette.text");
        label = ResourceManager.getString(baseResourceKey + ".text");

        return label;
    }

    /**
     * Static function to get the tooltip, conveniance used by the super.
     * 
     * @param baseResourceKey
     * @return
     */
    private static final String getTooltip(String baseResourceKey) {
        String tooltip = ResourceManager.getString(baseResourceKey + ".tooltip");

        return tooltip;
    }

    /**
     * Conveniance to get an icon
     * 
     * @param baseResourceKey
     * @return
     */
    private static final Icon getIcon(String baseResourceKey, String iconKey) {
        // Both icons use the accessible description as their description text.
        return ResourceManager.getImageIcon(iconKey, getLongDescription(baseResourceKey));
    }

    /**
     * Conveniance to get the small icon
     * 
     * @param baseResourceKey
     * @return
     */
    private static final Icon getSmallIcon(String baseResourceKey) {
        // Two-step lookup: the ".smallIcon" entry holds an image key, and that key is then
        // resolved to the icon.
        String iconKey = ResourceManager.getString(baseResourceKey + ".smallIcon");

        return getIcon(baseResourceKey, iconKey);
    }

    /**
     * Conveniance to get the mediumIcon
     * 
     * @param baseResourceKey
     * @return
     */
    private static final Icon getMediumIcon(String baseResourceKey) {
        String iconKey = ResourceManager.getString(baseResourceKey + ".mediumIcon");

        return getIcon(baseResourceKey, iconKey);
    }

    /**
     * Conveniance to get the long description
     * 
     * @param baseResourceKey
     * @return
     */
    private static final String getLongDescription(String baseResourceKey) {
        String longDescription = "";
        longDescription = ResourceManager.getString(baseResourceKey + ".accessible_description");

        return longDescription;
    }

    /**
     * Conveniance to get the common AccelKey
     * 
     * @param baseResourceKey
     * @return
     */
    private static final KeyStroke getAccelerator(String baseResourceKey) {
        // An absent accelerator or mnemonic resource is handled by ResourceManager. This code adds
        // no checks.
        return ResourceManager.getAccel(baseResourceKey + ".accelerator");
    }

    /**
     * Conveniance to get the mnemonic info
     * 
     * @param baseResourceKey
     * @return
     */
    private static final MnemonicInfo getMnemonicInfo(String baseResourceKey) {
        return ResourceManager.getMnemonicInfo(baseResourceKey + ".mnemonic");
    }

}
