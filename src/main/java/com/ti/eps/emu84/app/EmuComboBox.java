package com.ti.eps.emu84.app;

import javax.swing.JComboBox;

/**
 * A combo box that knows the slot (index) of the view that it chooses.
 */
public class EmuComboBox extends JComboBox {

	private int m_index;

	public EmuComboBox(Object[] items, int index) {
		super(items);
		m_index = index;
	}

	public int getIndex() {
		return m_index;
	}
}
