package com.ti.eps.cat.util.awt.genericQuestionPanel.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle {

	// data members
	static Map m_resources;
	/**
	 * Entries are separated by whitespace and each is "key,path". A path is looked up relative to
	 * this class, so "icons/..." means an icons folder beside it.
	 */
	private static final String KEY_VALS = "imageonbottom,icons/imagePositionBottom16.png imageontop,icons/imagePositionTop16.png";

	static {
		m_resources = new Hashtable();
		String keyVal;
		for (Enumeration st =  new StringTokenizer(KEY_VALS); st.hasMoreElements(); ){
			keyVal = (String) st.nextElement();
			String[] keyValArray = keyVal.split(",");
			m_resources.put(keyValArray[0], keyValArray[1]);
		}
	}


	public ImagesBundle() {
	}
	// gets keys for "m_resources" hashtable
	public Enumeration getKeys() {
		return ((Hashtable) m_resources).keys();
	}

	// get object for specific key from "m_resources" hashtable
	// updates "m_resources" hashtable if object of the key is a string object
	protected Object handleGetObject(String key) {
		// A key that is not in the table returns null, which ResourceBundle reports as a missing
		// resource.
		Object value = m_resources.get(key);
		if (value instanceof String) {
			// The path string is replaced by the loaded icon, so each image is read once and later
			// lookups return the same ImageIcon.
			m_resources.put(key, new ImageIcon(getClass().getResource((String) m_resources.get(key))));
		}
		return m_resources.get(key);
	}

}
