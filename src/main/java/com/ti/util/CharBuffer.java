package com.ti.util;

/**
 * A growable buffer of characters; numbers are appended as decimal text.
 */
public class CharBuffer {

	private StringBuilder m_buffer;

	public CharBuffer(int capacity) {
		m_buffer = new StringBuilder(capacity);
	}

	public CharBuffer append(String s) {
		m_buffer.append(s);
		return this;
	}

	public CharBuffer append(int i) {
		m_buffer.append(i);
		return this;
	}

	public CharBuffer append(char c) {
		m_buffer.append(c);
		return this;
	}

	public String toString() {
		return m_buffer.toString();
	}
}
