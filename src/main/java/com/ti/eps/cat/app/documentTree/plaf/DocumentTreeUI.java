package com.ti.eps.cat.app.documentTree.plaf;

import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Windows tree UI that starts editing on mouse press and repaints the selected rows when focus
 * changes.
 */
public class DocumentTreeUI extends WindowsTreeUI {
    
    /**
     * Responsible for making sure the tree is repainted when focus is gained and lost.
     */
DocumentTreeUI.FocusHandler m_focusHandler = new DocumentTreeUI.FocusHandler();
    
public DocumentTreeUI() {
    super();
}
    
public DocumentTreeUI(JComponent c) {
}
    
public static ComponentUI createUI(JComponent c) {
	return new DocumentTreeUI(c);
}
    
    /**
     * Registers listeners.
     */
protected void installListeners() {
	super.installListeners();
	tree.addFocusListener(m_focusHandler);
}
    
    /**
     * Unregisters listeners.
     */
protected void uninstallListeners() {
	super.uninstallListeners();
	tree.removeFocusListener(m_focusHandler);
}
    
	/**
	 * 
	 * Will return a mouse listener extension that overrides the handling
	 * of the mouse presses and releases
	 * 
	 * 
	 * @see javax.swing.plaf.basic.BasicTreeUI#createMouseListener()
	 */
	protected MouseListener createMouseListener() {
		return new DocumentTreeUI.SelectOnClickMouseHandler();
	}
    
	public class SelectOnClickMouseHandler extends BasicTreeUI.MouseHandler {
		MouseEvent m_e = null;

		public SelectOnClickMouseHandler() {
			super();
		}
	  
		public void mousePressed(MouseEvent e) {
			m_e = e;
			// Editing is attempted on the press itself, without waiting for a release or a click
			// count.
			handlePress(e);
		}

		/**
		 * While the release is handled, startEditing returns the result of the
		 * last press instead of starting editing again.
		 * 
		 * 
		 * @see javax.swing.plaf.basic.BasicTreeUI$MouseHandler#mouseReleased(java.awt.event.MouseEvent)
		 */
	
		public void mouseReleased(MouseEvent e) {
			// While the flag is set, startEditing calls made inside super.mouseReleased return the
			// result of the press instead of starting a second edit.
			m_useCustomStartEditing = true;
			super.mouseReleased(e);
			m_useCustomStartEditing = false;
		}
    
    
		void handlePress(MouseEvent e) {
			if (tree.isRequestFocusEnabled()) {
				tree.requestFocus();
			}
			// The closest row is used, so a press below the last row targets the nearest row.
			TreePath path = getClosestPathForLocation(tree, e.getX(), e.getY());
			startEditing(path, e);
		}
	}
	  
	public class FocusHandler implements FocusListener {
		// implements java.awt.event.FocusListener
		/**
	   * Called when the tree gains focus.
	   */
		
		public void focusGained(FocusEvent e) {
			updateTree(e);
		}
    
		/**
	   * Called when the tree loses focus.
	   */
	
		public void focusLost(FocusEvent e) {
			updateTree(e);
		}
    
		/**
	   * Repaints the bounds of every selected path.
	   */
		public void updateTree(FocusEvent e) {
			if (tree != null) {
				// Nothing is repainted while the tree is not on screen.
				if (!tree.isShowing()) return;
      
				TreePath[] paths = tree.getSelectionPaths();
				if (paths != null) {
					for (int i = 0; i < paths.length; i++) {
						Rectangle pBounds = getPathBounds(tree, paths[i]);
						// Bounds are null for paths that are not visible, such as paths under a
						// collapsed parent; those are skipped.
						if (pBounds != null) {
							tree.repaint(pBounds);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Holds the result of the last real call to super.startEditing.
	 */
	boolean m_startEditing = false;
	boolean m_useCustomStartEditing = false;

	// Returns the last result instead of starting editing while the custom mode is active
	protected boolean startEditing(TreePath path, MouseEvent event) {
		if( !m_useCustomStartEditing ) {
			m_startEditing = super.startEditing(path, event);
		}
		return m_startEditing;
	}
	
}
