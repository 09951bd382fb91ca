package com.ti.eps.closeandmaxtabbedpane;

/**
 * Tab UI of CloseAndMaxTabbedPane that shows the close button only on the selected tab and on
 * the tab under the mouse.
 */
public class CloseTabPaneEnhancedUI extends CloseTabPaneUI {

	protected boolean showsCloseButton(int index) {
		return super.showsCloseButton(index) && (index == tabPane.getSelectedIndex() || index == rolloverTab);
	}
}
