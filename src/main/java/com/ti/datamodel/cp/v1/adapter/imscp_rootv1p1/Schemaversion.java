/*
 * Maps a schemaversion element holding only character data to one String and back. marshal writes
 * the stored text inside the element, unmarshal reads it back from the leading text-like children
 * and trims it, and the static unmarshal parses a stream into a new instance.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.ISchemaversion;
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

public class Schemaversion
        extends MarshallableObject
        implements ISchemaversion, Cloneable, Serializable {
    public String getContent() {
        return this._Content;
    }

    public void setContent(String _Content) {
        this._Content = _Content;
    }

    /**
     * No validation is done in either hook, so every content value is accepted.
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

        // Tags are written whether or not content is set; a null content yields an element with no
        // text.
        w.start(prefix, "schemaversion");
        if (this._Content != null) {
            w.chars(this._Content.toString());
        }
        w.end(prefix, "schemaversion");
    }

    public void unmarshal(Unmarshaller d)
            throws UnmarshalException {
        Element e = d.getRootElement();

        // The check is by local name alone, so any namespace passes.
        if (!"schemaversion".equals(e.getLocalName())) {
            throw new UnmarshalException("Expected schemaversion element and got '" + e.getLocalName() + "' instead");
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();


            Node p = null;
            int pos = 0;


            int childCount = children.getLength();

            StringBuffer tmp = new StringBuffer();
            // The loop stops at the first child that is not a comment, text or CDATA node (DOM
            // types 8, 3, 4); text inside nested elements is never gathered.
            while ((pos < childCount) && ((p = children.item(pos)) != null) &&
                    ((p.getNodeType() == 8) || (p.getNodeType() == 3) || (p.getNodeType() == 4))) {
                if (p.getNodeType() == 8) {
                    // comment nodes are skipped
                } else if (p.getNodeType() == 3) {
                    tmp.append(p.getNodeValue());
                } else if (p.getNodeType() == 4) {
                    // CDATA keeps its markers in the stored string, for example text "1.1 " then
                    // CDATA "x" becomes "1.1 <![CDATA[x]]>".
                    tmp.append("<![CDATA[");
                    tmp.append(p.getNodeValue());
                    tmp.append("]]>");
                }

                pos++;
            }
            // Only a non-empty buffer replaces the content: an empty element or one holding only
            // comments leaves it as it was, while blank text trims down to "".
            if (tmp.length() > 0) {
                String tmp2 = tmp.toString().trim();

                this._Content = new String(tmp2);
            }
        }
    }

    /**
     * The stream's root element must be schemaversion, otherwise UnmarshalException is thrown
     * before any content is read.
     */
    public static Schemaversion unmarshal(InputStream in)
            throws UnmarshalException {
        Schemaversion rv = new Schemaversion();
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
    public static final String TAG = "schemaversion";
    private String _Content;
    /**
     * LOG is initialized through the lazily set schemaversionClass; that field has no initializer,
     * so the class stored during this step remains.
     */
    private static final Logger LOG = Logger.getLogger(Schemaversion.schemaversionClass == null ? (Schemaversion.schemaversionClass = classForName("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Schemaversion")).getName() : Schemaversion.schemaversionClass.getName());
    static Class schemaversionClass;

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
