/*
 * Serves the fill-in-the-blank icons as a resource bundle, parsing a space-separated list of
 * key,path pairs into a shared map when the class loads. On the first lookup of a key, its path is
 * turned into an ImageIcon loaded relative to this class and stored back in the map, so later
 * lookups return that same icon.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle {
    private static final String
          KEY_VALS =
          "CorrectCheck,icons/CorrectCheck.gif FillInBlank16,icons/FillInBlank16.gif fillInBlank16,icons/fillInBlank16.png FillInBlank24,icons/FillInBlank24.gif fillInBlank24,icons/fillInBlank24.png IncorrectCheck,icons/IncorrectCheck.gif";

    /**
     * The map is static, so all instances share the parsed paths and cached icons. Keys are case
     * sensitive, so FillInBlank16 and fillInBlank16 are separate entries.
     */
    static Map m_resources = new Hashtable();

    static {
        final StringTokenizer st = new StringTokenizer(KEY_VALS);

        while (st.hasMoreElements()) {
            final String keyVal = (String)st.nextElement();
            final String[] keyValArray = keyVal.split(",");
            m_resources.put(keyValArray[0], keyValArray[1]);
        }
    }

    @Override
    public Enumeration getKeys() {
        return ((Hashtable)m_resources).keys();
    }

    @Override
    protected Object handleGetObject(String key) {
        // An unknown key yields null, which ResourceBundle.getObject reports as a missing
        // resource.
        Object value = m_resources.get(key);

        if (value instanceof String) {
            m_resources.put(key,
                new ImageIcon(getClass().getResource((String)m_resources.get(key))));
        }
        Object o = m_resources.get(key);
        return o;
    }
}
