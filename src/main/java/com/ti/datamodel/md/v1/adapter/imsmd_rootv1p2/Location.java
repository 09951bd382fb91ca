/*
 * Binds a location element in the imsmd_rootv1p2p1 namespace to an object holding an optional type
 * attribute and a text content string. marshal writes the element through the Marshaller's
 * XMLWriter, and unmarshal reads it back from the root DOM element of an Unmarshaller, which the
 * static unmarshal(InputStream) builds from a stream. The type defaults to "URI": getType reports
 * that value when no type is stored, and marshal leaves the attribute out when it equals that
 * value. A stored "URI" therefore comes back after a round trip as an unset field that still reads
 * as "URI". The static LOG and locationClass fields are filled once, during class initialization,
 * through loadClass.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILocation;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.InputStream;
import java.io.Serializable;

/**
 *
 * Class Location.
 */
public class Location extends MarshallableObject 
implements ILocation, 
Cloneable, Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _Type;

    /**
     * Text body of the element. When it is null, no text is written; after unmarshal it holds the
     * trimmed text, or keeps its earlier value if the element had no text.
     */
    private java.lang.String _Content;

    /**
     * XSD Namespace
     */
    private static final java.lang.String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";


    /**
     * Internal constant for the name of the XML element
     */
    public static final java.lang.String TAG = "location";

    /**
     * Field LOG
     */
    private static final java.util.logging.Logger LOG 
        = java.util.logging.Logger
			.getLogger(((Location.locationClass == null) ? 
 (Location.locationClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Location")) :
 Location.locationClass)
	                        .getName());

    /**
     * Receives the Class object resolved while LOG is initialized. It has no initializer of its
     * own, so the value assigned during that earlier static step is kept.
     */
    static Class locationClass;

      //----------------/
     //- Constructors -/
    //----------------/

    public Location() {
        super();
    } //-- com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Location()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getType.
     * 
     * @return the value of field 'Type'.
     */
    public java.lang.String getType()
    {
        // A null type reads as the default "URI", so this getter never returns null, and an unset
        // type cannot be told apart from an explicit "URI".
        String xsdDefaultValue=(_Type==null)?new String("URI"):_Type;
        return xsdDefaultValue;
    } //-- java.lang.String getType() 

    /**
     * Method setType.
     * 
     * @param _Type the value of field '_Type'.
     */
    public void setType(java.lang.String _Type)
    {
        this._Type = _Type;
    } //-- void setType(java.lang.String) 

    /**
     * Method getContent.
     * 
     * @return the value of field 'Content'.
     */
    public java.lang.String getContent()
    {
        return this._Content;
    } //-- java.lang.String getContent() 

    /**
     * Method setContent.
     * 
     * @param _Content the value of field 'Content'.
     */
    public void setContent(java.lang.String _Content)
    {
        this._Content = _Content;
    } //-- void setContent(java.lang.String) 

    public void validateThis()
            throws LocalValidationException 
    {
    } //-- void validateThis() 

    public void validate(
            final Validator validator)
            throws StructureValidationException 
    {
    } //-- void validate(Validator) 

    /**
     * Method marshal
     * 
     * @param marshaller
     */
    public void marshal(Marshaller marshaller)
        throws java.io.IOException
    {
        XMLWriter out = marshaller.writer();
        final String prefix 
            = marshaller.getNamespacePrefix(NAMESPACE);
        // The prefix comes from the marshaller's mapping for NAMESPACE, not from this object; the
        // element is always started and ended, even when both fields are null.
        out.start(prefix, TAG);
        {
            if (_Type != null) {
                String type = _Type.toString();
                // The default is not written out: type "URI" yields the element with no attribute,
                // while type "local" yields type="local".
                if (!"URI".equals(type))                  out.attribute("type", type);
            }
            
             {
                // A null content produces an empty element rather than an error.
                if (_Content != null)
                  out.chars( _Content.toString());
            }
        }
        out.end(prefix, TAG);
    } //-- void marshal(Marshaller) 

    /**
     * Method unmarshal
     * 
     * @param unmarshaller
     */
    public void unmarshal(final Unmarshaller unmarshaller)
        throws UnmarshalException
    {
        final org.w3c.dom.Element element = unmarshaller.getRootElement();
        // Only the local name is compared, so the root element's namespace is not checked; on a
        // mismatch the exception is thrown before any field changes.
        if (!TAG.equals(element.getLocalName()))
            throw new UnmarshalException(
                    "Expected "
                    + TAG
                    + " element "
                    + "and got '" + element.getLocalName()
                            + "' instead");
        {
            final String attr = element.getAttribute("type");
            // DOM getAttribute returns an empty string for a missing attribute, so an absent or
            // empty type leaves _Type as it was. For a new object that means null, which reads as
            // "URI".
            if (attr != null && attr.length() > 0)
            {
                _Type = new java.lang.String(attr);
            }
            final org.w3c.dom.Node child = null;
            // unmarshal text value of this property group
            if (element.hasChildNodes()) {
                 final org.w3c.dom.NodeList children 
                            = element.getChildNodes();
                org.w3c.dom.Node n = null;
                int i = 0;
                final int len = children.getLength();
                StringBuffer value = new StringBuffer();
                // Reads consecutive comment, text and CDATA children from the first child and
                // stops at the first node of any other kind, so text after a child element is not
                // read.
                while (i < len 
                           && (n = children.item(i)) != null
                           && (n.getNodeType() == org.w3c.dom.Node.COMMENT_NODE 
                                   || n.getNodeType() == org.w3c.dom.Node.TEXT_NODE 
                                   || n.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)
                   )
                    {
                    // Comments are skipped without ending the scan, so text split by a comment is
                    // joined: "  a ", a comment, then "b  " collect to "  a b  ".
                    if (n.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                        i++;
                        continue;
                    }
                    if(n.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        value.append(n.getNodeValue());
                    } else {
                        value.append("<![CDATA[");
                        value.append(n.getNodeValue());
                        value.append("]]>");
                    }
                    i++;
                }
                // Nothing is assigned when no text was collected, so an element with no text keeps
                // any earlier _Content. Whitespace-only text still passes this check and becomes
                // an empty string after trim; the example "  a b  " is stored as "a b".
                if (value.length() > 0)
                {
                    final String string = value.toString().trim();
                    this._Content = new java.lang.String(string);
                }
            }
        }
    } //-- void unmarshal(Unmarshaller) 

    /**
     * Method unmarshal
     * 
     * @param in
     */
    public static Location unmarshal(InputStream in)
        throws UnmarshalException
    {
        // A new object is filled from the stream's root element. An UnmarshalException for a wrong
        // root tag propagates, and no object is returned.
        final Location out = new Location();
        out.unmarshal(new Unmarshaller(in));
        return out;
    } //-- Location unmarshal(InputStream) 

    public int hashCode()
    {
        return super.hashCode();
    } //-- int hashCode() 

    /**
     * Method namespace
     * 
     */
    public String namespace()
    {
        // The same constant that marshal uses to look up the element prefix.
        return NAMESPACE;
    } //-- java.lang.String namespace() 


	static Class loadClass(String paramString) {
      try {
          // Called from the LOG initializer. A missing class is rethrown as NoClassDefFoundError,
          // so class initialization fails rather than leaving LOG unset.
          return Class.forName(paramString);
      } catch (ClassNotFoundException localClassNotFoundException) {
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); }
  } //-- end of method loadClass(..)



} //-- com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Location
