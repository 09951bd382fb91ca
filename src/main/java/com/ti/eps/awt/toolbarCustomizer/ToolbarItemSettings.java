package com.ti.eps.awt.toolbarCustomizer;

import javax.swing.Icon;

/**
 * One button that a toolbar can hold: its id, texts and icons.
 */
public class ToolbarItemSettings {

    private final String m_id;

    private final String m_name;

    private final String m_longDescription;

    private final Icon m_smallIcon;

    private final Icon m_mediumIcon;

    public ToolbarItemSettings(String id, String name, String shortDescription,
            String longDescription, Icon smallIcon, Icon mediumIcon, Icon largeIcon) {
        m_id = id;
        m_name = name;
        m_longDescription = longDescription;
        m_smallIcon = smallIcon;
        m_mediumIcon = mediumIcon;
    }

    public String getID() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public String getLongDescription() {
        return m_longDescription;
    }

    public Icon getSmallIcon() {
        return m_smallIcon;
    }

    public Icon getMediumIcon() {
        return m_mediumIcon;
    }

    public String toString() {
        return m_name;
    }
}
