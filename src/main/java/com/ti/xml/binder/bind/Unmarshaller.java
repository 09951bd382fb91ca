package com.ti.xml.binder.bind;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Hands one DOM element to a binding class, which reads its attributes and children itself. The
 * stream constructor parses a whole document, namespace-aware and with CDATA sections kept apart
 * from the text around them; it loads no DTD or schema.
 */
public class Unmarshaller {

    /** Namespace URI to the prefix that documents read so far used for it; the marshaller prefers these. */
    private static final Map<String, String> PREFIXES = new ConcurrentHashMap<String, String>();

    private final Element root;

    /**
     * Parses the stream; any parse or read error is thrown as UnmarshalException.
     */
    public Unmarshaller(InputStream in) throws UnmarshalException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setValidating(false);
            f.setCoalescing(false);
            try {
                f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException e) {
                // a parser without this feature loads the DTD
            }
            try {
                f.setFeature("http://xml.org/sax/features/external-general-entities", false);
                f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // a parser without these features resolves external entities
            }
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }

                public void error(SAXParseException e) {
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            root = b.parse(in).getDocumentElement();
        } catch (SAXException e) {
            throw new UnmarshalException("Malformed XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new UnmarshalException("Cannot read XML: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new UnmarshalException("No XML parser: " + e.getMessage(), e);
        }
        notePrefixes(root);
    }

    /**
     * Wraps one element of a document that is already parsed.
     */
    public Unmarshaller(Element e) {
        root = e;
    }

    public Element getRootElement() {
        return root;
    }

    /**
     * Returns the prefix that the documents read so far used for uri, or null.
     */
    static String prefixFor(String uri) {
        return PREFIXES.get(uri);
    }

    private static void notePrefixes(Node n) {
        if (n.getNodeType() == Node.ELEMENT_NODE && n.getPrefix() != null && n.getNamespaceURI() != null) {
            PREFIXES.put(n.getNamespaceURI(), n.getPrefix());
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            notePrefixes(c);
        }
    }
}
