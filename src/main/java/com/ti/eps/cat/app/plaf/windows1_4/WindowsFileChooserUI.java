/*
 * A Windows file chooser UI whose only change is the double-click listener installed on the file
 * list. On mouse entry, that listener copies the chooser's transfer handler and drag setting onto
 * the list. On a left double-click, it opens directories and approves the selection for files.
 * Swing calls the static createUI factory to build one UI per chooser.
 */
package com.ti.eps.cat.app.plaf.windows1_4;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.plaf.ComponentUI;

public class WindowsFileChooserUI extends com.sun.java.swing.plaf.windows.WindowsFileChooserUI {
	
	private static Logger m_logger = Logger.getLogger(WindowsFileChooserUI.class.getClass().getName());
	
	/**
	 * Kept so the inner listener can read the chooser's transfer handler and drag flag.
	 */
	private JFileChooser filechooser = null;
	
	public WindowsFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
		this.filechooser = filechooser;
	}

	public static ComponentUI createUI(JComponent c) {
		return new WindowsFileChooserUI((JFileChooser) c);
	}
	
	protected MouseListener createDoubleClickListener(JFileChooser fc, JList list) {
		return new DoubleClickListener(list);
	}

	protected class DoubleClickListener extends MouseAdapter {
		JList list;
		
		public DoubleClickListener(JList list) {
			this.list = list;
		}
		
		public void mouseEntered(MouseEvent e) {
			TransferHandler fileChooserHandler = filechooser.getTransferHandler();
			TransferHandler listHandler = list.getTransferHandler();
			// Keep the list's drag and drop settings in sync with the file chooser
			if (fileChooserHandler != listHandler) {
				list.setTransferHandler(fileChooserHandler);
			}
			if (filechooser.getDragEnabled() != list.getDragEnabled()) {
				list.setDragEnabled(filechooser.getDragEnabled());
			}
		}

		public void mouseClicked(MouseEvent e) {
			if(SwingUtilities.isLeftMouseButton(e)) {
				if (e.getClickCount() == 2) {
					// locationToIndex yields -1 for an empty list, and the check below then
					// ignores the click.
					int index = list.locationToIndex(e.getPoint());
					if (index >= 0) {
						File f = (File) list.getModel().getElementAt(index);
						try {
							// Strip trailing ".."
							f = f.getCanonicalFile();
						} catch (IOException ex) {
							// That's ok, we'll use f as is
						}
						// A traversable file is entered as the new current directory, with the
						// selection cleared first; any other file triggers the approve action with
						// a null event.
						if (getFileChooser().isTraversable(f)) {
							list.clearSelection();
							getFileChooser().setCurrentDirectory(f);
						} else {
							getApproveSelectionAction().actionPerformed(null);
						}
					}
				}
			}
		}
	}
}
