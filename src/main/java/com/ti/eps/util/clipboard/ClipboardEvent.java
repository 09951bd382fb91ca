package com.ti.eps.util.clipboard;

/**
 * Pairs the notifying source with the clipboard snapshot given to listeners.
 */
public class ClipboardEvent {

	private Object m_source;
	private ClipboardData m_data;

	public ClipboardEvent(Object source, ClipboardData data) {
		m_source = source;
		m_data = data;
	}

	public Object getSource() {
		return m_source;
	}

	public ClipboardData getData() {
		return m_data;
	}
}
