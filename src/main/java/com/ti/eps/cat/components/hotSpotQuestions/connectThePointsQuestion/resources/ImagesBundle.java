/*
 * Supplies the connect-the-points icons as a ResourceBundle. Each key is registered with a
 * resource path when the class loads, and a path becomes an ImageIcon only on its first lookup;
 * the icon then stays cached in the shared static map.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle {

    static Map m_resources = new Hashtable();

    final static private String KEY_VALS =
        "ConnectPts16,icons/ConnectPts16.gif " +
        "ConnectPts24,icons/ConnectPts24.gif";

    static {

        // Register key/path pairs; icons are created lazily in handleGetObject
        StringTokenizer st = new StringTokenizer(KEY_VALS);
        while(st.hasMoreElements()) {
            String keyVal = (String) st.nextElement();
            // Each whitespace-separated token splits at the comma, so
            // ConnectPts16,icons/ConnectPts16.gif gives key ConnectPts16 and path
            // icons/ConnectPts16.gif.
            String[] keyValArray = keyVal.split(",");
            m_resources.put(keyValArray[0], keyValArray[1]);
        }
    }

    public Enumeration getKeys() {
        return ((Hashtable)m_resources).keys();
    }

    protected Object handleGetObject(String key) {
        Object value = m_resources.get(key);
        // A String value means the icon is not loaded yet. It is replaced by the icon, so later
        // calls return the same ImageIcon, and an unknown key returns null.
        if (value instanceof String) {
            m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))));
        }

        Object o = m_resources.get(key);
        return o;
    }
}
