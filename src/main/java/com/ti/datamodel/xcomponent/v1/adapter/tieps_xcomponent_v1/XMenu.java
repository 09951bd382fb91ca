package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IXMenu;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binds the XMenu element: attributes text, mnemonic and id, then XAction children followed by
 * nested XMenu children. Menus nest to any depth, one XMenu per level.
 */
public class XMenu 
extends MarshallableObject
implements IXMenu, java.lang.Cloneable  , java.io.Serializable 
{
	
//----------------------------------------------------------------/
//- Class/Member Variables                                        -/
//----------------------------------------------------------------/

    /**
     * Field text
     **/
	    private String _Text;
    
	    /**
	     * Field mnemonic
	     **/
		    private String _Mnemonic;
	    
		    /**
		     * Field id
		     **/
			    private String _Id;
		    
			    /**
			     * Field _XAction
			     **/
				    private java.util.List _XAction;
			    
				    /**
				     * Field _XMenu
				     **/
					    private java.util.List _XMenu;

					    /**
					     * Used only to look up the output prefix and by namespace(). Unmarshal
					     * compares local names only, so input in another namespace is still
					     * accepted.
					     */
					    private static final String NAMESPACE = "http://education.ti.com/XComponent/";

					    public static final String TAG = "XMenu";

					    /**
					     * The LOG
					     **/
						    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1.XMenu.class.getName());

//----------------/
//- Constructors -/
//----------------/

	public XMenu() {
		super();
		// Both lists start non-null, so marshal can iterate them without a null check.
		_XAction = new java.util.ArrayList();
		_XMenu = new java.util.ArrayList();
	}
	
