/*
 * Wraps a toggle button labeled with a letter in a vertical Box, centered in a BorderLayout panel.
 * Selection, text and focus calls all go straight to that button.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ButtonAndLetter extends JPanel {
	
	public JToggleButton m_btn;

	private Box m_boxPanel = new Box(BoxLayout.Y_AXIS);

	public ButtonAndLetter(JToggleButton btn, String letter) {
		m_btn = btn;
		m_btn.setText(letter);
		// The letter sits below the button's graphic and is centered on it.
		m_btn.setVerticalTextPosition(JButton.BOTTOM);
		m_btn.setHorizontalTextPosition(JButton.CENTER);
		
		this.setLayout(new BorderLayout());
		
		m_btn.setBorder(null);
		m_btn.setAlignmentX(JButton.CENTER_ALIGNMENT);
		m_btn.setAlignmentY(JButton.BOTTOM_ALIGNMENT);
		this.add(m_boxPanel, BorderLayout.CENTER);
		
		m_boxPanel.add(m_btn);
	}

	public void selectBtn(boolean bState) {
		m_btn.setSelected(bState);		
	}
	
	public JToggleButton getBtn() {
		return m_btn;
	}
	
	public void setLetter(String letter) {
		m_btn.setText(letter);
	}

	public String getLetter() {
		// Trimmed, so a padded label still compares equal to the bare letter.
		return m_btn.getText().trim();
	}
	
	public void setFocus()
	{
		m_btn.grabFocus();
	}
	
	public boolean isSelected()
	{
		return m_btn.isSelected();
	}
}
