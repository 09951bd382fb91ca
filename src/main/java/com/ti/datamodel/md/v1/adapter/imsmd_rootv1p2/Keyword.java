/*
 * Maps a keyword XML element to a list of langstring children, in both directions. marshal writes
 * a keyword element and has the marshaller write each list entry in list order. The instance
 * unmarshal reads consecutive langstring child elements into Langstring objects and appends them
 * to the same list. getLanguageString returns the list itself, which is how callers fill it before
 * marshalling. Validation is empty.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Keyword.
 */
public class Keyword extends com.ti.xml.binder.bind.MarshallableObject implements
	com.ti.datamodel.md.v1.IKeyword, java.lang.Cloneable,
	java.io.Serializable {

    /**
     * Field _LanguageString
     */
    private java.util.List _LanguageString;

    /**
     * Starting with an empty ArrayList means none of the shown methods ever sees a null list.
     */
    public Keyword() {
	super();
	_LanguageString = new ArrayList();
    }

    /**
     * Method getLanguageString
     * 
     * @return List
     */
    public java.util.List getLanguageString() {
	// Returns the live list, not a copy, so adding to it changes what marshal writes. Entries are
	// untyped, but marshal casts each one to MarshallableObject.
	return this._LanguageString;
    }

    /**
     * Method emptyLanguageString
     */
    public void emptyLanguageString() {
	// Replaces the list rather than clearing it. A list obtained earlier from getLanguageString
	// keeps its entries but no longer affects this object.
	this._LanguageString = new ArrayList();
    }

    /**
     * Method validateThis.
     * 
     * @throws com.ti.xml.binder.bind.LocalValidationException
     *             in case it detect a local validation error during binding.
     */
    public void validateThis()
	    throws com.ti.xml.binder.bind.LocalValidationException {
    }

    /**
     * Method validate.
     * 
     * @param validator
     *            the validator in use.
     * 
     * @throws com.ti.xml.binder.bind.StructureValidationException
     *             in case it detect a structure validation error during
     *             binding.
     */
    public void validate(final com.ti.xml.binder.bind.Validator validator)
	    throws com.ti.xml.binder.bind.StructureValidationException {
    }

    /**
     * Method marshal.
     * 
     * @param marshaller
     * @throws java.io.IOException
     */
    public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
	    throws java.io.IOException {
        XMLWriter _xw = marshaller.writer();

        final String _prefix = marshaller
	        .getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        _xw.start(_prefix, "keyword");

        LOG.finest("Marshalling Sequence langstring+");
        // An empty list writes only the keyword start and end tags.
        final List _languagestringList = this._LanguageString;
	for (Iterator _iterator = _languagestringList.iterator(); _iterator
		.hasNext();) {
	    final Object obj = _iterator.next();
	    // Each entry must be a MarshallableObject, or the cast throws ClassCastException before
	    // the end tag is written.
	    final com.ti.xml.binder.bind.MarshallableObject _marshallableObj = (com.ti.xml.binder.bind.MarshallableObject) obj;
	    marshaller.marshal(_marshallableObj);

	}
        _xw.end(_prefix, "keyword");
    }

    /**
     * Method unmarshal.
     * 
     * @param unmarshaller
     * @throws UnmarshalException
     *             if the root element is not a keyword element.
     */
    public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
	    throws com.ti.xml.binder.bind.UnmarshalException {
	final Element _rootElement = unmarshaller.getRootElement();
	// Only the local name is compared, and the root's namespace is not checked.
	if (!Keyword.TAG.equals(_rootElement.getLocalName())) {
	    final StringBuffer _msg = (new StringBuffer())
	    .append("Expected ")
		    .append(Keyword.TAG)
		    .append(" element and got '")
		    .append(_rootElement.getLocalName())
		    .append("' instead")
		    ;

	    throw new UnmarshalException(_msg.toString());
	}

	// With no children the list keeps whatever it already held, and no error is raised.
	if (_rootElement.hasChildNodes()) {
	    final NodeList _children = _rootElement.getChildNodes();
	    int _nodeMarker = 0;
	    int _nodeCount = _children.getLength();

	    int currentSeq = 0;
	    // A bound of 1 gives the outer loop a single pass, and the inner loop does the repeating.
	    int expectedCollectionSize = 1;
	    int currentCollectionSize = 0;
	    LOG.finest("Unmarshalling Sequence langstring+");
	    while (_nodeMarker < _nodeCount && currentSeq < expectedCollectionSize) {
	        currentCollectionSize = 0;
	        if (LOG.isLoggable(Level.FINEST)) {
	            LOG
	                    .finest("Entering element loop for langstring at nodeIndex "
		                    + _nodeMarker);
	        }

	        // reads any number of consecutive langstring elements
	        while (_nodeMarker < _nodeCount) {
	            Node current_node = (_nodeMarker < _nodeCount) ? _children
		            .item(_nodeMarker)
		            : null;
	            if (current_node == null) {
	                continue;
	            }
	            LOG
		            .finest("Working on nodeIndex:"
		                    + _nodeMarker
		                    + " type:"
		                    + current_node.getNodeName() + " in langstring+");

	            if (current_node.getNodeType() == Node.COMMENT_NODE) {
	                LOG.finest("Found a comment node, skipping it");
	                _nodeMarker++;
	                continue;
	            }

	            if (current_node.getNodeType() == Node.TEXT_NODE) {
	                // Text with content ends the scan, and that node and everything after it are
	                // left unread without error.
	                if (!"".equals(current_node.getNodeValue().trim())) {
					LOG
							.finest("Found an unexpected text node in the langstring loop. Breaking out");
					break;
	                }
	                _nodeMarker++;
	                continue;
	            }
	            if (current_node.getNodeType() == Node.CDATA_SECTION_NODE) {
	                if (!"".equals(current_node.getNodeValue().trim())) {
					LOG
							.finest("Found an unexpected CData node in the langstring loop. Breaking out");
					break;
	                }
	                _nodeMarker++;
	                continue;
	            } else if ("langstring"
		            .equals(current_node.getLocalName())) {
	                if (LOG.isLoggable(Level.FINEST)) {
	                    LOG
		                    .finest("Found a langstring node at nodeIndex "
			                    + _nodeMarker);
	                }

	                // Each langstring child is unmarshalled through its own Unmarshaller rooted at
	                // that element.
	                final Langstring _item = new Langstring();
	                final Unmarshaller _unmarshaller = new Unmarshaller(
		                (Element) current_node);
	                _item.unmarshal(_unmarshaller);

	                // Appends rather than replaces, so unmarshalling into an instance that already
	                // has entries keeps them in front. Trace: [ws, langstring, ws, langstring,
	                // comment] adds two items and leaves _nodeMarker at 5.
	                this._LanguageString.add(_item);
	                currentCollectionSize++;

	                _nodeMarker++;
	                continue;

	            } else {
	                // The first element with another name stops the scan, and it and anything
	                // after it are ignored.
	                if (LOG.isLoggable(Level.FINEST)) {
	                    LOG
		                    .finest("Found a '"
			                    + current_node.getLocalName()
			                    + "' node inside the langstring loop, breaking out");
	                }

	            }
	            // Only the else branch reaches this break, since every other branch has already
	            // continued or broken out.
	            break;

	        }

	        if (LOG.isLoggable(Level.FINEST)) {
	            LOG
		            .finest("Leaving element loop for langstring at nodeIndex "
			            + _nodeMarker);
	        }

	     currentSeq++;
	    }

	}

    }

    /**
     * Method unmarshal.
     * 
     * @param input
     * @throws UnmarshalException
     * 
     */
    public static Keyword unmarshal(final java.io.InputStream input)
	    throws com.ti.xml.binder.bind.UnmarshalException {
	final Keyword item = new Keyword();
	// A new instance starts with an empty list, so the result holds exactly the langstring
	// children that were read.
	item.unmarshal(new Unmarshaller(input));
	return item;
    }

    /**
     * Method hashCode.
     * 
     * @return the hash code of the instance
     * 
     */
    public int hashCode() {
	return super.hashCode();
    }

    public String namespace() {
	return NAMESPACE;
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the logger initializer
     * below can call this method.
     */
    static Class loadClass(final String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException _x) {
	    throw new NoClassDefFoundError(_x.getMessage());
	}
    }

    /**
     * The logger takes its name from this class name resolved through loadClass, so a mismatched
     * string makes class initialization fail.
     */
    private static final Logger LOG = Logger
	    .getLogger(loadClass(
	            "com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Keyword")
	            .getName());

    public static final String TAG = "keyword";
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

}
