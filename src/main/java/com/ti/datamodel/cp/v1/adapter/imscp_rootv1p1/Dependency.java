/*
 * Maps one dependency XML element to a Java object and back. marshal writes the element with an
 * optional identifierref attribute, followed by each stored child object. unmarshal checks the
 * root's local name, copies the attribute, then scans the child nodes and binds each element
 * through BinderFactory into the any-content list. The static unmarshal(InputStream) runs this on
 * a fresh instance, and the adapter Factory calls it.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IDependency;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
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
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Dependency
  extends MarshallableObject
  implements IDependency, Cloneable, Serializable
{
  /**
   * Null until it is set or read from a non-empty identifierref attribute; while it is null,
   * marshal omits the attribute.
   */
  private String _IdentifierReference;
  /**
   * Raw list of child objects; marshal casts each entry to MarshallableObject, so any other object
   * placed here fails with a ClassCastException when marshalled.
   */
  private List _AnyContent = new ArrayList();
  private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
  public static final String TAG = "dependency";
  /**
   * dependencyClass is still null when this initializer runs, so class$ loads the class by name
   * and caches it for the logger name.
   */
  private static final Logger LOG = Logger.getLogger((Dependency.dependencyClass == null ? (Dependency.dependencyClass = class$("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Dependency")) : Dependency.dependencyClass).getName());
  static Class dependencyClass;
  
  public String getIdentifierReference()
  {
    return this._IdentifierReference;
  }
  
  public void setIdentifierReference(String _IdentifierReference)
  {
    this._IdentifierReference = _IdentifierReference;
  }
  
  /**
   * Returns the live list, not a copy, so callers add or remove children directly.
   */
  public List getAnyContent()
  {
    return this._AnyContent;
  }
  
  /**
   * Replaces the list rather than clearing it, so a list obtained earlier from getAnyContent keeps
   * its entries and no longer affects this object.
   */
  public void emptyAnyContent()
  {
    this._AnyContent = new ArrayList();
  }
  
  /**
   * Makes no checks, so it returns normally for any field values.
   */
  public void validateThis()
    throws LocalValidationException {}
  
  public void validate(Validator validator)
    throws StructureValidationException {}
  
  public void marshal(Marshaller marshaller)
    throws IOException
  {
    XMLWriter writer = marshaller.writer();
    String namespacePrefix = marshaller.getNamespacePrefix("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
    writer.start(namespacePrefix, "dependency");
    // A null reference writes no attribute, and unmarshal leaves the field null when the attribute
    // is missing or empty, so an unset reference round-trips as null.
    if (this._IdentifierReference != null) {
      writer.attribute("identifierref", this._IdentifierReference.toString());
    }
    LOG.finest("Marshalling Sequence **Any");
    LOG.finest("Marshalling Sequence **Any");
    // Children are written in list order, each through the marshaller so that it emits its own
    // element inside this one.
    for (Object content : this._AnyContent) {
      marshaller.marshal((MarshallableObject)content);
    }
    writer.end(namespacePrefix, "dependency");
  }
  
  public void unmarshal(Unmarshaller unmarshaller)
    throws UnmarshalException
  {
    Element rootElement = unmarshaller.getRootElement();
    // Only the local name is compared, so a dependency element in any namespace passes this check.
    if (!"dependency".equals(rootElement.getLocalName())) {
      throw new UnmarshalException("Expected dependency element and got '" + rootElement.getLocalName() + "' instead");
    }
    String attribute = rootElement.getAttribute("identifierref");
    // DOM getAttribute returns an empty string for a missing attribute, so the length test skips
    // it and leaves any earlier value in place.
    if ((attribute != null) && (attribute.length() > 0)) {
      this._IdentifierReference = new String(attribute);
    }
    NodeList childNodes;
    Object object;
    // Entries are appended, so calling unmarshal on an object that already holds content adds to
    // that content.
    if (rootElement.hasChildNodes())
    {
      childNodes = rootElement.getChildNodes();
      object = null;
      int i = 0;
      int length = childNodes.getLength();
      LOG.finest("Unmarshalling Sequence **Any");
      // Each pass loop runs at most once; the index i is shared across all the loops, so the scan
      // keeps its position as control moves between them.
      for (int sequencePass = 0; (i < length) && (sequencePass < 1); sequencePass++)
      {
        LOG.finest("Unmarshalling Sequence **Any");
        LOG.finest("Unmarshalling Sequence **Any");
        for (int anyPass = 0; (i < length) && (anyPass < 1); anyPass++)
        {
          int elementCount = 0;
          MarshallableRootElement element;
          Element childElement;
          anyLoop:
          while (i < length)
          {
            // Comments and blank text or CDATA match no break, so i advances past them and the
            // scan goes on.
            for (; (i < length) && (childNodes.item(i) != null); i++)
            {
              Node node = childNodes.item(i);
              LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in " + "**Any");
              // node types: 8 comment, 3 text, 4 CDATA section, 1 element
              if (node.getNodeType() != 8) {
                if (node.getNodeType() == 3)
                {
                  node.getNodeValue();
                  if (!"".equals(node.getNodeValue().trim())) {
                    // Non-blank text ends the whole scan and silently drops the rest: for children
                    // [A, text "x", B], only element A is kept.
                    break anyLoop;
                  }
                }
                else if (node.getNodeType() == 4)
                {
                  if (!"".equals(node.getNodeValue().trim())) {
                    break anyLoop;
                  }
                }
                else if (node.getNodeType() == 1)
                {
                  childElement = (Element)node;
                  // The class is looked up by namespace and local name, the same pair of keys
                  // Factory.initialize registers. The result is bound from this child, then
                  // appended.
                  element = BinderFactory.create(childElement.getNamespaceURI(), childElement.getLocalName());
                  element.unmarshal(new Unmarshaller(childElement));
                  this._AnyContent.add(element);
                  elementCount++;
                  // Moves past the element before leaving the for loop, so the while loop resumes
                  // at the next sibling. For example, [blank text, A, comment, B] adds A, then B.
                  i++;
                  break;
                }
                else
                {
                  // Any other node type, such as a processing instruction, also stops the scan.
                  break anyLoop;
                }
              }
            }
          }
        }
      }
    }
  }
  
  public static Dependency unmarshal(InputStream stream)
    throws UnmarshalException
  {
    Dependency dependency = new Dependency();
    dependency.unmarshal(new Unmarshaller(stream));
    return dependency;
  }
  
  /**
   * Delegates entirely to the superclass, so neither field declared here affects the hash.
   */
  public int hashCode()
  {
    int i = super.hashCode();
    return i;
  }
  
  public String namespace()
  {
    return "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
  }
  
  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the static
   * initializer needs no checked handling.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
