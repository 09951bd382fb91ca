package com.ti.eps.awt.toolbarCustomizer;

import javax.swing.Icon;

/**
 * One button that a toolbar can hold: its id, texts and icons.
 */
public class ToolbarItemSettings {

    private final String m_id;

    private final String m_name;

    private final String m_shortDescription;

    private final String m_longDescription;

    private final Icon m_smallIcon;

    private final Icon m_mediumIcon;

    private final Icon m_largeIcon;

    public ToolbarItemSettings(String id, String name, String shortDescription,
            String longDescription, Icon smallIcon, Icon mediumIcon, Icon largeIcon) {
        m_id = id;
        m_name = name;
        m_shortDescription = shortDescription;
        m_longDescription = longDescription;
        m_smallIcon = smallIcon;
        m_mediumIcon = mediumIcon;
        m_largeIcon = largeIcon;
    }

    public String getID() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public String getShortDescription() {
        return m_shortDescription;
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

    public Icon getLargeIcon() {
        return m_largeIcon;
    }

    public String toString() {
        return m_name;
    }
}
