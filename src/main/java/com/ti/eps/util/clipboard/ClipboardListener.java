package com.ti.eps.util.clipboard;

import java.util.EventListener;

/**
 * Told by a ClipboardReader when the clipboard contents change.
 */
public interface ClipboardListener extends EventListener {

	public void clipboardModified(ClipboardEvent event);
}
