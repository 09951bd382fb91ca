package com.ti.util;

import javax.swing.KeyStroke;

/**
 * Turns hot-key strings of the resources into key strokes.
 */
public class NukeKeyHelper {

	private NukeKeyHelper() {
	}

	/**
	 * Parses a string such as "ctrl shift S" (the KeyStroke.getKeyStroke form); null when the
	 * string is null, empty or cannot be parsed.
	 */
	public static KeyStroke str2stroke(String s) {
		return KeyStroke.getKeyStroke(s);
	}
}
