package com.ti.eps.util.clipboard;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ClipboardReader {

	private Map m_listeners = null;
	/**
	 * The shared instance is a plain ClipboardReader that never polls.
	 */
	private static ClipboardReader m_clipboardReader = new ClipboardReader();

	public ClipboardReader() {
		// Weak keys drop a listener nobody else references without any remove call. The map value
		// is only a placeholder.
		m_listeners = Collections.synchronizedMap(new WeakHashMap());
	}

	public static ClipboardReader getInstance() {
		return m_clipboardReader;
	}

	public void addClipboardListener(ClipboardListener listener) {
		m_listeners.put(listener, ClipboardListener.class);
	}

	public void removeClipboardListener(ClipboardListener listener) {
		m_listeners.remove(listener);
	}

	protected void notifyClipboardListeners(ClipboardEvent event) {
		// A snapshot, so listeners may add or remove during notification. The order follows the
		// hash map, walked backwards.
		Object[] listeners = m_listeners.keySet().toArray();
		for (int i = listeners.length - 1; i >= 0; i--) {
			((ClipboardListener) listeners[i]).clipboardModified(event);
		}
	}

	protected int getListenerCount() {
		return m_listeners.size();
	}
}
