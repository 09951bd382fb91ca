package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
	Please update the images file list first 
	to support the images used in this project
 */


public class ImagesBundle extends ResourceBundle {

	// image resource for this project
	private static final String KEY_VALS = 
		// key COMMA image file subpath, entries separated by spaces
		"CorrectCheck,icons/CorrectCheck.gif " +
		"IncorrectCheck,icons/IncorrectCheck.gif " +
		"TrueFalse16,icons/TrueFalse16.gif " +
		"truefalse16,icons/truefalse16.png " +
		"TrueFalse24,icons/TrueFalse24.gif " +
		"truefalse24,icons/truefalse24.png";

	// Maps each key to its image path, replaced by the loaded ImageIcon on first lookup
	static Map m_resources = new Hashtable();
	
	static {
		// set up the image objects for this bundle
		Enumeration st = new StringTokenizer(KEY_VALS);
		// Each space-separated token must be "key,path" with no space or comma in the path. Index
		// 1 is read as the path, so a token without a comma throws here.
		while (st.hasMoreElements()) {
			String keyVal = (String)st.nextElement();
			String [] keyValArray = keyVal.split(",");
			// Keys are case-sensitive, so TrueFalse16 and truefalse16 stay separate entries.
			m_resources.put(keyValArray[0], keyValArray[1]);
		}
	}
	
	/**
     * Returns an Enumeration of the keys contained in this
     * <code>ResourceBundle</code>.
     *
     * @return an <code>Enumeration</code> of the keys contained in
     *         this <code>ResourceBundle</code>.
     */
    public Enumeration getKeys() {
    	return ((Hashtable)m_resources).keys(); 
    }

    /**
     * Gets an object for the given key, loading the image on first access.
     *
     * @param key the key for the desired object
     * @exception NullPointerException if <code>key</code> is
     *            <code>null</code>
     * @return the object for the given key, or null if there is none
     */
    protected Object handleGetObject(String key) {
    	Object value = m_resources.get(key);
    	// The first lookup of a key swaps its path for a loaded ImageIcon, so later lookups return
    	// that same icon. The path is resolved relative to this class's package.
    	if (value instanceof String) {
    		m_resources.put(key, 
    				new ImageIcon(getClass().getResource((String)m_resources.get(key))));
    	}
    	// An unknown key yields null, which ResourceBundle.getObject turns into a
    	// MissingResourceException.
    	Object o = m_resources.get(key);
		return o;
    }

}
