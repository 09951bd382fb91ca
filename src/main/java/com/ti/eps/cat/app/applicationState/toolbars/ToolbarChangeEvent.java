/*
 * Event that pairs an event source with a ToolbarSettings object and hands that object back
 * unchanged through its getter.
 */
package com.ti.eps.cat.app.applicationState.toolbars;

import java.util.EventObject;

public class ToolbarChangeEvent extends EventObject {
    
    /**
     * Holds whatever the constructor receives, so it is null when the constructor is given null.
     */
    ToolbarSettings m_toolbarSettings = null;
    
    public ToolbarChangeEvent(Object source, ToolbarSettings toolbarSettings) {
        super(source);
        m_toolbarSettings = toolbarSettings;
    }
    
    public ToolbarSettings getToolbarSettings() {
        return m_toolbarSettings;
    }
    
}
