package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ICatalog;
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

/**
 * Catalog describes the name used to identify a cataloging scheme.
 */
public class Catalog extends MarshallableObject implements ICatalog,
        Serializable, Cloneable {

    /**
     * Holds the collected element text. It may contain CDATA delimiters, as built in unmarshal.
     */
    public String getContent() {
        return this._Content;
    }

    public void setContent(String vContent) {
        this._Content = vContent;
    }

    /**
     * No field takes part in the hash, so instances with different content still get whatever hash
     * the superclass gives.
     */
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    private static final java.lang.String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    private String _Content;

    /** This is the XML Tag name associated with this object */
    public static final String TAG = "catalog";

    /** Logger */
    private static final Logger LOG =
            Logger.getLogger(Catalog.class.getName());

    public Catalog() {
        super();
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(final Validator validator)
            throws StructureValidationException {
    }

    /**
     * Writes this element to a stream via marshalling
     *
     * @param marshaller
     *            the marshaller used to marshall this instance
     *
     * @throws IOException
     */
    public void marshal(final Marshaller marshaller) throws IOException {
        XMLWriter writer = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);

        writer.start(prefix, TAG);

            //-- marshal simple type as element._Content
        if (this._Content != null) {

            //-- write out value
            writer.chars(this._Content.toString());
        }

        writer.end(prefix, TAG);
    }

    /**
     * Reads this element from the root element of the unmarshaller
     *
     * @param unmarshaller
     *            the unmarshaller used to unmarshall this instance
     *
     * @throws UnmarshalException
     */
    public void unmarshal(final Unmarshaller unmarshaller) throws UnmarshalException {
        // Only the local name is checked, not the namespace.
        Element element = unmarshaller.getRootElement();

        //-- Validate our current element name
        if (!TAG.equals(element.getLocalName())) {
            throw new UnmarshalException("Expected " +
                    TAG +
                    " element and got '" +
                    element.getLocalName() +
                    "' instead");
        }
        // With no child nodes, _Content keeps its earlier value.
        if (element.hasChildNodes()) {
            Node child;
            NodeList children = element.getChildNodes();
            int i = 0;
            int length = children.getLength();

            //    -- Only Text Node and CData are collected; CData keeps its markup.
            StringBuffer sbuffer = new StringBuffer();
            // Text and CDATA are concatenated in document order and comments are skipped. The
            // first other node, such as a child element, ends collection, and any text after it is
            // ignored.
            outer:    while ((i < length) && ((child = children.item(i)) != null)) {
                //-- Do nothing for Comment Node
                if (child.getNodeType() == Node.COMMENT_NODE) {
                    //-- do nothing
                } else if (child.getNodeType() == Node.TEXT_NODE) {
                    sbuffer.append(child.getNodeValue());
                } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    // The CDATA delimiters are kept in the stored string. For example, text "a ",
                    // CDATA "x<y" and text " b" give "a <![CDATA[x<y]]> b".
                    sbuffer.append("<![CDATA[");
                    sbuffer.append(child.getNodeValue());
                    sbuffer.append("]]>");
                } else {
                    break outer;
                }
                i++;
            }
            // Only the ends are trimmed, and inner whitespace is kept. For example, "  abc def \n"
            // becomes "abc def". Whitespace-only text yields an empty string, not null.
            if (sbuffer.length() > 0) {
                String text = sbuffer.toString().trim();
                _Content = new String(text);
            }
        }
    }

    /**
     * Unmarshals the provided InputStream into a new instance of this type
     * @param inStream - the InputStream of XML to unmarshal
     * @return the unmarshalled object
     * @throws UnmarshalException - if the XML does not follow a matching Schema
     */
    public static Catalog unmarshal(final InputStream inStream)
    throws UnmarshalException {
        // Parses the stream and fills a new instance. It throws UnmarshalException if the root
        // element is not "catalog".
        Unmarshaller unmarshaller = new Unmarshaller(inStream);
        Catalog afigone = new Catalog();
        afigone.unmarshal(unmarshaller);
        return afigone;
    }
    /**
     * Returns the namespace of this element
     */
    public String namespace() {
        return NAMESPACE;
    }
}
