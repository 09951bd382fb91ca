package com.ti.util;

import java.util.EventListener;

/**
 * Told by OpenFileSocketListener when another process asks to open a file.
 */
public interface OpenFileListener extends EventListener {

	public void openRequested(String filePath);
}
