/*
 * Binds the text content of a datetime element in a fixed namespace to one string field. marshal
 * writes that string between a start and end tag whose prefix the Marshaller supplies. unmarshal
 * rebuilds the string from the DOM element's leading text and CDATA children. The static unmarshal
 * wraps an InputStream and runs the instance method on a fresh object.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDatetime;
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

public class Datetime extends MarshallableObject implements IDatetime, Cloneable, Serializable {
  
  /**
   * Null until set or unmarshalled; when null, marshal emits an empty element.
   */
  private java.lang.String _Content;
  private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  public static final String TAG = "datetime";
  private static final Logger LOG = Logger.getLogger(Datetime.class.getName());
  
  public Datetime() {
    super();
  }
  
  /**
   * Returns the contents of the element.
   */
  public java.lang.String getContent() {
    return _Content;
  }
  
  /**
   * 
   * 
   * @param content
   *    the contents of the element.
   */
  public void setContent(final java.lang.String content) {
    _Content = content;
  }
  
  /**
   * Validate the contents of the element
   */
  public void validateThis() throws LocalValidationException {
    // nothing to do
  }
  
  public void validate(final Validator validator) throws StructureValidationException {
    // nothing to do
  }
  
  public void marshal(final Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();
    // The prefix is looked up from the Marshaller on each call for NAMESPACE and is not stored
    // here.
    String pfx = marshaller.getNamespacePrefix(NAMESPACE);
    writer.start(pfx, TAG);

    if(_Content != null) writer.chars(_Content.toString());
    
    //-- end naturally
    writer.end(pfx, TAG);
  }
  
  /**
   * Initializes this object from the supplied XML.
   */
  public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
    Element root = unmarshaller.getRootElement();
    // Can we continue?
    if(!TAG.equals(root.getLocalName())) {
      // Rejects any root whose local name is not datetime; the namespace URI is not compared.
      throw new UnmarshalException("Expected " + TAG + " element and got '" + root.getLocalName() + "' instead");
    }
    
    // With no child nodes, _Content keeps whatever value it held before this call.
    if(root.hasChildNodes()) {
      NodeList nl = root.getChildNodes();
      int len = nl.getLength();
      Node node = null;
      StringBuffer sb = new StringBuffer();
      
      for(int i = 0; i < len; i++) {
        node = nl.item(i);
        
        if(node == null) break;
        
        // Comments are skipped and text is appended as is. CDATA keeps its delimiters around its
        // value. The first node of any other type, such as a child element, ends the scan; for
        // example, text 'a', then an element, then text 'b' yields 'a'.
        if(node.getNodeType() == Node.COMMENT_NODE) continue;
        else if(node.getNodeType() == Node.TEXT_NODE) sb.append(node.getNodeValue());
        else if(node.getNodeType() == Node.CDATA_SECTION_NODE) {
          sb.append("<![CDATA[");
          sb.append(node.getNodeValue());
          sb.append("]]>");
        }
        else break;
      }
      
      // The check runs before the trim, so whitespace-only text sets _Content to the empty string
      // rather than leaving it unchanged.
      if(sb.length() > 0) {
        String s = sb.toString().trim();
        _Content = new String(s);
      }
    }
  }
  
  /**
   * Returns a new object based on the supplied XML
   */
  public static Datetime unmarshal(InputStream in) throws UnmarshalException {
    Datetime datetime = new Datetime();
    // Throws UnmarshalException if the stream's root element is not datetime.
    datetime.unmarshal(new Unmarshaller(in));
    return datetime;
  }
  
  
  /**
   * Returns the hashcode
   */
  public int hashCode() {
    return super.hashCode();
  }
  
  public String namespace() {
    return NAMESPACE;
  }
}
