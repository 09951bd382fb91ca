/*
 * Binds a langstring element: an optional xml:lang attribute plus its text content, both held as
 * strings. marshal writes the attribute when set, then the text when set, inside one element;
 * unmarshal reads the attribute and joins the leading text, CDATA and comment children into one
 * trimmed string.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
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

public class Langstring extends MarshallableObject implements ILangstring, Cloneable,
        Serializable {
    /**
     * Both stay null until set or read; a null leaves the attribute or the text out when
     * marshalling.
     */
    private String _XmlLang;
    private String _Content;

    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    public static final String TAG = "langstring";

    private static final java.util.logging.Logger LOG = java.util.logging.Logger
            .getLogger(
                    Langstring.class.getName());

    public String getXmlLang() {
        return _XmlLang;
    }

    public void setXmlLang(String _XmlLang) {
        this._XmlLang = _XmlLang;
    }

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
        if (_XmlLang != null) {
            // Written right after start and before chars, since an XML start tag must carry its
            // attributes before any content.
            out.attribute("xml:lang", _XmlLang.toString());
        }
        if (_Content != null)
            out.chars(_Content.toString());
        out.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement();
        // Only the local name is checked; the element's namespace is not.
        if (!"langstring".equals(e.getLocalName())) {
            throw new UnmarshalException(
                    "Expected langstring element and got '" + e.getLocalName() + "' instead");
        }
        // DOM getAttribute returns an empty string for a missing attribute, so the length test
        // treats absent and empty alike and leaves _XmlLang as it was.
        String attr = e.getAttribute("xml:lang");
        if (attr != null && attr.length() > 0) {
            _XmlLang = new String(attr);
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();
            Node child = null;
            int length = children.getLength();
            StringBuffer sb = new StringBuffer();
            // Reads only the run of comment, text and CDATA nodes at the start: the loop condition
            // stops at the first element or other node type, so text after a child element is
            // dropped.
            for (int i = 0; (i < length) && (child = children.item(i)) != null && ((
                    child.getNodeType() == Node.COMMENT_NODE || child.getNodeType() ==
                            Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE));
                    i++) {
                if (child.getNodeType()
                        == Node.COMMENT_NODE) {        } else if (child.getNodeType()
                        == Node.TEXT_NODE) {        sb.append(child.getNodeValue());
                } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    // CDATA content keeps its delimiters, while comments add nothing. Example:
                    // text '  Hi ', a comment and CDATA 'a<b' give '  Hi <![CDATA[a<b]]>', trimmed
                    // to 'Hi <![CDATA[a<b]]>'.
                    sb.append("<![CDATA[");
                    sb.append(child.getNodeValue());
                    sb.append("]]>");
                }
                ;
            }
            // A whitespace-only body passes this test and becomes an empty string; with no leading
            // text nodes at all, _Content keeps its earlier value.
            if (sb.length() > 0) {
                String contents = new String(sb.toString().trim());
                _Content = contents;
            }
            ;
        }
        ;
    }

    /**
     * The stream's root element must be langstring, or UnmarshalException is thrown.
     */
    public static Langstring unmarshal(InputStream in) throws UnmarshalException {
        Langstring obj = new Langstring();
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
