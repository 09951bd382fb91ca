package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Installationremarks.
 */
public class Installationremarks extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IInstallationremarks, Cloneable, java.io.Serializable
{

    // ---------------------------/
    // - Class/Member Variables -/
    // ---------------------------/
  /**
   * Field _LanguageString
   */
  private java.util.List _LanguageString;

  //*********************************************************** Constants Section

  private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
  /**
   * Marshal writes this name, while unmarshal checks its own "installationremarks" literal, so the
   * two must stay equal.
   */
  public final static java.lang.String TAG = "installationremarks";

  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Installationremarks.class.getName());

  //**************************************************************** Constructor

  public Installationremarks() {
        // The list is never null after construction, and marshal iterates it without a null check.
        _LanguageString = new ArrayList();
  }


  //************************************************************** Public Methods

  /**
   * Returns the value of field 'LanguageString'.
   * 
   * @return the value of field 'LanguageString'.
   */
  public java.util.List getLanguageString()
  {
      // Returns the field itself, so changes made through it show up in the next marshal.
      return this._LanguageString;
  }

  /**
   * Replaces the LanguageString list with a new empty list.
   */
  public void emptyLanguageString()
  {
      // Replaces the list rather than clearing it, so a list obtained earlier keeps its entries
      // and is no longer tied to this object.
      this._LanguageString = new ArrayList();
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

  public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
      throws java.io.IOException
  {
      com.ti.xml.binder.marshal.XMLWriter       out = marshaller.writer();
      String                                    nsPrefix = marshaller.getNamespacePrefix(NAMESPACE);
      out.start(nsPrefix, TAG);//-Start of the element
      
      LOG.finest("Marshalling Sequence langstring+");
      // Every entry must be a MarshallableObject or the cast fails. Entries are written in list
      // order, and an empty list gives an empty element.
      Iterator a_iLanguageString = _LanguageString.iterator();
      while (a_iLanguageString.hasNext()) {
        marshaller.marshal((MarshallableObject) a_iLanguageString.next());
      }

      out.end(nsPrefix, TAG);//-End of the element
  
  }

  /**
   * Only the local name is checked. Langstring children are appended to the current list, and
   * entries already present are kept.
   */
  public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
      throws com.ti.xml.binder.bind.UnmarshalException
  {
      //-- First check if this object should use information from the given element
    Element root = unmarshaller.getRootElement();

    //-- Required: Checking tag name
    if (!"installationremarks".equals(root.getLocalName())) {
        throw new UnmarshalException("Expected installationremarks element and got '" + root.getLocalName() + "' instead");
    }

    if (root.hasChildNodes())
    {
        NodeList children = root.getChildNodes();
        Element   child = null;
        int nodeCount = children.getLength();

        Node     node = null;
        int     nodeIndex = 0;
        int     occurrences;
        
        //-- now look for langstring
        occurrences = 0;
        LOG.finest("Unmarshalling Sequence langstring+");
        // Runs at most once, because the break at the end leaves it whatever happened inside.
        while (true && (nodeIndex < nodeCount) && (occurrences < 1)) {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for langstring at nodeIndex " + nodeIndex);
            }
            //-- now loop over all other nodes
            LanguageStringLoop : while (nodeIndex < nodeCount) {
                while (((node = children.item(nodeIndex)) != null) && (nodeIndex < nodeCount)) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in langstring+");
                    //-- check if node is a comment
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        nodeIndex++;
                        continue;
                    }
                    //-- check if node is a text node
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String content = node.getNodeValue();
                        // Whitespace-only text between elements is skipped. Any other text ends
                        // the sequence silently instead of throwing.
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
                        break LanguageStringLoop;
                    }
                    //-- check if node is a CDATA section
                    if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        String content = node.getNodeValue();
                        if ("".equals(node.getNodeValue().trim())) {
                            //-- skip whitespace
                            nodeIndex++;
                            continue;
                        }
                        LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
                        break LanguageStringLoop;
                    }
                    // Any other element ends reading, and it and all later nodes are ignored
                    // without error.
                    if ("langstring".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a langstring node at nodeIndex " + nodeIndex);
                        }
                        Langstring langstring = new Langstring();
                        // Each child gets its own Unmarshaller rooted at that element, so
                        // Langstring's own tag check sees "langstring".
                        Unmarshaller langstringUnmarshaller = new Unmarshaller((Element) node);
                        langstring.unmarshal(langstringUnmarshaller);
                        _LanguageString.add(langstring);
                        node = null;
                        nodeIndex++;
                        occurrences += 1;
                        // Leaves only the inner loop, and the labelled loop resumes at the next
                        // index.
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the langstring loop, breaking out");
                    }
                    break LanguageStringLoop;
                }
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for langstring at nodeIndex " + nodeIndex);
            }
            break;
        } //-- end of element loop/sequence langstring
    
    } //-- End if (hasChildNodes())

  }

  /**
   * Creates an Installationremarks by unmarshalling the given stream.
   *
   * @param in the stream to read from
   * @throws com.ti.xml.binder.bind.UnmarshalException
   *    if the content cannot be unmarshalled
   * @return the unmarshalled Installationremarks
   */
  public static Installationremarks unmarshal(final java.io.InputStream in) throws com.ti.xml.binder.bind.UnmarshalException {
    Installationremarks obj = new Installationremarks();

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
