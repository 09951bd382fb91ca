/*
 * Maps a schema element whose content is plain text to one String and back. marshal writes that
 * String between start and end tags, unmarshal rebuilds it from the element's leading text, CDATA
 * and comment children, and the static unmarshal reads a whole instance from a stream.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.ISchema;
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

public class Schema
        extends MarshallableObject
        implements ISchema, Cloneable, Serializable {
    /**
     * Content starts null and stays null until set or read from an element with character content.
     */
    public Schema() {
    }

    public String getContent() {
        return this._Content;
    }

    public void setContent(String _Content) {
        this._Content = _Content;
    }

    /**
     * Neither validation hook checks anything, so any content, including null, passes.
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

        // The start and end tags are written even when content is null, so the element itself is
        // never left out.
        w.start(prefix, "schema");
        if (this._Content != null) {
            w.chars(this._Content.toString());
        }
        w.end(prefix, "schema");
    }

    public void unmarshal(Unmarshaller d)
            throws UnmarshalException {
        Element e = d.getRootElement();

        // Only the local name is checked; the namespace of the incoming element is not compared.
        if (!"schema".equals(e.getLocalName())) {
            throw new UnmarshalException("Expected schema element and got '" + e.getLocalName() + "' instead");
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();


            Node p = null;
            int pos = 0;


            int childCount = children.getLength();

            StringBuffer tmp = new StringBuffer();
            // Children are collected only while they are comments, text or CDATA (DOM types 8, 3
            // and 4); the first element or other node stops the scan and everything after it is
            // ignored.
            while ((pos < childCount) && ((p = children.item(pos)) != null) &&
                    ((p.getNodeType() == 8) || (p.getNodeType() == 3) || (p.getNodeType() == 4))) {
                if (p.getNodeType() == 8) {
                    // comment nodes are skipped
                } else if (p.getNodeType() == 3) {
                    tmp.append(p.getNodeValue());
                } else if (p.getNodeType() == 4) {
                    // CDATA is stored with its markers put back, so text "  A " followed by CDATA
                    // "b" becomes "A <![CDATA[b]]>" after trimming.
                    tmp.append("<![CDATA[");
                    tmp.append(p.getNodeValue());
                    tmp.append("]]>");
                }

                pos++;
            }
            // With no children, or only comments, content keeps its previous value;
            // whitespace-only text sets it to the empty string rather than null.
            if (tmp.length() > 0) {
                String tmp2 = tmp.toString().trim();

                this._Content = new String(tmp2);
            }
        }
    }

    /**
     * Builds a fresh instance from the stream's root element, which must be named schema or an
     * UnmarshalException is thrown.
     */
    public static Schema unmarshal(InputStream in)
            throws UnmarshalException {
        Schema rv = new Schema();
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
    public static final String TAG = "schema";
    private String _Content;
    private static final Logger LOG = Logger.getLogger(Schema.schemaClass == null ? (Schema.schemaClass = classForName("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Schema")).getName() : Schema.schemaClass.getName());
    static Class schemaClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the LOG initializer above can call
     * it without a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
