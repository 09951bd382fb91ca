package com.zalrelio.app.jspell.gui;

import javax.swing.JProgressBar;

/**
 * Progress bar from 0 to 100 percent, shown by ProgBarDialog.
 */
public class ProgBar extends JProgressBar {

	public ProgBar() {
		super(0, 100);
		setStringPainted(true);
	}

	/**
	 * Set percent completed
	 */
	public void setProgress(int percent) {
		setValue(percent);
	}
}
