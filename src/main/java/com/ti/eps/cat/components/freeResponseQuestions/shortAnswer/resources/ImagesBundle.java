/*
 * Supplies image icons as a resource bundle. A static block splits a space-separated list of
 * key,path pairs into a shared map. handleGetObject replaces a key's path with an ImageIcon loaded
 * from the classpath the first time that key is requested, and later lookups return that stored
 * icon.
 */
package com.ti.eps.cat.components.freeResponseQuestions.shortAnswer.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle
{
	private static final String KEY_VALS = 
		   "freeResponse16,icons/freeResponse16.png "
	+ "freeResponse24,icons/freeResponse24.png "
	+ "ShortAnswer16,icons/ShortAnswer16.gif "
	+ "ShortAnswer16,icons/ShortAnswer16.gif";
	static Map m_resources = new Hashtable();

	static {
		StringTokenizer tokenizer = new StringTokenizer(KEY_VALS);
		while (tokenizer.hasMoreElements()) {
			String keyVal = (String) tokenizer.nextElement();

			String[] keyValArray = keyVal.split(",");
			m_resources.put(keyValArray[0], keyValArray[1]);
		}
	}

	public Enumeration getKeys()
	{
		return ((Hashtable) m_resources).keys();
	}

	protected Object handleGetObject(String key)
	{
		// LAZY CREATION
		if (m_resources.get(key) instanceof String) {
			// getResource resolves the stored path relative to this class's package, so the image
			// files sit beside it.
			m_resources.put(key, new ImageIcon(getClass().getResource((String) m_resources.get(key))));
		}
		return m_resources.get(key);
	}
}
