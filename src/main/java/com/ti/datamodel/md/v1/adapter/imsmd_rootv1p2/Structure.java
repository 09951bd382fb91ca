/*
 * Binds a "structure" element in the imsmd_rootv1p2p1 namespace to an object with an optional
 * source child followed by an optional value child, laid out the same way as status. marshal emits
 * the structure tags around the source and value, each only when set and always source first.
 * unmarshal moves one cursor through the children across two scans, first accepting at most one
 * source and then, from where that scan stopped, at most one value. Whitespace-only text and
 * comments are skipped, and each accepted child is handed to a new Source or Value with its own
 * Unmarshaller.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.IStructure;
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

/**
 * Fields begin as null and stay null for any child that is never set or not found in the parsed
 * element.
 */
public class Structure extends MarshallableObject implements IStructure,
								   Cloneable,
								   Serializable {

  // ----------------------------------------------------------------------------
  // Instance Variables
  // ----------------------------------------------------------------------------
  private ISource _Source;
  /**
   * Typed as interfaces, but marshal casts each to MarshallableObject, so stored objects must be
   * MarshallableObject instances at runtime.
   */
  private IValue _Value;

  
  // ======================================================================================
  //
  // Accessor Methods
  //
  // ======================================================================================

  // ----------------------------------------------------------------------------
  // Gets the Source value of this structure.
  // 
  // @return Source
  // ----------------------------------------------------------------------------
  public ISource getSource() {
    // Null if no source has been set or unmarshalled.
    return _Source;
  }

  // ----------------------------------------------------------------------------
  // Sets the Source value for this structure.
  // 
  // @param Source
  // ----------------------------------------------------------------------------
  public void setSource(ISource Source) {
    // Overwrites any earlier source. Null makes marshal omit the source child.
    this._Source = Source;
  }

  // ----------------------------------------------------------------------------
  // Gets the Value value of this structure.
  // 
  // @return Value
  // ----------------------------------------------------------------------------
  public IValue getValue() {
    // Null when no value was set or found.
    return _Value;
  }

  // ----------------------------------------------------------------------------
  // Sets the Value value for this structure.
  // 
  // @param Value
  // ----------------------------------------------------------------------------
  public void setValue(IValue Value) {
    // A value found by a later unmarshal replaces the one stored here.
    this._Value = Value;
  }


  // ***********************************************************************************
  //
  // BINDING SUPPORT - Implmenentation for MarshallableObject
  //
  // ***********************************************************************************

  // ----------------------------------------------------------------------------
  // Static information
  // ----------------------------------------------------------------------------

  private static final String NAMESPACE    = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  /**
   * Serves as the local name unmarshal requires and as the element name marshal writes.
   */
  public  static final String TAG          = "structure";
  
  /**
   * FINEST tracing for both scans. isLoggable guards keep the longer message strings from being
   * built when tracing is off.
   */
  private static final Logger LOG = Logger.getLogger(Structure.class.getName());


  // ----------------------------------------------------------------------------
  // Validation methods
  // ----------------------------------------------------------------------------

  public void validateThis() throws LocalValidationException {
  }

  /**
   * Both hooks are empty, so a structure with neither child passes validation.
   */
  public void validate(Validator validator) throws StructureValidationException {
  }

  // ----------------------------------------------------------------------------
  // Marshal support
  // ----------------------------------------------------------------------------

  public void marshal(Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();

    // The prefix for NAMESPACE is looked up once and reused for the closing tag so both tags
    // match.
    String prefix = marshaller.getNamespacePrefix(NAMESPACE);
    writer.start(prefix, TAG);

    LOG.finest("Marshalling Sequence " + "(source, value)");
    // The source goes first because the unmarshal scans expect it first. A value written ahead of
    // a source would stop the source scan, and the source would not be read back.
    if (_Source != null) {
      marshaller.marshal((MarshallableObject) _Source);
    }
    // Omitted when null, so the output may contain either child alone, both, or none.
    if (_Value != null) {
      marshaller.marshal((MarshallableObject) _Value);
    }

    writer.end(prefix, TAG);
  }

  // ----------------------------------------------------------------------------
  // Unmarshal support
  // ----------------------------------------------------------------------------

  public  void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
    // This is the document root when parsing from a stream, or the nested structure element when a
    // parent wraps it.
    Element elem = unmarshaller.getRootElement();

    // Only the local name is checked. A null local name also fails and raises the exception.
    if (!TAG.equals(elem.getLocalName())) {
      throw new UnmarshalException ("Expected " + TAG + " element and got '" +
                                    elem.getLocalName() + "' instead");
    }

    // With no children, both fields keep their current values.
    if (elem.hasChildNodes()) {
      NodeList children = elem.getChildNodes();
      Node node = null;
      // One cursor serves both scans. The value scan resumes at whatever index the source scan
      // reached.
      int nodeIndex = 0;
      // For example, the children [comment, source, value] have nodeLength 3. The source scan
      // skips the comment at index 0, reads index 1 and stops at 2. The value scan reads index 2
      // and leaves the cursor at 3.
      final int nodeLength = children.getLength();

      // Sequence - do not need to do any ordering.
      LOG.finest("Unmarshalling Sequence " + "(source, value)");

      // source loop

      for (int unbounded = 0; nodeIndex < nodeLength && unbounded < 1; unbounded++) {
        // For each of the n/a cases in the innner loop break is
        // used to exit the outer loop prematurely. For all other
        // cases, nodeIndex is incremented and continue is used to exit
        // the outer loop to skip the break check.

        // In lieu of providing bounds checking against a maximum number of elements
        // for unbounded, use guard around trace statements
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Entering element loop for " +
                     "source at nodeIndex "   +
                     nodeIndex);
        }

        // Skip over 'n/a' nodes
        int occurances = 0;

        // The surrounding for loop executes once at most. This while loop accepts a single source
        // and exits at the first node it cannot skip or take.
        while (nodeIndex < nodeLength && occurances < 1) {
          node = children.item(nodeIndex);
          if (node == null) {
            continue;
          }
          LOG.finest("Working on nodeIndex:" + nodeIndex +  " type:" + node.getNodeName() + " in " + "source");
          switch (node.getNodeType()) {
          case Node.TEXT_NODE:
            {
              String val = node.getNodeValue();

              // Whitespace-only text is skipped. Other text stops the source scan and leaves the
              // cursor on this node.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
                
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected text node in the source loop. Breaking out");
              }
              // This break exits the switch, and the break below it exits the while loop. The
              // value scan then starts on this same text node and stops at once, so neither child
              // is read past it.
              break;
              
            }

          case Node.CDATA_SECTION_NODE:
            {
              // CDATA is handled like text: blank sections are skipped, and any other section ends
              // the scan.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
                
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
              }
              break;
              
            }

          case Node.COMMENT_NODE:
            {
              LOG.finest("Found a comment node, skipping it");
              // Comments are stepped over and never counted as an occurrence.
              nodeIndex++;
              continue;
            }

          default:
            {
              // Only a source element is taken here. Any other element, such as a value, is left
              // unconsumed for the value scan, which keeps the source optional.
              if ("source".equals(node.getLocalName())) {

                if (LOG.isLoggable(Level.FINEST)) {
                  LOG.finest("Found a " + "source" + " node " + "at nodeIndex " + nodeIndex);

                }
                // Reaching one occurrence closes this scan, so a repeated source is left where the
                // value scan will stop on it.
                occurances++;

                Source SourceObj = new Source();
                // Parsed in a new Unmarshaller wrapping the child. An exception skips setSource
                // and leaves this method.
                SourceObj.unmarshal(new Unmarshaller((Element)node));

                setSource(SourceObj);

                // Stepping past the consumed source is what positions the value scan on the
                // following sibling.
                nodeIndex++;
                continue;
              }
            }

            // Any unmatched element or unlisted node type ends the source scan without moving the
            // cursor.
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest("Found a '" + node.getLocalName() + "' node inside the source loop, breaking out");
            }
            // fall through to break out of outer loop
          }
          // break out of element loop
          break;

        } // while loop for source

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Leaving element loop for " +
                     "source at nodeIndex "   +
                     nodeIndex);
        }
        // value loop

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Entering element loop for " +
                     "value at nodeIndex "   +
                     nodeIndex);
        }

        // Skip over 'n/a' nodes
        occurances = 0;

        // occurances starts again at 0 for this scan. If no children remain, nodeIndex equals
        // nodeLength and the loop is skipped.
        while (nodeIndex < nodeLength && occurances < 1) {
          node = children.item(nodeIndex);
          if (node == null) {
            continue;
          }
          LOG.finest("Working on nodeIndex:" + nodeIndex +  " type:" + node.getNodeName() + " in " + "value");
          switch (node.getNodeType()) {
          case Node.TEXT_NODE:
            {
              String val = node.getNodeValue();

              // Blank text is skipped. Non-blank text stops the value scan with the value unset.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
              
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected text node in the value loop. Breaking out");
              }
              // Ends the value scan, and since it is the last scan, nothing after this node is
              // examined.
              break;
            
            }

          case Node.CDATA_SECTION_NODE:
            {
              // Non-blank CDATA stops the value scan just as text does.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
              
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
              }
              break;
            
            }

          case Node.COMMENT_NODE:
            {
              LOG.finest("Found a comment node, skipping it");
              // Comments are skipped without counting.
              nodeIndex++;
              continue;
            }

          default:
            {
              // Only a value element matches here. A source arriving after the source scan, or any
              // other element, ends the scan unread.
              if ("value".equals(node.getLocalName())) {

                if (LOG.isLoggable(Level.FINEST)) {
                  LOG.finest("Found a " + "value" + " node " + "at nodeIndex " + nodeIndex);

                }
                // One value closes the scan, and later siblings are ignored without error.
                occurances++;

                Value ValueObj = new Value();
                // A new Value parses the child through its own Unmarshaller. If it throws,
                // setValue is skipped and the exception propagates.
                ValueObj.unmarshal(new Unmarshaller((Element)node));

                setValue(ValueObj);

                // The cursor moves past the value so the loop condition sees the updated position.
                nodeIndex++;
                continue;
              }
            }

            // Reached for unmatched elements and node types not listed above, such as processing
            // instructions. The break after the switch ends the scan.
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest("Found a '" + node.getLocalName() + "' node inside the value loop, breaking out");
            }
            // fall through to break out of outer loop
          }
          // break out of element loop
          break;

        } // while loop for value

        // The for loop ends after this, because unbounded becomes 1, and any children left over
        // are not looked at.
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Leaving element loop for " +
                     "value at nodeIndex "   +
                     nodeIndex);
        }

      }
    }
  }

  // ----------------------------------------------------------------------------
  // doInstantiation support
  // ----------------------------------------------------------------------------

  // Creates an instance by unmarshalling the given stream.
  public static Structure unmarshal(InputStream in) throws UnmarshalException {
    // Begins from a fresh instance, so children absent from the stream remain null.
    Structure instance = new Structure();
    // The stream's root must have the local name structure, or the UnmarshalException propagates.
    instance.unmarshal(new Unmarshaller(in));
    return instance;
  }

  // ----------------------------------------------------------------------------
  // hashCode support
  // ----------------------------------------------------------------------------

  public int hashCode() {
    // Delegates to MarshallableObject; the source and value fields are not used in the hash here.
    return super.hashCode();
  }

  //----------------------------------------------------------------------------
  // Namespace support
  //----------------------------------------------------------------------------

  public String namespace() {
    // Returns the constant that marshal also uses to obtain the prefix.
    return NAMESPACE;
  }

}
