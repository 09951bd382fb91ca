/*
 * Binds a description element that holds a sequence of langstring child elements, each
 * unmarshalled into a Langstring and kept in a list in document order. marshal writes the element
 * and has the Marshaller write each list entry inside it. unmarshal walks the DOM children and
 * appends one Langstring per langstring child. The list is shared state: getLanguageString hands
 * out the field itself, and emptyLanguageString swaps in a new list.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDescription;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Description extends MarshallableObject implements IDescription, Cloneable, Serializable {
  /**
   * Entries must be MarshallableObject instances or marshal fails with a ClassCastException;
   * unmarshal adds only Langstring objects.
   */
  private java.util.List _LanguageString = new ArrayList();
  private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  public static final String TAG = "description";
  private static final Logger LOG = Logger.getLogger(Description.class.getName());
  
  public Description() {
    super();
  }
  
  public java.util.List getLanguageString() {
    // Returns the live list, not a copy, so entries added through it are written by marshal.
    return _LanguageString;
  }
  
  public void emptyLanguageString() {
    // Replaces the list rather than clearing it, so a list obtained earlier from getLanguageString
    // keeps its entries and is no longer attached to this object.
    _LanguageString = new ArrayList();
  }
  
  public void validateThis() throws LocalValidationException {
    // nothing to do
  }
  
  public void validate(final Validator validator) throws StructureValidationException {
    // nothing to do
  }
  
  public void marshal(final Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();
    String pfx = marshaller.getNamespacePrefix(NAMESPACE);
    writer.start(pfx, TAG);

    LOG.finest("Marshalling Sequence langstring+");
    // Entries are written in list order; an empty list yields an empty description element.
    for(Iterator i = _LanguageString.iterator(); i.hasNext(); ) {
      marshaller.marshal((MarshallableObject)i.next());
    }
    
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
      throw new UnmarshalException("Expected " + TAG + " element and got '" + root.getLocalName() + "' instead");
    }
    
    if(root.hasChildNodes()) {
      NodeList nl = root.getChildNodes();
      int len = nl.getLength();
      int nodeType = 0;
      Node node = null;
      
      int i = 0;
      
      // -- unmarshal _LanguageString as an Element List
      LOG.finest("Unmarshalling Sequence langstring+");
      int count = 0;
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for langstring at nodeIndex " + i);
      
      // One index walks the children. The loop ends at the end of the list, at a null item, or at
      // a break.
      while(i < len && (node = nl.item(i)) != null) {
        LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in langstring+");
        nodeType = node.getNodeType();
        
        if(nodeType == Node.COMMENT_NODE) {
          LOG.finest("Found a comment node, skipping it");
          i++;
          continue;
        }
        else if(nodeType == Node.TEXT_NODE) {
          String s = node.getNodeValue();
          // Blank text, such as indentation between children, is stepped over. Any non-blank text
          // stops the scan without an error, so langstring elements after it are not read.
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if(nodeType == Node.CDATA_SECTION_NODE) {
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if("langstring".equals(node.getLocalName())) {
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a langstring node at nodeIndex " + i);
          Langstring tmp = new Langstring();
          tmp.unmarshal(new Unmarshaller((Element)node));
          _LanguageString.add(tmp);
          count++;
          i++;
        }
        else {
          // Any other element also ends the scan silently; for children langstring, note,
          // langstring, only the first langstring is kept.
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the langstring loop, breaking out");
          break;
        }
      }
      
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for langstring at nodeIndex " + i);
    }
  }
  
  /**
   * Returns a new object based on the supplied XML
   */
  public static Description unmarshal(InputStream in) throws UnmarshalException {
    Description description = new Description();
    description.unmarshal(new Unmarshaller(in));
    return description;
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
