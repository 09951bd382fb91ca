package com.ti.eps.cat.app.applicationState.toolbars;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;

/**
 * Holds the toolbar layout: text and icon options, the ordered action names and the map from name
 * to action.
 */
public class ToolbarSettings {
    
    // options for text associated with toolbar buttons.
    public static final int TEXT_OPTION_NO_TEXT = 0; 
    public static final int TEXT_OPTION_TEXT_ON_RIGHT = 1; 
    public static final int TEXT_OPTION_TEXT_ON_LEFT = 2;
    public static final int TEXT_OPTION_TEXT_ON_TOP = 3; 
    public static final int TEXT_OPTION_TEXT_ON_BOTTOM = 4; 

    // options for icons associated with toolbar buttons.
    public static final int ICON_OPTION_LARGE_ICON = 0;
    public static final int ICON_OPTION_SMALL_ICON = 1;
    public static final int ICON_OPTION_NO_ICON = 2; 

    int m_textOptions; // drawn text on buttons
    int m_iconOptions; // drawn icon on buttons
    int m_dropBtnOptions; // drawn text on drop buttons
    List m_toolbars; // names of the toolbar actions, in order (separators are dummy actions)
    Map m_toolbarActions; // lookup for toolbar actions by name

    // sets defaults for the settings
    // Makes the toolbars, text and icon options and make the toolbarActions value be
    // an empty map (as compared to null).
    public ToolbarSettings() {
        init(TEXT_OPTION_NO_TEXT, ICON_OPTION_LARGE_ICON, 0,
            new Vector(), new HashMap());
    }

    // Converts a serialized String representing toolbar settings and 
    // the toolbarActions lookup map into objects
    public ToolbarSettings(String toolbarValues, Map toolbarActions) {

        // Expects bracketed fields: text option, icon option, then action names. Example
        // "[1][0][Open][][Save]" gives text 1, icon 0 and the names Open and Save, since empty
        // tokens between brackets are skipped.
        StringTokenizer st;
        int textOption = TEXT_OPTION_NO_TEXT;
        int iconOption = ICON_OPTION_LARGE_ICON;
        Vector tbv = new Vector();

        try {

            // split the settings string on brackets
            st = new StringTokenizer(toolbarValues, "[]");

            // get options
            textOption = Integer.parseInt(st.nextToken());
            iconOption = Integer.parseInt(st.nextToken());

            // get the named toolbar items
            while (st.hasMoreTokens()) {
                tbv.add(st.nextToken());
            }

        }
        catch (Exception ex) {
        }

        // Any failure, such as a null string or a non-numeric option, is swallowed, leaving
        // defaults for each option not yet read and an empty name list. The drop-button option is
        // not in the string, so it stays 0.
        init(textOption, iconOption, tbv, toolbarActions);

    }

    public ToolbarSettings(int textOptions, int iconOptions, 
        List toolbars, Map toolbarActions) {
        init(textOptions, iconOptions, 0, toolbars, toolbarActions);
    }

    public ToolbarSettings(int textOptions, int iconOptions, 
        int dropBtnOptions, List toolbars, Map toolbarActions) {
        init(textOptions, iconOptions, dropBtnOptions, toolbars, toolbarActions);
    }

    private void init(int textOptions, int iconOptions, 
        List toolbars, Map toolbarActions) {
        m_textOptions = textOptions;
        m_iconOptions = iconOptions;
        m_toolbarActions = toolbarActions;
        // Keeps the caller's list and map, not copies, so later changes to them show here.
        m_toolbars = toolbars;
    }

    private void init(int textOptions, int iconOptions, 
        int dropBtnOptions, List toolbars, Map toolbarActions) {
        init(textOptions, iconOptions, toolbars, toolbarActions);
        m_dropBtnOptions = dropBtnOptions;
    }

    public int getTextOptions() {
        return m_textOptions;
    }

    public int getDropBtnOptions() {
        return m_dropBtnOptions;
    }

    public int getIconOptions() {
        return m_iconOptions;
    }

    public List getToolbars() {
        return m_toolbars;
    }

    public Action getToolbarAction(String name) {
        // Null for a name the map lacks.
        return (Action)m_toolbarActions.get(name);
    }

    /**
     * The no-icon option gives null, and an unknown option falls back to "LargeIcon".
     */
    public static String getIconActionKey(int iconOption) {

        String key = null;

        switch (iconOption) {
            case ToolbarSettings.ICON_OPTION_LARGE_ICON:
                key = "LargeIcon";
                break;

            case ToolbarSettings.ICON_OPTION_SMALL_ICON:
                key = "SmallIcon";
                break;

            case ToolbarSettings.ICON_OPTION_NO_ICON:
                key = null;
                break;

            default:
                key = "LargeIcon";
                break;
        }

        return key;
    }

    /**
     * Small icons give null, no-icon gives 2 by 20, and large or unknown options give 2 by 26.
     */
    public static Dimension getSeparatorDim(int iconOption) {

        Dimension sepDim = null;

        switch (iconOption) {
            case ToolbarSettings.ICON_OPTION_SMALL_ICON:
                break;

            case ToolbarSettings.ICON_OPTION_NO_ICON:
                sepDim = new Dimension(2, 20);
                break;

            default:
                sepDim = new Dimension(2, 26);
                break;
        }

        return sepDim;
    }

    public String getIconActionKey() {
        return getIconActionKey(m_iconOptions);
    }

    public Dimension getSeparatorDim() {
        return getSeparatorDim(m_iconOptions);
    }

}
