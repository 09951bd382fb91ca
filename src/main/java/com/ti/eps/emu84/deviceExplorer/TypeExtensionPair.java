package com.ti.eps.emu84.deviceExplorer;

import java.util.HashMap;
import java.util.Map;

/**
 * A calculator file type and the extension that a computer file of that type takes.
 */
public class TypeExtensionPair {

    private String m_type;
    private String m_extension;

    public TypeExtensionPair(String type, String extension) {
        m_type = type;
        m_extension = extension;
    }

    /**
     * @return a map from each pair's type to its extension
     */
    public static Map ArrayToMap(TypeExtensionPair[] pairs) {
        Map map = new HashMap();
        for (int i = 0; i < pairs.length; i++) {
            map.put(pairs[i].m_type, pairs[i].m_extension);
        }
        return map;
    }
}
