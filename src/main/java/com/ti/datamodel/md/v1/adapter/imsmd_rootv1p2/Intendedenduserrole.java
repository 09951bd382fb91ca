package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Level;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Intendedenduserrole.
 */
public class Intendedenduserrole extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IIntendedenduserrole, Cloneable, java.io.Serializable
{

    // ---------------------------/
    // - Class/Member Variables -/
    // ---------------------------/
  /**
   * Field _Source
   */
  private com.ti.datamodel.md.v1.ISource _Source;

  /**
   * Field _Value
   */
  private com.ti.datamodel.md.v1.IValue _Value;

  //*********************************************************** Constants Section

  private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  /**
   * Marshal writes this name, while unmarshal checks its own "intendedenduserrole" literal, so the
   * two must stay equal.
   */
  public final static java.lang.String TAG = "intendedenduserrole";

  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Intendedenduserrole.class.getName());

  //************************************************************** Public Methods

  /**
   * Returns the value of field 'Source'.
   * 
   * @return the value of field 'Source'.
   */
  public com.ti.datamodel.md.v1.ISource getSource()
  {
      return this._Source;
  }

  /**
   * Returns the value of field 'Value'.
   * 
   * @return the value of field 'Value'.
   */
  public com.ti.datamodel.md.v1.IValue getValue()
  {
      return this._Value;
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
   * Sets the value of field 'Source'.
   * 
   * @param Source the value of field 'Source'.
   */
  public void setSource(final com.ti.datamodel.md.v1.ISource Source)
  {
      this._Source = Source;
  }

  /**
   * Sets the value of field 'Value'.
   * 
   * @param Value the value of field 'Value'.
   */
  public void setValue(final com.ti.datamodel.md.v1.IValue Value)
  {
      this._Value = Value;
  }

  /**
   * Source is written before value, the same order unmarshal reads them in. A null field is left
   * out.
   */
  public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
      throws java.io.IOException
  {
      com.ti.xml.binder.marshal.XMLWriter       out = marshaller.writer();
      String                                    nsPrefix = marshaller.getNamespacePrefix(NAMESPACE);
      out.start(nsPrefix, TAG);//-Start of the element
      
      LOG.finest("Marshalling Sequence (source, value)");
      // The cast requires the stored ISource to also be a MarshallableObject.
      if (_Source != null) {
        marshaller.marshal((MarshallableObject) _Source);
      }
      if (_Value != null) {
        marshaller.marshal((MarshallableObject) _Value);
      }

      out.end(nsPrefix, TAG);//-End of the element
  
  }

  /**
   * Reads at most one source, then at most one value. Either may be missing: a document with only
   * a value fills only _Value. A field that is not found keeps its earlier value, and anything
   * after the value is ignored without error.
   */
  public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      //-- First check if this object should use information from the given element
    Element root = unmarshaller.getRootElement();

    //-- Required: Checking tag name
    if (!"intendedenduserrole".equals(root.getLocalName())) {
        throw new UnmarshalException("Expected intendedenduserrole element and got '" + root.getLocalName() + "' instead");
    }

    if (root.hasChildNodes())
    {
        NodeList children = root.getChildNodes();
        Element   child = null;
        int nodeCount = children.getLength();

        Node     node = null;
        int     nodeIndex = 0;
        int     occurrences;
        
        //-- now look for source
        occurrences = 0;
        LOG.finest("Unmarshalling Sequence (source, value)");
        // Runs at most once, because the break at its end leaves it after a single pass.
        while (true && (nodeIndex < nodeCount) && (occurrences < 1)) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for source at nodeIndex " + nodeIndex);
            }
            //-- now loop over all other nodes
            SourceLoop : while ((nodeIndex < nodeCount) && (occurrences < 1)) {
                // children.item returns null past the end, so this also ends the loop when the
                // list runs out.
                while (((node = children.item(nodeIndex)) != null) && (nodeIndex < nodeCount)) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in source");
                    //-- check if node is a comment
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        nodeIndex++;
                        continue;
                    }
                    //-- check if node is a text node
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String content = node.getNodeValue();
                        // Blank text between elements is skipped. Non-blank text ends this loop,
                        // and the value loop then meets the same text at the same index and stops
                        // too.
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                        break SourceLoop;
                    }
                    //-- check if node is a CDATA section
                    if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        String content = node.getNodeValue();
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                        break SourceLoop;
                    }
                    // A value element ahead of any source ends this loop without consuming it, so
                    // the value loop still reads it.
                    if ("source".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a source node at nodeIndex " + nodeIndex);
                        }
                        Source source = new Source();
                        // The Unmarshaller is rooted at the child so that Source checks its own
                        // tag against this element.
                        Unmarshaller sourceUnmarshaller = new Unmarshaller((Element) node);
                        source.unmarshal(sourceUnmarshaller);
                        // Goes through the setter, so a source read here replaces any earlier one.
                        setSource(source);
                        node = null;
                        nodeIndex++;
                        occurrences += 1;
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the source loop, breaking out");
                    }
                    break SourceLoop;
                }
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for source at nodeIndex " + nodeIndex);
            }
            //-- now look for value
            occurrences = 0;
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for value at nodeIndex " + nodeIndex);
            }
            //-- now loop over all other nodes
            ValueLoop : while ((nodeIndex < nodeCount) && (occurrences < 1)) {
                while (((node = children.item(nodeIndex)) != null) && (nodeIndex < nodeCount)) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in value");
                    //-- check if node is a comment
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        nodeIndex++;
                        continue;
                    }
                    //-- check if node is a text node
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String content = node.getNodeValue();
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                        break ValueLoop;
                    }
                    //-- check if node is a CDATA section
                    if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        String content = node.getNodeValue();
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                        break ValueLoop;
                    }
                    // Any other element stops the loop, and the remaining children are ignored.
                    if ("value".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a value node at nodeIndex " + nodeIndex);
                        }
                        Value value = new Value();
                        Unmarshaller valueUnmarshaller = new Unmarshaller((Element) node);
                        value.unmarshal(valueUnmarshaller);
                        // Replaces any value set before this unmarshal.
                        setValue(value);
                        node = null;
                        nodeIndex++;
                        occurrences += 1;
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the value loop, breaking out");
                    }
                    break ValueLoop;
                }
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for value at nodeIndex " + nodeIndex);
            }
            // Ends the outer loop after one pass, whether or not anything was found.
            break;
        } //-- end of element loop/sequence (source, value)
    
    } //-- End if (hasChildNodes())

  }

  /**
   * Creates an Intendedenduserrole by unmarshalling the given stream.
   *
   * @param in the stream to read from
   * @throws com.ti.xml.binder.bind.UnmarshalException
   *    if the content cannot be unmarshalled
   * @return the unmarshalled Intendedenduserrole
   */
  public static Intendedenduserrole unmarshal(final java.io.InputStream in) throws com.ti.xml.binder.bind.UnmarshalException {
    Intendedenduserrole obj = new Intendedenduserrole();

      obj.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(in));

      return obj;
  }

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
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
