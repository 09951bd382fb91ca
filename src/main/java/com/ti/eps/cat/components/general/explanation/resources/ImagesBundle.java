package com.ti.eps.cat.components.general.explanation.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * A small subset of graphics are defined in this resource bundle.
 * Each definition is specifed as a key,value pair using
 * the following format:
 * <br><br>
 *
 * <code>    "&lt;key&gt;1,&lt;value&gt;1 &lt;key&gt;2,&lt;value&gt;2...&lt;key&gt;N,&lt;value&gt;N"</code>
 * <br><br>
 *
 * Values are loaded lazily as <code>ImageIcon</code>s on first lookup.
 */
public class ImagesBundle extends ResourceBundle {
    /**
     * Pairs are separated by whitespace and each pair is split at its comma into key and image
     * path, so neither keys nor paths may contain spaces or commas.
     */
    private static final String KEY_VALS = "Explanation16,icons/Explanation16.gif Explanation24,icons/Explanation24.gif textAndImage16,icons/textAndImage16.png textAndImage24,icons/textAndImage24.png";
    static Map m_resources = new Hashtable();

    static {
        Enumeration st = new StringTokenizer(KEY_VALS);
        String keyVal, keyValArray[];
        while (st.hasMoreElements()) {
            keyVal = (String)st.nextElement();
            keyValArray = keyVal.split(",");
            // A token without a comma throws ArrayIndexOutOfBoundsException here, which fails
            // class initialization.
            m_resources.put(keyValArray[0], keyValArray[1]);
        }
    }
    

    public Enumeration getKeys() {
        return ((Hashtable)m_resources).keys();
    }

    
    protected Object handleGetObject(String key) {
        Object value = m_resources.get(key);
        // The first lookup replaces the stored path with an ImageIcon loaded relative to this
        // class, so later lookups return the same cached icon. Unknown keys return null.
        if (value instanceof String) { 
            m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))));
        }
        
        Object o = m_resources.get(key);        
        return o;
    }

}
