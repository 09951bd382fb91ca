package com.ti.eps.emu84.app;

import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The "Large Screen" tab: holds the zoomed calculator screen in its middle. It takes the
 * keyboard focus when clicked, so typed keys go to the emulator.
 */
public class LargeScreenPanel extends JPanel {

	public LargeScreenPanel() {
		super(new GridBagLayout());
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
	}
}
