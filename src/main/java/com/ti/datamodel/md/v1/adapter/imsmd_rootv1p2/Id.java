package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.UnmarshalException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Id.
 */
public class Id extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IId, Cloneable, java.io.Serializable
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
   * Marshal writes this name, but unmarshal compares against its own "id" literal, so the two must
   * be changed together.
   */
  public final static java.lang.String TAG = "id";

  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Id.class.getName());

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
   * Always writes the element, so a null content still produces an empty id element rather than
   * omitting it.
   */
  public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
      throws java.io.IOException
  {
      com.ti.xml.binder.marshal.XMLWriter       out = marshaller.writer();
      // The same prefix is used for the start and end tags so that they match.
      String                                    nsPrefix = marshaller.getNamespacePrefix(NAMESPACE);
      out.start(nsPrefix, TAG);//-Start of the element
      if (_Content != null) {
          out.chars(_Content.toString());
      }


      out.end(nsPrefix, TAG);//-End of the element
  
  }

  /**
   * Only the local name is checked and the namespace is not. Only the text before the first child
   * element is read. With no child nodes at all, _Content keeps whatever value it already had.
   */
  public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      //-- First check if this object should use information from the given element
    Element root = unmarshaller.getRootElement();

    //-- Required: Checking tag name
    if (!"id".equals(root.getLocalName())) {
        throw new UnmarshalException("Expected id element and got '" + root.getLocalName() + "' instead");
    }

    if (root.hasChildNodes())
    {
        NodeList children = root.getChildNodes();
        Element   child = null;
        int nodeCount = children.getLength();

        //-- Required: Checking the Content field bound as Content
        Node textNode2271 = null;
        StringBuffer contentBuffer2271 = new StringBuffer();
        // Text on either side of a comment is joined, so "ab<!--x-->cd" gives "abcd". The loop
        // stops at the first element, so any text after it is ignored.
        for (int i2271 = 0; i2271 < nodeCount; i2271++)
        {
            textNode2271 = children.item(i2271);
            if (textNode2271 == null)
                break;
            //-- Stop at the first node that is not a comment, text or CDATA node
            if ((textNode2271.getNodeType() != Node.COMMENT_NODE) && (textNode2271.getNodeType() != Node.TEXT_NODE) && (textNode2271.getNodeType() != Node.CDATA_SECTION_NODE)) 
                break;
            //-- do not include comments
            if (textNode2271.getNodeType() != Node.COMMENT_NODE) {
                if (textNode2271.getNodeType() == Node.TEXT_NODE) {
                    contentBuffer2271.append(textNode2271.getNodeValue());
                }
                else if (textNode2271.getNodeType() == Node.CDATA_SECTION_NODE) {
                    contentBuffer2271.append("<![CDATA[");
                    contentBuffer2271.append(textNode2271.getNodeValue());
                    contentBuffer2271.append("]]>");
                }
            }
        }

        //- To trim leading and trailing spaces
        if (contentBuffer2271.length() > 0)
        {
            String value2271 = contentBuffer2271.toString().trim();
            this._Content = new String(value2271);
        }
    
    } //-- End if (hasChildNodes())

  }

  /**
   * Creates an Id by unmarshalling the given stream.
   *
   * @param in the stream to read from
   * @throws com.ti.xml.binder.bind.UnmarshalException
   *    if the content cannot be unmarshalled
   * @return the unmarshalled Id
   */
  public static Id unmarshal(final java.io.InputStream in)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      // A new object is built on every call. An UnmarshalException from the instance method
      // propagates, and no partly filled object is returned.
      Id obj = new Id();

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
        // Turns the checked exception into an Error so callers need not declare it. Only the
        // message is carried over.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
