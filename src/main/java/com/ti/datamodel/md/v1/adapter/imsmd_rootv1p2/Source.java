/*
 * Binds a "source" XML element in the imsmd_rootv1p2p1 namespace to an object that holds at most
 * one langstring child. marshal writes the start tag, then the langstring if one is set, then the
 * end tag. unmarshal checks the DOM element's local name and fills the langstring field from the
 * first matching child, skipping whitespace-only text and comments on the way. The static
 * unmarshal(InputStream) wraps the instance method so a whole document whose root is this element
 * can be parsed. Status and Structure below create Source objects for their own source children.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
import com.ti.datamodel.md.v1.ISource;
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
 * A new instance has a null langstring. The field is filled by setLanguageString or by unmarshal,
 * and marshal reads it back.
 */
public class Source extends MarshallableObject implements ISource,
								   Cloneable,
								   Serializable {

  // ----------------------------------------------------------------------------
  // Instance Variables
  // ----------------------------------------------------------------------------
  private ILangstring _LanguageString;

  
  // ======================================================================================
  //
  // Accessor Methods
  //
  // ======================================================================================

  // ----------------------------------------------------------------------------
  // Gets the LanguageString value of this source.
  // 
  // @return Langstring
  // ----------------------------------------------------------------------------
  public ILangstring getLanguageString() {
    // Returns null until a langstring has been set or unmarshalled.
    return _LanguageString;
  }

  // ----------------------------------------------------------------------------
  // Sets the LanguageString value for this source.
  // 
  // @param LanguageString
  // ----------------------------------------------------------------------------
  public void setLanguageString(ILangstring LanguageString) {
    // Null is accepted, and marshal then writes the source element with no child. A later
    // unmarshal that finds a langstring overwrites the value stored here.
    this._LanguageString = LanguageString;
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
   * Compared against the element's local name in unmarshal, and written as the element name in
   * marshal.
   */
  public  static final String TAG          = "source";
  
  /**
   * Carries the FINEST trace output of marshal and unmarshal. The longer messages sit behind
   * isLoggable, so their strings are built only when tracing is on.
   */
  private static final Logger LOG = Logger.getLogger(Source.class.getName());


  // ----------------------------------------------------------------------------
  // Validation methods
  // ----------------------------------------------------------------------------

  public void validateThis() throws LocalValidationException {
  }

  /**
   * Both validation hooks have empty bodies, so they never throw and accept any state, including a
   * null langstring.
   */
  public void validate(Validator validator) throws StructureValidationException {
  }

  // ----------------------------------------------------------------------------
  // Marshal support
  // ----------------------------------------------------------------------------

  public void marshal(Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();

    // The prefix is looked up from the marshaller's mapping for NAMESPACE, and the same value is
    // passed to start and end so the two tags match.
    String prefix = marshaller.getNamespacePrefix(NAMESPACE);
    writer.start(prefix, TAG);

    LOG.finest("Marshalling Sequence " + "langstring");
    // A null langstring is left out and the element is written empty. The cast requires the stored
    // object to be a MarshallableObject at runtime; otherwise a ClassCastException is thrown.
    if (_LanguageString != null) {
      marshaller.marshal((MarshallableObject) _LanguageString);
    }

    writer.end(prefix, TAG);
  }

  // ----------------------------------------------------------------------------
  // Unmarshal support
  // ----------------------------------------------------------------------------

  public  void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
    // With the stream overload this is the document root. When a parent parses a nested source, it
    // is the child element the parent wrapped.
    Element elem = unmarshaller.getRootElement();

    // Only the local name is compared. An element whose getLocalName is null also fails this test
    // and is rejected.
    if (!TAG.equals(elem.getLocalName())) {
      throw new UnmarshalException ("Expected " + TAG + " element and got '" +
                                    elem.getLocalName() + "' instead");
    }

    // An element with no children leaves the langstring field as it was, which is null for a fresh
    // instance.
    if (elem.hasChildNodes()) {
      NodeList children = elem.getChildNodes();
      Node node = null;
      // nodeIndex is a forward-only cursor into the child list. Every skipped node and every
      // accepted element advances it by one.
      int nodeIndex = 0;
      // For example, a source element with children [whitespace, langstring, whitespace] has
      // nodeLength 3. Index 0 is skipped, index 1 is parsed and stored, and the cursor moves to 2.
      // The while loop then ends because occurances is 1, so the trailing whitespace is never
      // read.
      final int nodeLength = children.getLength();

      // Sequence - do not need to do any ordering.
      LOG.finest("Unmarshalling Sequence " + "langstring");

      // langstring loop

      for (int unbounded = 0; nodeIndex < nodeLength && unbounded < 1; unbounded++) {
        // For each of the n/a cases in the innner loop break is
        // used to exit the outer loop prematurely. For all other
        // cases, nodeIndex is incremented and continue is used to exit
        // the outer loop to skip the break check.

        // In lieu of providing bounds checking against a maximum number of elements
        // for unbounded, use guard around trace statements
        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Entering element loop for " +
                     "langstring at nodeIndex "   +
                     nodeIndex);
        }

        // Skip over 'n/a' nodes
        int occurances = 0;

        // The enclosing for loop runs its body at most once, because unbounded stops at 1. This
        // while loop takes at most one langstring and stops at the first node it can neither skip
        // nor accept.
        while (nodeIndex < nodeLength && occurances < 1) {
          node = children.item(nodeIndex);
          if (node == null) {
            continue;
          }
          // For text nodes getNodeName gives "#text", so the trace shows the node kind rather than
          // an element name.
          LOG.finest("Working on nodeIndex:" + nodeIndex +  " type:" + node.getNodeName() + " in " + "langstring");
          switch (node.getNodeType()) {
          case Node.TEXT_NODE:
            {
              String val = node.getNodeValue();

              // Blank text, such as indentation between tags, is skipped. Text with any non-space
              // character ends the scan and leaves the field unset if no langstring came before
              // it.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
                
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
              }
              // This break only leaves the switch. The break after the switch then ends the while
              // loop.
              break;
              
            }

          case Node.CDATA_SECTION_NODE:
            {
              // CDATA is treated the same way as text: blank sections are skipped, and any other
              // section ends the scan.
              if ("".equals(node.getNodeValue().trim())) {
                // skip this node if all blank whitespace
                
                nodeIndex++;
                continue;
              } else {
                LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
              }
              break;
              
            }

          case Node.COMMENT_NODE:
            {
              LOG.finest("Found a comment node, skipping it");
              // Comments are always skipped and never count as an occurrence.
              nodeIndex++;
              continue;
            }

          default:
            {
              // The match uses the local name alone, so the child's namespace URI is not compared.
              if ("langstring".equals(node.getLocalName())) {

                if (LOG.isLoggable(Level.FINEST)) {
                  LOG.finest("Found a " + "langstring" + " node " + "at nodeIndex " + nodeIndex);

                }
                // Counting the match first makes the while loop end after this element, so a
                // second langstring sibling is not read.
                occurances++;

                Langstring LanguageStringObj = new Langstring();
                // A new Langstring parses the child through its own Unmarshaller. Any
                // UnmarshalException it throws leaves this method before setLanguageString runs.
                LanguageStringObj.unmarshal(new Unmarshaller((Element)node));

                setLanguageString(LanguageStringObj);

                // The cursor moves past the consumed element before continue, so the loop
                // condition sees the updated position.
                nodeIndex++;
                continue;
              }
            }

            // Reached for elements with any other name and for node types not handled above, such
            // as processing instructions. Leaving the switch leads to the break that ends the
            // loop.
            if (LOG.isLoggable(Level.FINEST)) {
              LOG.finest("Found a '" + node.getLocalName() + "' node inside the langstring loop, breaking out");
            }
            // fall through to break out of outer loop
          }
          // break out of element loop
          break;

        } // while loop for langstring

        if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest("Leaving element loop for " +
                     "langstring at nodeIndex "   +
                     nodeIndex);
        }
      }

    }
  }

  // ----------------------------------------------------------------------------
  // doInstantiation support
  // ----------------------------------------------------------------------------

  // Creates an instance by unmarshalling the given stream.
  public static Source unmarshal(InputStream in) throws UnmarshalException {
    // Starts from a fresh instance, so the langstring stays null if the stream's element has none.
    Source instance = new Source();
    // The Unmarshaller built from the stream supplies the root element. If that root is not named
    // source, the exception propagates and no instance is returned.
    instance.unmarshal(new Unmarshaller(in));
    return instance;
  }

  // ----------------------------------------------------------------------------
  // hashCode support
  // ----------------------------------------------------------------------------

  public int hashCode() {
    // Delegates to MarshallableObject; the langstring field plays no part in the hash here.
    return super.hashCode();
  }

  //----------------------------------------------------------------------------
  // Namespace support
  //----------------------------------------------------------------------------

  public String namespace() {
    // Returns the same constant that marshal uses to look up the prefix.
    return NAMESPACE;
  }

}
