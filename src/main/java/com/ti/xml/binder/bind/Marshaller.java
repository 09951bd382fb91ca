package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Carries the writer through a content tree and gives each element the prefix of its namespace:
 * none for the root's namespace, which the root declares as the default; a registered one; one
 * already declared around it; else the prefix that the documents read so far used for it (or nsN),
 * which the writer declares on that element.
 */
public class Marshaller {

    private final XMLWriter writer;
    private final String defaultNamespace;
    /** namespace URI to registered prefix */
    private final Map<String, String> registered = new HashMap<String, String>();

    /**
     * @param defaultNamespace the namespace that the root element declares as default, or null
     */
    public Marshaller(XMLWriter writer, String defaultNamespace) {
        this.writer = writer;
        this.defaultNamespace = defaultNamespace;
    }

    public XMLWriter writer() {
        return writer;
    }

    /**
     * Writes the object through this marshaller.
     */
    public void marshal(MarshallableObject o) throws IOException {
        o.marshal(this);
    }

    /**
     * Returns the prefix for an element of namespace uri, null for none. A prefix that is not yet
     * declared is queued for the next start tag, which must be that element's.
     */
    public String getNamespacePrefix(String uri) {
        if (uri == null || uri.length() == 0 || uri.equals(defaultNamespace)) {
            return null;
        }
        String prefix = registered.get(uri);
        if (prefix == null) {
            prefix = writer.getPrefix(uri);
        }
        if (prefix == null) {
            prefix = Unmarshaller.prefixFor(uri);
            for (int n = 1; prefix == null || writer.getNamespace(prefix) != null; n++) {
                prefix = "ns" + n;
            }
            writer.declare(prefix, uri);
        }
        return prefix;
    }

    public void registerNamespacePrefix(String prefix, String uri) {
        registered.put(uri, prefix);
    }

    public void unregisterNamespacePrefix(String prefix) {
        for (Iterator<String> i = registered.values().iterator(); i.hasNext();) {
            if (i.next().equals(prefix)) {
                i.remove();
            }
        }
    }
}
