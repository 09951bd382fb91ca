/*
 * Maps a title element with plain text content to one String and back. marshal emits the text
 * between the element's tags and unmarshal concatenates and trims the leading text and CDATA
 * children into it; the static unmarshal is the entry point for a stream.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.ITitle;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Title
        extends MarshallableObject
        implements ITitle, Cloneable, Serializable {
    public String getContent() {
        return this._Content;
    }

    public void setContent(String _Content) {
        this._Content = _Content;
    }

    /**
     * The validation hooks make no checks, so any title, null included, is accepted.
     */
    public void validateThis()
            throws LocalValidationException {
    }

    public void validate(Validator d)
            throws StructureValidationException {
    }

    public void marshal(Marshaller d)
            throws IOException {
        XMLWriter w = d.writer();


        String prefix = d.getNamespacePrefix("http://www.imsproject.org/xsd/imscp_rootv1p1p2");

        // The element is always written; its text is added only when content is non-null.
        w.start(prefix, "title");
        if (this._Content != null) {
            w.chars(this._Content.toString());
        }
        w.end(prefix, "title");
    }

    public void unmarshal(Unmarshaller d)
            throws UnmarshalException {
        Element e = d.getRootElement();

        // Rejects any root whose local name is not title, regardless of namespace.
        if (!"title".equals(e.getLocalName())) {
            throw new UnmarshalException("Expected title element and got '" + e.getLocalName() + "' instead");
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();


            Node p = null;
            int pos = 0;


            int childCount = children.getLength();

            StringBuffer tmp = new StringBuffer();
            // Reads children from the first one onward while they are comments, text or CDATA (DOM
            // types 8, 3, 4); an element child ends the scan, and its text and all later children
            // are dropped.
            while ((pos < childCount) && ((p = children.item(pos)) != null) &&
                    ((p.getNodeType() == 8) || (p.getNodeType() == 3) || (p.getNodeType() == 4))) {
                if (p.getNodeType() == 8) {
                    // comment nodes are skipped
                } else if (p.getNodeType() == 3) {
                    tmp.append(p.getNodeValue());
                } else if (p.getNodeType() == 4) {
                    // CDATA markers are re-added around the section's value, so text " Intro" plus
                    // CDATA "1" is stored as "Intro<![CDATA[1]]>".
                    tmp.append("<![CDATA[");
                    tmp.append(p.getNodeValue());
                    tmp.append("]]>");
                }

                pos++;
            }
            // Content is replaced only when something was appended; comments alone leave it
            // unchanged, blank text yields "".
            if (tmp.length() > 0) {
                String tmp2 = tmp.toString().trim();

                this._Content = new String(tmp2);
            }
        }
    }

    /**
     * Parses the stream and requires its root element to be title, else UnmarshalException.
     */
    public static Title unmarshal(InputStream in)
            throws UnmarshalException {
        Title rv = new Title();
        rv.unmarshal(new Unmarshaller(in));
        return rv;
    }


    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
    }

    private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
    public static final String TAG = "title";
    private String _Content;
    /**
     * The class for the logger name is resolved once through classForName and kept in titleClass,
     * which has no initializer to reset it.
     */
    private static final Logger LOG = Logger.getLogger(Title.titleClass == null ? (Title.titleClass = classForName("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Title")).getName() : Title.titleClass.getName());
    static Class titleClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