//-----------/
//- Methods -/
//-----------/

    /**
     * Returns the value of field _Text.
     *
     * @return the value of field _Text.
     **/
    public java.lang.String getText() {
        return this._Text;
    }

    /**
     * Sets the value of field _Text.
     *
     * @param _Text the value of field _Text.
     **/
    public void setText(java.lang.String _Text) {
        this._Text = _Text;
    }

    /**
     * Returns the value of field _Mnemonic.
     *
     * @return the value of field _Mnemonic.
     **/
    public java.lang.String getMnemonic() {
        return this._Mnemonic;
    }

    /**
     * Sets the value of field _Mnemonic.
     *
     * @param _Mnemonic the value of field _Mnemonic.
     **/
    public void setMnemonic(java.lang.String _Mnemonic) {
        this._Mnemonic = _Mnemonic;
    }

    /**
     * Returns the value of field _Id.
     *
     * @return the value of field _Id.
     **/
    public java.lang.String getId() {
        return this._Id;
    }

    /**
     * Sets the value of field _Id.
     *
     * @param _Id the value of field _Id.
     **/
    public void setId(java.lang.String _Id) {
        this._Id = _Id;
    }

    /**
     * Returns the value of field _XAction.
     *
     * @return the value of field _XAction.
     **/
    public java.util.List getXAction()
    {
        // Returns the live list, so caller edits are marshalled. Every item must be a
        // MarshallableObject, or marshal throws ClassCastException.
        return this._XAction;
    } //-- java.util.List getXAction() 

    /**
     * Method emptyXAction
     *
     *
     **/
    public void emptyXAction()
    {
        // Swaps in a new list instead of clearing. A list fetched earlier through getXAction keeps
        // its items but is no longer marshalled.
        this._XAction = new java.util.ArrayList();
    } //-- void emptyXAction() 

    /**
     * Returns the value of field _XMenu.
     *
     * @return the value of field _XMenu.
     **/
    public java.util.List getXMenu() {
        return this._XMenu;
    }

    /**
     * Replaces field _XMenu with a new empty list.
     **/
    public void emptyXMenu()
    {
        // Same as emptyXAction: earlier references to the old list are detached, not emptied.
        this._XMenu = new java.util.ArrayList();
    } //-- void emptyXMenu() 

    public void validateThis()
    		throws com.ti.xml.binder.bind.LocalValidationException
    			{
    			}



    /**
     * Implements the Marshallable.marshal operation
     *
     * @param marshaller the Marshaller to use.
     * @exception java.io.IOException if an IOException occurs
     **/
    public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
    		throws java.io.IOException {
        XMLWriter writer = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(prefix, TAG);
        
        // A null attribute is omitted. An empty string is still written, but unmarshal reads "" as
        // absent, so it comes back as null.
        if (_Text != null) {
            writer.attribute("text", _Text.toString());
        }
        
        if (_Mnemonic != null) {
            writer.attribute("mnemonic", _Mnemonic.toString());
        }
        
        if (_Id != null) {
            writer.attribute("id", _Id.toString());
        }

        // Marshall one 'sequence'
        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
            LOG.finest("Marshalling Sequence (XAction*, XMenu*)");
        }

        // Marshall 0 or more 'XAction' elements
        final java.util.Iterator xactionVector = _XAction.iterator();
        while (xactionVector.hasNext()) {
            final MarshallableObject value = (MarshallableObject)xactionVector.next();
            marshaller.marshal(value);
         }
        
        // Marshall 0 or more 'XMenu' elements
        final java.util.Iterator xmenuVector = _XMenu.iterator();
        while (xmenuVector.hasNext()) {
            final MarshallableObject value = (MarshallableObject)xmenuVector.next();
            marshaller.marshal(value);
         }

       // Must use the same prefix and tag as start() so the element closes correctly.
       writer.end(prefix, TAG);
    } //-- void marshal(com.ti.xml.binder.bind.Marshaller) 

    /**
     * Implements the unmarshal operation on
     * Unmarshallable
     *
     * @param unmarshaller
     * object that need to be
     * unmarshalled.
     **/
    public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller
    unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException {
       final Element rootElement = unmarshaller.getRootElement();
    
        // Only the local name is checked. If the DOM is not namespace-aware, getLocalName is null
        // and this always throws.
        if (!TAG.equals(rootElement.getLocalName())) {
            throw new com.ti.xml.binder.bind.UnmarshalException(
                    "Expected " + TAG + " element and got '" +
                    rootElement.getLocalName() + "' instead");
        }
        
        // Handle attributes
        String value = rootElement.getAttribute("text");
        // DOM getAttribute returns "" for a missing attribute, so missing and empty both leave the
        // field unchanged. Reusing an object keeps its earlier values.
        if (value != null && value.length() > 0) {
            _Text = new String(value);
        }
        
        value = rootElement.getAttribute("mnemonic");
        if (value != null && value.length() > 0) {
            _Mnemonic = new String(value);
        }
        
        value = rootElement.getAttribute("id");
        if (value != null && value.length() > 0) {
            _Id = new String(value);
        }
       
        // Children are appended to the existing lists. Unmarshalling twice into one object
        // duplicates the XAction and XMenu items.
        if (rootElement.hasChildNodes()) {
            final NodeList nodes = rootElement.getChildNodes();
            final int length = nodes.getLength();
            Node contextNode = null;
            int nodeIndex = 0;
         
            // Parse one 'sequence'
            if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                LOG.finest("Unmarshalling Sequence (XAction*, XMenu*)");
            }
            // Runs at most once, making a single pass over the (XAction*, XMenu*) sequence.
            for (int sequenceRepeat = 0;
                     nodeIndex < length && sequenceRepeat < 1; sequenceRepeat++) {
                // Parse 0 or more 'XAction' elements
                int xactionRepeat = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for XAction at nodeIndex " + nodeIndex);
                }
                // Consumes XAction children, skipping comments and whitespace-only text or CDATA.
                // It stops at the first other node and leaves nodeIndex there for the XMenu loop.
                while (nodeIndex < length &&
                           (contextNode = nodes.item(nodeIndex)) != null) {
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" +
                                contextNode.getNodeName() + " in XAction*");
                    }
                    if (contextNode.getNodeType() == Node.COMMENT_NODE) {
                        // Skipping comments
                        LOG.finest("Found a comment node, skipping it");
                        ++nodeIndex;
                        continue;
                    } else if (contextNode.getNodeType() == Node.TEXT_NODE) {
                        contextNode.getNodeValue();
                        if ("".equals(contextNode.getNodeValue().trim())) {
                            // Ignore empty text nodes
                            ++nodeIndex;
                            continue;
                        }
                        // Leave loop - unexpected text node
                        LOG.finest("Found an unexpected text node in the XAction loop. Breaking out");
                        // Non-blank text ends parsing without an exception, and every later child
                        // is ignored. For XAction, "x", XMenu only the XAction is read.
                        break;
                    } else if (contextNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if ("".equals(contextNode.getNodeValue().trim())) {
                            // Ignore empty CData section nodes
                            ++nodeIndex;
                            continue;
                        }
                        // Leave loop - unexpected CData section
                        LOG.finest("Found an unexpected CData node in the XAction loop. Breaking out");
                        break;
                    }
                    if ("XAction".equals(contextNode.getLocalName())) {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a XAction node at nodeIndex " + nodeIndex); 
                        }
                        final XAction newXAction = new XAction();
                        // The cast holds because only element children carry the local name
                        // "XAction".
                        final Unmarshaller childUnmarshaller = new Unmarshaller((Element)contextNode); 
                        // A failure in a child propagates out, leaving the items added so far in
                        // the lists.
                        newXAction.unmarshal(childUnmarshaller);
                        _XAction.add(newXAction);
                        // Increment counter for 'XAction' instances
                        ++xactionRepeat;
                        ++nodeIndex;
                        continue;
                    }

                    // Leave processing loop
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Found a '" + contextNode.getLocalName() +
                                "' node inside the XAction loop, breaking out");
                    }
                    // Any other node, including a processing instruction with a null local name,
                    // ends this loop. The XMenu loop then stops on the same node unless it is an
                    // XMenu.
                    break;
                } // End of element loop: 'XAction'
                
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for XAction at nodeIndex " + nodeIndex);
                }

                // Parse 0 or more 'XMenu' elements
                int xmenuRepeat = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for XMenu at nodeIndex " + nodeIndex);
                }
                // Starts where the XAction loop stopped. An XAction that follows an XMenu ends
                // parsing and is dropped.
                while (nodeIndex < length &&
                           (contextNode = nodes.item(nodeIndex)) != null) {
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" +
                                contextNode.getNodeName() + " in XMenu*");
                    }
                    if (contextNode.getNodeType() == Node.COMMENT_NODE) {
                        // Skipping comments
                        LOG.finest("Found a comment node, skipping it");
                        ++nodeIndex;
                        continue;
                    } else if (contextNode.getNodeType() == Node.TEXT_NODE) {
                        contextNode.getNodeValue();
                        if ("".equals(contextNode.getNodeValue().trim())) {
                            // Ignore empty text nodes
                            ++nodeIndex;
                            continue;
                        }
                        // Leave loop - unexpected text node
                        LOG.finest("Found an unexpected text node in the XMenu loop. Breaking out");
                        break;
                    } else if (contextNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if ("".equals(contextNode.getNodeValue().trim())) {
                            // Ignore empty CData section nodes
                            ++nodeIndex;
                            continue;
                        }
                        // Leave loop - unexpected CData section
                        LOG.finest("Found an unexpected CData node in the XMenu loop. Breaking out");
                        break;
                    }
                    if ("XMenu".equals(contextNode.getLocalName())) {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a XMenu node at nodeIndex " + nodeIndex); 
                        }
                        final XMenu newXMenu = new XMenu();
                        final Unmarshaller childUnmarshaller = new Unmarshaller((Element)contextNode); 
                        // Recursion depth equals the menu nesting depth of the input.
                        newXMenu.unmarshal(childUnmarshaller);
                        _XMenu.add(newXMenu);
                        // Increment counter for 'XMenu' instances
                        ++xmenuRepeat;
                        ++nodeIndex;
                        continue;
                    }

                    // Leave processing loop
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Found a '" + contextNode.getLocalName() +
                                "' node inside the XMenu loop, breaking out");
                    }
                    break;
                } // End of element loop: 'XMenu'
                
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for XMenu at nodeIndex " + nodeIndex);
                }

            } // End of parse 'sequence'
            
        } // End of has children
    } //-- void unmarshal(com.ti.xml.binder.bind.Unmarshaller) 

    /**
     * Implements the Validatable.validate operation.
     *
     * @param validator the validator to use to perform the validation.
     **/
    public void validate(final com.ti.xml.binder.bind.Validator validator)
    		throws com.ti.xml.binder.bind.StructureValidationException {
    }
    
	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param inStream
	 * @throws UnmarshalException
	 *  
	 */
	public static XMenu unmarshal(final InputStream inStream) throws 
	com.ti.xml.binder.bind.UnmarshalException
	{
		XMenu newObj = new XMenu();
		// Always builds a fresh instance, so nothing is appended to existing lists.
		newObj.unmarshal(new Unmarshaller(inStream));
		return newObj;
	}


   /**
     * Returns the inherited hash code.
     * @return the hash code of this object.
     */
    public int hashCode() {
        return super.hashCode();
    }

    
	/**
	 * Method namespace
	 * 
	 * 
	 * 
	 * @return the namespace for this Marshallable
	 */
	public String namespace() {
		return NAMESPACE;
}
    
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so callers need no catch. Only the message
            // is kept, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    			    
}
