package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.UnmarshalException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Identifier.
 */
public class Identifier extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IIdentifier, Cloneable, java.io.Serializable
{

    // ---------------------------/
    // - Class/Member Variables -/
    // ---------------------------/
  /**
   * Field _Content
   */
  private String _Content;

  //*********************************************************** Constants Section

  private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  /**
   * Marshal writes this name, but unmarshal compares against its own "identifier" literal, so the
   * two must be changed together.
   */
  public final static java.lang.String TAG = "identifier";

  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Identifier.class.getName());

  //************************************************************** Public Methods

  /**
   * Returns the value of field 'Content'.
   * 
   * @return String
   * @return the value of field 'Content'.
   */
  public java.lang.String getContent()
  {
      return this._Content;
  }

  /**
   * Method validateThis
   *
   * @throws com.ti.xml.binder.bind.LocalValidationException
   *    if any bean validation constraint is violated.
   */
  public void validateThis()
      throws com.ti.xml.binder.bind.LocalValidationException
  {
  }

  /**
   * Method validate
   * @param validator is the Validator to use to validate this 
   * object.
   */
  public void validate(final com.ti.xml.binder.bind.Validator validator)
      throws com.ti.xml.binder.bind.StructureValidationException
  {
  }

  /**
   * Sets the value of field 'Content'.
   * 
   * @param Content the value of field 'Content'.
   */
  public void setContent(final java.lang.String Content)
  {
      this._Content = Content;
  }

  /**
   * Always writes the element, so a null content still produces an empty identifier element rather
   * than leaving it out.
   */
  public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
      throws java.io.IOException
  {
      com.ti.xml.binder.marshal.XMLWriter       out = marshaller.writer();
      // One prefix lookup serves both the start and end tags, which keeps them matching.
      String                                    nsPrefix = marshaller.getNamespacePrefix(NAMESPACE);
      out.start(nsPrefix, TAG);//-Start of the element
      if (_Content != null) {
          out.chars(_Content.toString());
      }


      out.end(nsPrefix, TAG);//-End of the element
  
  }

  /**
   * Only the local name is checked, not the namespace. Only the text ahead of the first child
   * element is read. With no child nodes, _Content is left as it was.
   */
  public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      //-- First check if this object should use information from the given element
    Element root = unmarshaller.getRootElement();

    //-- Required: Checking tag name
    if (!"identifier".equals(root.getLocalName())) {
        throw new UnmarshalException("Expected identifier element and got '" + root.getLocalName() + "' instead");
    }

    if (root.hasChildNodes())
    {
        NodeList children = root.getChildNodes();
        Element   child = null;
        int nodeCount = children.getLength();

        //-- Required: Checking the Content field bound as Content
        Node textNode2273 = null;
        StringBuffer contentBuffer2273 = new StringBuffer();
        // Comments are skipped but do not split the value: "x1<!--c-->y2" gives "x1y2". The first
        // element child ends the scan, and text after it is ignored.
        for (int i2273 = 0; i2273 < nodeCount; i2273++)
        {
            textNode2273 = children.item(i2273);
            if (textNode2273 == null)
                break;
            //-- Stop at the first node that is not a comment, text or CDATA node
            if ((textNode2273.getNodeType() != Node.COMMENT_NODE) && (textNode2273.getNodeType() != Node.TEXT_NODE) && (textNode2273.getNodeType() != Node.CDATA_SECTION_NODE)) 
                break;
            //-- do not include comments
            if (textNode2273.getNodeType() != Node.COMMENT_NODE) {
                if (textNode2273.getNodeType() == Node.TEXT_NODE) {
                    contentBuffer2273.append(textNode2273.getNodeValue());
                }
                else if (textNode2273.getNodeType() == Node.CDATA_SECTION_NODE) {
                    contentBuffer2273.append("<![CDATA[");
                    contentBuffer2273.append(textNode2273.getNodeValue());
                    contentBuffer2273.append("]]>");
                }
            }
        }

        //- To trim leading and trailing spaces
        if (contentBuffer2273.length() > 0)
        {
            String value2273 = contentBuffer2273.toString().trim();
            this._Content = new String(value2273);
        }
    
    } //-- End if (hasChildNodes())

  }

  /**
   * Creates an Identifier by unmarshalling the given stream.
   *
   * @param in the stream to read from
   * @throws com.ti.xml.binder.bind.UnmarshalException
   *    if the content cannot be unmarshalled
   * @return the unmarshalled Identifier
   */
  public static Identifier unmarshal(final java.io.InputStream in)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      // A fresh object is created for each call, and any UnmarshalException from the instance
      // method propagates to the caller.
      Identifier obj = new Identifier();

      obj.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(in));

      return obj;
  }

  /**
   * No field takes part in the hash.
   */
  public int hashCode()
  {
      return super.hashCode();
  }


    /** return a namespace URI 
     * @return a namespace URI
     */
    public String namespace() {
    	return NAMESPACE;
    }

    /** Loads the class with the given name
     * @param name The class to load
     * @return the Class named by name
     */
    static Class loadClass(String name) {
        // Rethrows as an Error so callers need no throws clause. Only the message survives, not
        // the cause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
