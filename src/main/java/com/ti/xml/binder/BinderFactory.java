package com.ti.xml.binder;

import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Finds the binding class of an element that a content model allows anywhere ("any" content),
 * by its namespace and local name. The data model factories register their root classes. An
 * element that no class is registered for is kept as read and written back unchanged.
 */
public final class BinderFactory {

    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

    /** "{namespace}localName" to binding class */
    private static final Map<String, Class> BINDERS = new ConcurrentHashMap<String, Class>();

    private BinderFactory() {
    }

    /**
     * Binds elements (nsURI, localName) to binderClass, a MarshallableRootElement with a public
     * no-argument constructor. A null nsURI stands for no namespace.
     */
    public static void register(String nsURI, String localName, Class binderClass) {
        BINDERS.put(key(nsURI, localName), binderClass);
    }

    /**
     * Returns a new, empty binding object for the element, ready for unmarshal.
     */
    public static MarshallableRootElement create(String nsURI, String localName) throws UnmarshalException {
        Class c = BINDERS.get(key(nsURI, localName));
        if (c == null) {
            return new Unbound();
        }
        try {
            return (MarshallableRootElement) c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new UnmarshalException("Cannot create " + c.getName() + " for " + localName, e);
        }
    }

    private static String key(String nsURI, String localName) {
        return "{" + (nsURI == null ? "" : nsURI) + "}" + localName;
    }

    /**
     * An element without a binding class: keeps the DOM element and writes it back with its
     * prefixes, attributes, text, CDATA sections and child elements, declaring the namespaces it
     * uses that are not declared around it.
     */
    private static final class Unbound extends MarshallableRootElement {

        private transient Element element;

        public void unmarshal(Unmarshaller u) {
            element = u.getRootElement();
        }

        public void marshal(Marshaller m) throws IOException {
            if (element != null) {
                write(m.writer(), element);
            }
        }

        public void validateThis() {
        }

        public void validate(Validator v) {
        }

        public String namespace() {
            return element == null ? null : element.getNamespaceURI();
        }

        private static void write(XMLWriter w, Element e) throws IOException {
            String prefix = e.getPrefix();
            w.start(prefix, e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
            NamedNodeMap attrs = e.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (XMLNS.equals(a.getNamespaceURI())) {
                    w.attribute(a.getName(), a.getValue());
                }
            }
            declare(w, prefix, e.getNamespaceURI());
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (!XMLNS.equals(a.getNamespaceURI())) {
                    if (a.getPrefix() != null) {
                        declare(w, a.getPrefix(), a.getNamespaceURI());
                    }
                    w.attribute(a.getName(), a.getValue());
                }
            }
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    write(w, (Element) n);
                } else if (n.getNodeType() == Node.TEXT_NODE) {
                    w.chars(n.getNodeValue());
                } else if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                    w.chars("<![CDATA[" + n.getNodeValue() + "]]>");
                }
            }
            w.end(prefix, e.getLocalName() != null ? e.getLocalName() : e.getNodeName());
        }

        /** Declares prefix for uri on the open tag unless it already stands for uri there. */
        private static void declare(XMLWriter w, String prefix, String uri) throws IOException {
            String p = prefix == null ? "" : prefix;
            String u = uri == null ? "" : uri;
            String now = w.getNamespace(p);
            if (!u.equals(now == null ? "" : now)) {
                w.attribute(p.length() == 0 ? "xmlns" : "xmlns:" + p, u);
            }
        }
    }
}
