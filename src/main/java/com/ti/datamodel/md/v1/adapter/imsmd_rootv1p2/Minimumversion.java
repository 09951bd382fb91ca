package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IMinimumversion;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Minimumversion.
 */
public class Minimumversion extends com.ti.xml.binder.bind.MarshallableObject
    implements IMinimumversion, Cloneable, java.io.Serializable {


    //--------------------------/
    //- Private Member Variables -/
    //--------------------------/

    /**
     * Field _Content
     */
    private String _Content;

    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final String TAG = "minimumversion";
    private static final Logger LOG = Logger.getLogger(Minimumversion.class.getName());

    //----------------/
    //- Constructors -/
    //----------------/
    public Minimumversion() {
        super();
    }



    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'Content'.
     */
    public String getContent() {
        return this._Content;
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final String content) {
        // null is accepted here, and marshal then writes an empty element.
        this._Content = content;
    }



    ////////////////
    //- Methods -//
    ////////////////

    /**
     * Method validateThis.
     * 
     * @throws com.ti.xml.binder.bind.LocalValidationException if this object is
     * invalid.
     */
    public void validateThis()
    throws LocalValidationException {
    }


    /**
     * Method validate.
     * 
     * @throws com.ti.xml.binder.bind.StructureValidationException if this object
     * is an invalid structure.
     * @param target the validator to use.
     */
    public void validate(final com.ti.xml.binder.bind.Validator target)
    throws StructureValidationException {
    }

    /**
     * Writes this element and its text content.
     */
    public void marshal(final Marshaller marshaller)
    throws java.io.IOException {
        final XMLWriter writer = marshaller.writer();
        final String ns = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(ns, TAG);



        // A null content writes no text, giving an empty element.
        if (_Content != null) {
            writer.chars( _Content.toString() );
        }

        writer.end(ns, TAG);
    }

    /**
     * Reads this element's text content from the root element of the unmarshaller.
     */
    public void unmarshal(final Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException {
        final Element root = unmarshaller.getRootElement();
        // Only the local name is checked, and the namespace is ignored.
        if ( !TAG.equals(root.getLocalName())) {
            throw new UnmarshalException("Expected minimumversion element and got '" + root.getLocalName() + "' instead");
        }
        // With no children the content stays as it was, which is null on a new object.
        if ( root.hasChildNodes() ) {
            final NodeList children = root.getChildNodes();
            Node node = null;

            // mixed content, read up to the first node that is not a comment, text or CDATA
            final int length = children.getLength();

            final StringBuffer text = new StringBuffer();
            // Text is joined across comments, so 1.<!--x-->2 gives 1.2. Reading stops at the first
            // node of any other type, and everything after it is ignored.
            for (int nodeIndex = 0;nodeIndex < length;nodeIndex++ ) {
                node = children.item( nodeIndex );
                if ( node == null )
                    break;

                if( node.getNodeType() == Node.COMMENT_NODE ) {
                    // ignore comments
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                    text.append( node.getNodeValue() );
                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                    // CDATA is stored with its markers as literal text, so the value holds
                    // <![CDATA[ and ]]> around the section.
                    text.append("<![CDATA[");
                    text.append( node.getNodeValue() );
                    text.append( "]]>" );
                } else {
                    break;
                }
            }

            // Whitespace-only text passes this test and becomes an empty string after trim, not
            // null.
            if ( text.length() > 0 ) {
                String content = text.toString().trim();
                _Content = new String(content);
            }
        }

    } // unmarshal


    /**
     * Method unmarshal
     * 
     * @param reader the stream to read the element from
     */
    public static Minimumversion unmarshal(
            final java.io.InputStream reader)
    throws com.ti.xml.binder.bind.UnmarshalException {
        Minimumversion object = new Minimumversion();
        object.unmarshal(new Unmarshaller(reader));
        return object;
    }


    /**
     * Method hashCode
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }
    
}
