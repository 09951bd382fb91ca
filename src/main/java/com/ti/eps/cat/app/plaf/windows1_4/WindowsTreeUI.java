/*
 * A Windows tree UI whose mouse handler starts editing on press instead of waiting for the
 * release. While super.mouseReleased runs, m_useCustomStartEditing is true, so startEditing
 * returns the cached result of the press rather than starting another edit.
 */
package com.ti.eps.cat.app.plaf.windows1_4;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

public class WindowsTreeUI extends com.sun.java.swing.plaf.windows.WindowsTreeUI {

	public WindowsTreeUI() {
		super();
	}

	public WindowsTreeUI(JComponent c) {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return new WindowsTreeUI(c);
	}

	protected MouseListener createMouseListener() {
		return new SelectOnClickMouseHandler();
	}

	public class SelectOnClickMouseHandler extends BasicTreeUI.MouseHandler {
		MouseEvent m_e = null;
		public void mousePressed(MouseEvent e) {
			m_e = e;
			handlePress(e);
		}
		
		public void mouseReleased(MouseEvent e) {
			// The flag is on only for the duration of the base release handling, so startEditing
			// calls made there reuse the press result.
			m_useCustomStartEditing = true;
			super.mouseReleased(e);
			m_useCustomStartEditing = false;
		}

		void handlePress(MouseEvent e) {
			if (tree.isRequestFocusEnabled()) {
				tree.requestFocus();
			}

			// The closest path is used, so a press below the last row still targets the nearest
			// row.
			TreePath path = getClosestPathForLocation(tree, e.getX(), e.getY());
			startEditing(path, e);
		}

	}

	/**
	 * Result of the last real startEditing call, returned while that call is suppressed.
	 */
	boolean m_startEditing = false;

	boolean m_useCustomStartEditing = false;
	protected boolean startEditing(TreePath path, MouseEvent event) {
		if (!m_useCustomStartEditing) {
			m_startEditing = super.startEditing(path, event);
		}
		return m_startEditing;
	}

}
