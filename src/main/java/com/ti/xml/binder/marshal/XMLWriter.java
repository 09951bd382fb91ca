package com.ti.xml.binder.marshal;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Writes an XML stream one call at a time: start tags (left open for attributes), attributes,
 * character data and end tags, with no indentation. It keeps the namespace declarations of the open
 * elements, so the marshaller can find a declared prefix for a URI or queue a new declaration for
 * the next start tag. Every text and attribute value goes through encode, which subclasses may
 * override.
 */
public class XMLWriter {

    private static final String CDATA_START = "<![CDATA[";
    private static final String CDATA_END = "]]>";

    private final Writer out;
    /** True when the encoding can hold every character, so encode leaves non-ASCII characters as they are. */
    private final boolean unicode;
    /** True while the last start tag still takes attributes. */
    private boolean open;
    /** One map per open element, prefix ("" for the default namespace) to URI, innermost first. */
    private final LinkedList<Map<String, String>> scopes = new LinkedList<Map<String, String>>();
    /** Declarations that the next start tag writes. */
    private final Map<String, String> pending = new LinkedHashMap<String, String>();

    /**
     * Writes UTF-8 with an XML declaration.
     */
    public XMLWriter(OutputStream out) throws IOException {
        this(out, "UTF-8");
    }

    /**
     * Writes the given encoding with an XML declaration.
     */
    public XMLWriter(OutputStream out, String enc) throws IOException, UnsupportedEncodingException {
        this(out, enc, true);
    }

    /**
     * Writes the given encoding, with an XML declaration only when declare is true.
     */
    public XMLWriter(OutputStream out, String enc, boolean declare) throws IOException, UnsupportedEncodingException {
        this.out = new BufferedWriter(new OutputStreamWriter(out, enc));
        this.unicode = enc.toUpperCase().startsWith("UTF");
        if (declare) {
            this.out.write("<?xml version=\"1.0\" encoding=\"" + enc + "\"?>\n");
        }
    }

    /**
     * Starts an element without a prefix.
     */
    public void start(String tag) throws IOException {
        start(null, tag);
    }

    /**
     * Starts a document's root element; the number is not written.
     */
    public void start(String tag, int n) throws IOException {
        start(null, tag);
    }

    /**
     * Starts the element prefix:tag, or tag when prefix is null or empty, and writes the queued
     * namespace declarations on it. The tag stays open for attributes until content or another
     * element is written.
     */
    public void start(String prefix, String tag) throws IOException {
        closeStart();
        out.write('<');
        out.write(qname(prefix, tag));
        open = true;
        scopes.addFirst(new HashMap<String, String>());
        Map<String, String> decls = new LinkedHashMap<String, String>(pending);
        pending.clear();
        for (Map.Entry<String, String> d : decls.entrySet()) {
            attribute(d.getKey().length() == 0 ? "xmlns" : "xmlns:" + d.getKey(), d.getValue());
        }
    }

    /**
     * Ends an element without a prefix.
     */
    public void end(String tag) throws IOException {
        end(null, tag);
    }

    /**
     * Ends the element; one without content is written as an empty-element tag.
     */
    public void end(String prefix, String tag) throws IOException {
        if (open) {
            out.write("/>");
            open = false;
        } else {
            out.write("</");
            out.write(qname(prefix, tag));
            out.write('>');
        }
        scopes.removeFirst();
    }

    /**
     * Writes an element that holds only the given text.
     */
    public void leaf(String tag, String chars) throws IOException {
        start(tag);
        chars(chars);
        end(tag);
    }

    /**
     * Writes an attribute into the open start tag. The name is written as given ("xml:lang");
     * "xmlns" and "xmlns:p" declare a namespace for this element and its content.
     */
    public void attribute(String name, String value) throws IOException {
        if (!open) {
            throw new IOException("Attribute " + name + " written outside a start tag");
        }
        if (name.equals("xmlns") || name.startsWith("xmlns:")) {
            String prefix = name.length() > 5 ? name.substring(6) : "";
            Map<String, String> scope = scopes.getFirst();
            if (scope.containsKey(prefix)) {
                return; // already declared on this tag
            }
            scope.put(prefix, value);
        }
        out.write(' ');
        out.write(name);
        out.write("=\"");
        out.write(encode(value, unicode, true, true));
        out.write('"');
    }

    /**
     * Writes the attribute prefix:name.
     */
    public void attribute(String prefix, String name, String value) throws IOException {
        attribute(qname(prefix, name), value);
    }

    /**
     * Writes character data. CDATA sections inside the text (the form in which the binding classes
     * keep them) are copied unchanged; the rest is encoded.
     */
    public void chars(String text) throws IOException {
        closeStart();
        int pos = 0;
        int begin;
        while ((begin = text.indexOf(CDATA_START, pos)) >= 0) {
            int finish = text.indexOf(CDATA_END, begin + CDATA_START.length());
            if (finish < 0) {
                break;
            }
            out.write(encode(text.substring(pos, begin), unicode, false, true));
            out.write(text, begin, finish + CDATA_END.length() - begin);
            pos = finish + CDATA_END.length();
        }
        out.write(encode(text.substring(pos), unicode, false, true));
    }

    /**
     * Passes what was written on to the stream, which stays open.
     */
    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Returns the URI that prefix ("" for the default namespace) stands for in the open elements,
     * or null if it is not declared. The prefix xml is always declared.
     */
    public String getNamespace(String prefix) {
        if ("xml".equals(prefix)) {
            return "http://www.w3.org/XML/1998/namespace";
        }
        for (Map<String, String> scope : scopes) {
            if (scope.containsKey(prefix)) {
                return scope.get(prefix);
            }
        }
        return null;
    }

    /**
     * Returns a non-empty prefix that stands for uri in the open elements, or null.
     */
    public String getPrefix(String uri) {
        for (Map<String, String> scope : scopes) {
            for (Map.Entry<String, String> d : scope.entrySet()) {
                if (d.getKey().length() > 0 && d.getValue().equals(uri) && uri.equals(getNamespace(d.getKey()))) {
                    return d.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Queues the declaration of prefix ("" for the default namespace) for the next start tag.
     */
    public void declare(String prefix, String uri) {
        pending.put(prefix, uri);
    }

    /**
     * Encodes s for XML: &amp;, &lt; and &gt; always, the double quote when quotes is set
     * (attribute values), line ends and tabs in attribute values, and characters beyond ASCII as
     * numeric references when the encoding is not unicode. With useNames the entity names are
     * written, otherwise numeric references.
     */
    protected String encode(String s, boolean unicode, boolean quotes, boolean useNames) {
        if (s == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            String name = null;
            switch (c) {
                case '&': name = "amp"; break;
                case '<': name = "lt"; break;
                case '>': name = "gt"; break;
                case '"': name = quotes ? "quot" : null; break;
                case '\r': b.append("&#13;"); continue;
                case '\n':
                case '\t':
                    if (quotes) {
                        b.append("&#").append((int) c).append(';');
                        continue;
                    }
                    break;
                default:
            }
            if (name != null) {
                b.append('&').append(useNames ? name : "#" + (int) c).append(';');
            } else if (c > 127 && !unicode) {
                b.append("&#").append(Character.codePointAt(s, i)).append(';');
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    i++;
                }
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private void closeStart() throws IOException {
        if (open) {
            out.write('>');
            open = false;
        }
    }

    private static String qname(String prefix, String name) {
        return prefix == null || prefix.length() == 0 ? name : prefix + ":" + name;
    }
}
