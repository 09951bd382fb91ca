package com.ti.eps.util.jar;

import java.util.jar.Attributes;

/**
 * One bean of a jar: its class, and the attributes of its manifest section (for components
 * "Category", "CID" and "Parameters").
 */
public class BeanDescription {

	private ClassLoader m_loader;

	private String m_className;

	private Attributes m_attributes;

	BeanDescription(ClassLoader loader, String className, Attributes attributes) {
		m_loader = loader;
		m_className = className;
		m_attributes = attributes;
	}

	/**
	 * The value of the named attribute, or null if the section has none.
	 */
	public String getProperty(String name) {
		return m_attributes.getValue(name);
	}

	/**
	 * Makes a new bean through its public no-argument constructor.
	 */
	public Object newInstance() {
		try {
			return Class.forName(m_className, true, m_loader).getConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot make bean " + m_className, e);
		}
	}
}
