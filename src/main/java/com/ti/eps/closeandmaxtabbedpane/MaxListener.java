package com.ti.eps.closeandmaxtabbedpane;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Told by a CloseAndMaxTabbedPane of a mouse event of its tabs; the pane's getOverTabIndex
 * names the tab.
 */
public interface MaxListener extends EventListener {

	void maxOperation(MouseEvent e);
}
