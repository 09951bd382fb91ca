/*
 * Binds a difficulty element made of an optional source child followed by an optional value child,
 * held as ISource and IValue fields. marshal writes source then value inside the element and skips
 * whichever is null. unmarshal reads them back with two scans that share one child index, and the
 * second scan starts where the first stopped. That shared index fixes the order: a source is only
 * picked up before the value, and children after the value are ignored.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDifficulty;
import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.IValue;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Difficulty extends MarshallableObject implements IDifficulty, Cloneable, Serializable {
  /**
   * Set by setSource or by unmarshal. marshal casts it to MarshallableObject, so an ISource
   * implementation outside that hierarchy makes marshal throw ClassCastException.
   */
  private ISource _Source;
  /**
   * Follows the same rule as _Source: it must be a MarshallableObject for marshal to succeed.
   */
  private IValue _Value;
  private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  public static final String TAG = "difficulty";
  private static final Logger LOG = Logger.getLogger(Difficulty.class.getName());
  
  public Difficulty() {
    super();
  }
  
  public ISource getSource() {
    return _Source;
  }
  
  public void setSource(final ISource source) {
    _Source = source;
  }
  
  public IValue getValue() {
    return _Value;
  }
  
  public void setValue(final IValue value) {
    _Value = value;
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

    LOG.finest("Marshalling Sequence (source, value)");
    // Source is written before value to match the order unmarshal reads them; a null field is left
    // out rather than written as an empty element.
    if(_Source != null) marshaller.marshal((MarshallableObject)_Source);
    if(_Value != null) marshaller.marshal((MarshallableObject)_Value);
    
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
    
    // With no children, both fields keep their earlier values.
    if(root.hasChildNodes()) {
      NodeList nl = root.getChildNodes();
      int len = nl.getLength();
      int nodeType = 0;
      Node node = null;
      
      int i = 0;
      
      // -- unmarshal _Source as an Element
      LOG.finest("Unmarshalling Sequence (source, value)");
      int cpSource = 0;
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for source at nodeIndex " + i);
      
      // cpSource caps this scan at one source element, so i stops just past it. A second source is
      // left to the value scan, which breaks on it.
      while(i < len && cpSource < 1 && (node = nl.item(i)) != null) {
        LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in source");
        nodeType = node.getNodeType();
        
        if(nodeType == Node.COMMENT_NODE) {
          LOG.finest("Found a comment node, skipping it");
          i++;
          continue;
        }
        else if(nodeType == Node.TEXT_NODE) {
          String s = node.getNodeValue();
          // Blank text between children is stepped over. Non-blank text ends the scan silently and
          // leaves i on that node, where the value scan breaks as well.
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected text node in the source loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if(nodeType == Node.CDATA_SECTION_NODE) {
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if("source".equals(node.getLocalName())) {
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a source node at nodeIndex " + i);
          Source tmp = new Source();
          tmp.unmarshal(new Unmarshaller((Element)node));
          setSource(tmp);
          cpSource++;
          i++;
        }
        else {
          // A non-source element, such as value, ends this scan without consuming it, so the value
          // scan starts on that same node; children value then source therefore set only the
          // value.
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the source loop, breaking out");
          break;
        }
      }
      
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for source at nodeIndex " + i);
      
      // -- unmarshal _Value as an Element
      int cpValue = 0;
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for value at nodeIndex " + i);
      
      // Continues from i: for children whitespace, source, whitespace, value, the source scan
      // stops at index 2, and this scan skips the whitespace and reads value at index 3.
      while(i < len && cpValue < 1 && (node = nl.item(i)) != null) {
        LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in value");
        nodeType = node.getNodeType();
        
        if(nodeType == Node.COMMENT_NODE) {
          LOG.finest("Found a comment node, skipping it");
          i++;
          continue;
        }
        else if(nodeType == Node.TEXT_NODE) {
          String s = node.getNodeValue();
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected text node in the value loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if(nodeType == Node.CDATA_SECTION_NODE) {
          if(!"".equals(node.getNodeValue().trim())) {
            LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
            break;
          } else {
            i++;
          }
        }
        else if("value".equals(node.getLocalName())) {
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a value node at nodeIndex " + i);
          Value tmp = new Value();
          tmp.unmarshal(new Unmarshaller((Element)node));
          // Once cpValue reaches 1 the loop stops, so later children are never examined and raise
          // no error.
          setValue(tmp);
          cpValue++;
          i++;
        }
        else {
          if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the value loop, breaking out");
          break;
        }
      }
      
      if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for value at nodeIndex " + i);
    }
  }
  
  /**
   * Returns a new object based on the supplied XML
   */
  public static Difficulty unmarshal(InputStream in) throws UnmarshalException {
    Difficulty difficulty = new Difficulty();
    // Throws UnmarshalException if the stream's root element is not difficulty.
    difficulty.unmarshal(new Unmarshaller(in));
    return difficulty;
  }
  
  
  /**
   * Returns the hashcode
   */
  public int hashCode() {
    return super.hashCode();
  }
  
  /**
   * Returns the namespace URI that marshal also uses to look up the element prefix.
   */
  public String namespace() {
    return NAMESPACE;
  }
}
