package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISize;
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
 * Class Size: binding for the {@code size} element, holding its text
 * content.
 * 
 * @see ISize
 */
public class Size extends MarshallableObject implements ISize, Cloneable,
        Serializable {
    /**
     * Null until set or until unmarshal finds text or CDATA; with null content, marshal writes an
     * empty size element.
     */
    private String _Content;

    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final String TAG = "size";

    /**
     * Logger for debug and diagnostic output
     */
    private final static Logger LOG = Logger.getLogger(Size.class.getName());

    /**
     * Accessor for getContent
     * 
     * @return Returns the Content.
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Mutator for setContent
     * 
     * @param content
     */
    public void setContent(String content) {
        this._Content = content;
    }

    /**
     * Method validateThis
     * 
     * @throws LocalValidationException
     */
    public void validateThis() throws LocalValidationException {
    }

    /**
     * @param _validator
     * @see com.ti.xml.binder.bind.MarshallableObject#validate(com.ti.xml.binder.bind.Validator)
     */
    public void validate(Validator _validator)
            throws StructureValidationException {
    }

    /**
     * Method marshal
     * 
     * @param _m
     * @throws IOException
     */
    public void marshal(Marshaller _m) throws IOException {
        XMLWriter _w = _m.writer();

        String _pfx = _m.getNamespacePrefix(NAMESPACE);

        _w.start(_pfx, TAG);

        if (_Content != null) {
            _w.chars(_Content.toString());
        }

        _w.end(_pfx, TAG);
    }

    /**
     * Method unmarshal
     * 
     * @param _u
     * @throws UnmarshalException
     */
    public void unmarshal(Unmarshaller _u) throws UnmarshalException {
        Element _root = _u.getRootElement();

        if (!TAG.equals(_root.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG
                    + " element and got '" + _root.getLocalName()
                    + "' instead");
        }

        // With no child nodes, the existing content is kept.
        if (_root.hasChildNodes()) {
            NodeList _list = _root.getChildNodes();
            Node _node = null;
            int i = 0, len = _list.getLength();

            // Only the leading run of text, CDATA and comment children is gathered; the first
            // element child ends it, and any text after that element is ignored.
            StringBuffer _buff = new StringBuffer();

            // collect leading text and CDATA children, skipping comments
            while (i < len
                    && (_node = _list.item(i)) != null
                    && (_node.getNodeType() == Node.COMMENT_NODE
                            || _node.getNodeType() == Node.TEXT_NODE || _node
                            .getNodeType() == Node.CDATA_SECTION_NODE)) {
                if (_node.getNodeType() != Node.COMMENT_NODE) {
                    if (_node.getNodeType() == Node.TEXT_NODE) {
                        _buff.append(_node.getNodeValue());
                    } else if (_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        // CDATA is kept with its delimiters, so a child "<![CDATA[12]]>" yields
                        // content "<![CDATA[12]]>", not "12".
                        _buff.append("<![CDATA[");
                        _buff.append(_node.getNodeValue());
                        _buff.append("]]>");
                    }
                }

                i++;
            }

            // Comments alone leave the buffer empty and the content unchanged. Whitespace-only
            // text counts as non-empty here and becomes "" after trimming, not null.
            if (_buff.length() > 0) {
                // Only the ends of the joined text are trimmed: "\n 20 KB \n" becomes "20 KB", and
                // the inner space is kept.
                String _temp = _buff.toString().trim();
                _Content = new String(_temp);
            }

        }
    }

    /**
     * Method unmarshal
     * 
     * @param inStream
     * @return the unmarshalled Size
     * @throws UnmarshalException
     */
    public static Size unmarshal(InputStream inStream)
            throws UnmarshalException {
        Size _temp = new Size();
        _temp.unmarshal(new Unmarshaller(inStream));
        return _temp;
    }

    /**
     * Method hashCode
     * 
     * @return the inherited hash code
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Method namespace
     * 
     * @return the namespace URI of this element
     */
    public String namespace() {
        return NAMESPACE;
    }

}
