/*
 * Supplies this component's image icons as a ResourceBundle keyed by short names. A static block
 * parses KEY_VALS, a space-separated list of key,path pairs, into one shared Hashtable from key to
 * relative path. On the first lookup of a key, handleGetObject swaps the path for a loaded
 * ImageIcon, so later lookups get the cached icon.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.multipleChoice.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle
{
	private static final String KEY_VALS;
	static Map m_resources;
	
	static
	{
		KEY_VALS ="CorrectCheck,icons/CorrectCheck.gif"+
						 " IncorrectCheck,icons/IncorrectCheck.gif" +
						 " MultiChoice16,icons/MultiChoice16.gif" +
						 " MultiChoice24,icons/MultiChoice24.gif" +
						 " MultiChoiceMult16,icons/MultiChoiceMult16.gif" +
						 " MultiChoiceMult24,icons/MultiChoiceMult24.gif" +
						 " MultiChoiceSingle16,icons/MultiChoiceSingle16.gif" +
						 " MultiChoiceSingle24,icons/MultiChoiceSingle24.gif" +
						 " multiChoice16,icons/multiChoice16.png" +
						 " multiChoice24,icons/multiChoice24.png";

		m_resources = new Hashtable();
		StringTokenizer tokens = new StringTokenizer(KEY_VALS);
		while (tokens.hasMoreElements())
		{
			String keyVal = (String)tokens.nextElement();
			// A token such as "CorrectCheck,icons/CorrectCheck.gif" yields the key CorrectCheck
			// and the path icons/CorrectCheck.gif.
			String[] keyValArray = keyVal.split(",");
			m_resources.put(keyValArray[0],keyValArray[1]);
		}
		
	}

	/* (non-Javadoc)
	 * @see java.util.ResourceBundle#getKeys()
	 */
	public Enumeration getKeys()
	{
		// The cast holds because the static block assigns a Hashtable.
		return ((Hashtable)m_resources).keys();

	}

	/* (non-Javadoc)
	 * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
	 */
	protected Object handleGetObject(String key)
	{
		Object value = m_resources.get(key);
		
		// Load the icon on first access and cache it in place of its path
		if(value instanceof String)
		{
			// The path is resolved relative to this class's package.
			m_resources.put(key,new ImageIcon(getClass().getResource((String)m_resources.get(key))));	
		}
		
		// An unknown key returns null, and ResourceBundle.getObject then throws
		// MissingResourceException.
		Object resource = m_resources.get(key);
				
		return resource;

	}

}
