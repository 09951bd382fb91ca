package com.ti.eps.cat.app.dialogComponents;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Subclasses add content to getContainer(); adding to this panel's center would replace the inner
 * panel.
 */
public abstract class NonEtchedTabPanel extends TabPanel {


	JPanel normalPanel = new JPanel();
	
	/**
	 * Creates the panel with an empty outer border around the inner container.
	 */
	public NonEtchedTabPanel() {
		super();
		setLayout(new BorderLayout());
		normalPanel.setLayout(new BorderLayout());
		
		// An empty outer border, and an inner container with an empty border (no line).
		Border outerBorder = BorderFactory.createEmptyBorder(10,10,10,10);
		setBorder(outerBorder);
		
		// An empty border, so no etched line is drawn around the content.
		normalPanel.setBorder(BorderFactory.createEmptyBorder());
		add(normalPanel, BorderLayout.CENTER);
	}

	/**
	 * Return the container to which sub components can be added.
	 * @return Container to which the sub components can be added.
	 */
	public JPanel getContainer() {
		return normalPanel;
	}

}
