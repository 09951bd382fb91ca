package com.ti.eps.emu84.app;

import javax.swing.DefaultListModel;

/**
 * The list of screen captures of the screen-capture window.
 */
public class TIScreenShotListModel extends DefaultListModel {

	/**
	 * Removes every screen capture.
	 */
	public void removeAll() {
		removeAllElements();
	}
}
