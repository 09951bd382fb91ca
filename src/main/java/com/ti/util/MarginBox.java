package com.ti.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;

/**
 * Wraps a component in a box with an empty margin around it.
 */
public class MarginBox {

	private MarginBox() {
	}

	/**
	 * The margin on all four sides.
	 */
	public static Box createMarginBox(Component c, int margin) {
		return createBox(c, margin, margin);
	}

	/**
	 * The margin on the left and right only.
	 */
	public static Box createHMarginBox(Component c, int margin) {
		return createBox(c, 0, margin);
	}

	private static Box createBox(Component c, int vMargin, int hMargin) {
		Box box = Box.createHorizontalBox();
		box.setBorder(BorderFactory.createEmptyBorder(vMargin, hMargin, vMargin, hMargin));
		box.add(c);
		return box;
	}
}
