/*
 * Listener with one callback that receives a ToolbarChangeEvent.
 */
package com.ti.eps.cat.app.applicationState.toolbars;

import java.util.EventListener;

public interface ToolbarListener extends EventListener {

    public void toolbarChanged(ToolbarChangeEvent event);

}
