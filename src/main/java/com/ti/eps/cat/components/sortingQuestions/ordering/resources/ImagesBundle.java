package com.ti.eps.cat.components.sortingQuestions.ordering.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/** Icons used by this ResourceManager. */
public class ImagesBundle extends ResourceBundle
{
    /**
     * Shared by all instances. Each value is a path String until its first lookup, which replaces
     * it with the loaded ImageIcon.
     */
    static Map m_resources = new Hashtable();
    //
    // Values can either be an ImageIcon or a
    // "key,ImageFile" string taken from the following tokens.
    //
    private static final String KEY_VALS =
        "Ordering16,icons/Ordering16.gif "+
        "Ordering24,icons/Ordering24.gif "+
        "sequencing16,icons/sequencing16.png "+
        "sequencing24,icons/sequencing24.png"
        ;

    static {
        // Tokens are split on whitespace, then on commas, so a key or path may not contain spaces.
        // Index 0 is the key and index 1 the path.
        StringTokenizer st = new StringTokenizer(KEY_VALS);
        while (st.hasMoreElements()) {
            String keyVal = (String)st.nextElement();
            String[] keyValArray = keyVal.split(",");
            m_resources.put(keyValArray[0], keyValArray[1]);
        }
    }

    /**
     * Lists only the keys in this map; parent bundles are not consulted.
     */
    public Enumeration getKeys()
    {
        return ((Hashtable)m_resources).keys();
    };


    /**
     * Looks up the icon by key, loading and caching the ImageIcon
     * the first time the key is requested.
     * @param key The key to lookup.
     */
    protected Object handleGetObject(String key)
    {
        // An unknown key returns null. A path is resolved relative to this class's package and
        // loaded only once.
        Object value = m_resources.get(key);
        if (value instanceof String) {
            m_resources.put(key, 
                            new ImageIcon(
                                getClass().getResource(
                                    (String)m_resources.get(key))));
        }
        Object o = m_resources.get(key);
        return o;
    }
}
