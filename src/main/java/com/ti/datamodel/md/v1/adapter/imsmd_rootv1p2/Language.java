/*
 * Binds a language element whose only data is its text content, handled like Langstring's text but
 * with no attribute: marshal writes the text when it is set, and unmarshal joins the leading text
 * and CDATA children, keeping CDATA delimiters and dropping comments, then trims the result.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILanguage;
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Language extends MarshallableObject implements ILanguage, Cloneable, Serializable {
    /**
     * Null until set or read; when null, marshal writes an empty language element.
     */
    private String _Content;

    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    public static final String TAG = "language";

    private static final java.util.logging.Logger LOG = java.util.logging.Logger
            .getLogger(
                    Language.class.getName());

    public String getContent() {
        return _Content;
    }

    public void setContent(String _Content) {
        this._Content = _Content;
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter out = m.writer();
        String prefix = m.getNamespacePrefix(NAMESPACE);
        out.start(prefix, TAG);
        if (_Content != null)
            out.chars(_Content.toString());
        out.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement();
        // Only the local name is checked, so the namespace is not enforced.
        if (!"language".equals(e.getLocalName())) {
            throw new UnmarshalException(
                    "Expected language element and got '" + e.getLocalName() + "' instead");
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();
            Node child = null;
            int length = children.getLength();
            StringBuffer sb = new StringBuffer();
            // Stops at the first node that is not a comment, text or CDATA, so any text after a
            // child element is lost.
            for (int i = 0; (i < length) && (child = children.item(i)) != null && ((
                    child.getNodeType() == Node.COMMENT_NODE || child.getNodeType() ==
                            Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE));
                    i++) {
                if (child.getNodeType()
                        == Node.COMMENT_NODE) {        } else if (child.getNodeType()
                        == Node.TEXT_NODE) {        sb.append(child.getNodeValue());
                } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    // Example: CDATA 'en' gives '<![CDATA[en]]>' as the content, delimiters
                    // included.
                    sb.append("<![CDATA[");
                    sb.append(child.getNodeValue());
                    sb.append("]]>");
                }
                ;
            }
            // Whitespace-only text yields an empty string; no text children leaves _Content
            // unchanged.
            if (sb.length() > 0) {
                String contents = new String(sb.toString().trim());
                _Content = contents;
            }
            ;
        }
        ;
    }

    /**
     * The stream's root element must be language, or UnmarshalException is thrown.
     */
    public static Language unmarshal(InputStream in) throws UnmarshalException {
        Language obj = new Language();
        obj.unmarshal(new Unmarshaller(in));
        return obj;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }
}
