package com.ti.eps.closeandmaxtabbedpane;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab UI of CloseAndMaxTabbedPane: draws a close button at the right of the tabs that
 * showsCloseButton allows, and tells the pane of a click on it (fireCloseTabEvent), of a double
 * click on a tab (fireDoubleClickTabEvent) and of a pop-up click outside the tabs
 * (firePopupOutsideTabEvent).
 */
public class CloseTabPaneUI extends BasicTabbedPaneUI {

	/** Side of the close button */
	protected static final int BUTTON_SIZE = 11;

	/** Space between the title and the close button */
	protected static final int BUTTON_GAP = 6;

	private boolean closeEnabled = true;

	/** The tab under the mouse, -1 if none */
	protected int rolloverTab = -1;

	private final MouseAdapter mouseHandler = new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {
			int index = tabForCoordinate(tabPane, e.getX(), e.getY());
			CloseAndMaxTabbedPane pane = (CloseAndMaxTabbedPane) tabPane;
			if (index < 0) {
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
					pane.firePopupOutsideTabEvent(e);
			} else if (SwingUtilities.isLeftMouseButton(e) && showsCloseButton(index)
					&& getCloseButtonBounds(index).contains(e.getPoint())) {
				pane.fireCloseTabEvent(e, index);
			}
		}

		public void mouseClicked(MouseEvent e) {
			int index = tabForCoordinate(tabPane, e.getX(), e.getY());
			if (index >= 0 && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
				((CloseAndMaxTabbedPane) tabPane).fireDoubleClickTabEvent(e, index);
		}

		public void mouseExited(MouseEvent e) {
			setRolloverTab(-1);
		}
	};

	private final MouseMotionAdapter motionHandler = new MouseMotionAdapter() {
		public void mouseMoved(MouseEvent e) {
			setRolloverTab(tabForCoordinate(tabPane, e.getX(), e.getY()));
		}
	};

	public void installUI(JComponent c) {
		super.installUI(c);
		c.addMouseListener(mouseHandler);
		c.addMouseMotionListener(motionHandler);
	}

	public void uninstallUI(JComponent c) {
		c.removeMouseListener(mouseHandler);
		c.removeMouseMotionListener(motionHandler);
		super.uninstallUI(c);
	}

	/**
	 * @return whether the tabs show their close button
	 */
	public boolean isCloseEnabled() {
		return closeEnabled;
	}

	/**
	 * Shows or hides the close buttons of the tabs.
	 */
	public void setCloseIcon(boolean b) {
		closeEnabled = b;
		tabPane.revalidate();
		tabPane.repaint();
	}

	/**
	 * @return whether the tab at index shows a close button: every tab but the first two (the
	 *         emulator's key press history and large screen) while closing is enabled
	 */
	protected boolean showsCloseButton(int index) {
		return closeEnabled && index > 1;
	}

	protected void setRolloverTab(int index) {
		if (index != rolloverTab) {
			rolloverTab = index;
			tabPane.repaint();
		}
	}

	protected int calculateTabWidth(int tabPlacement, int tabIndex, java.awt.FontMetrics metrics) {
		int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
		return closeEnabled ? width + BUTTON_SIZE + BUTTON_GAP : width;
	}

	/**
	 * The close button of the tab at index: at the right end of the tab, centred in height.
	 */
	protected Rectangle getCloseButtonBounds(int index) {
		Rectangle tab = getTabBounds(tabPane, index);
		return new Rectangle(tab.x + tab.width - BUTTON_SIZE - BUTTON_GAP,
				tab.y + (tab.height - BUTTON_SIZE) / 2, BUTTON_SIZE, BUTTON_SIZE);
	}

	protected void layoutLabel(int tabPlacement, java.awt.FontMetrics metrics, int tabIndex, String title,
			javax.swing.Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		Rectangle r = tabRect;
		if (closeEnabled)
			r = new Rectangle(tabRect.x, tabRect.y, tabRect.width - BUTTON_SIZE - BUTTON_GAP, tabRect.height);
		super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, r, iconRect, textRect, isSelected);
	}

	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		if (showsCloseButton(tabIndex)) {
			Rectangle b = getCloseButtonBounds(tabIndex);
			g.setColor(tabIndex == rolloverTab ? Color.red.darker() : Color.darkGray);
			g.drawLine(b.x + 2, b.y + 2, b.x + b.width - 3, b.y + b.height - 3);
			g.drawLine(b.x + b.width - 3, b.y + 2, b.x + 2, b.y + b.height - 3);
			g.drawLine(b.x + 3, b.y + 2, b.x + b.width - 3, b.y + b.height - 4);
			g.drawLine(b.x + b.width - 4, b.y + 2, b.x + 2, b.y + b.height - 4);
		}
	}
}
