/*
 * Binds an entry XML element to an ordered list of langstring children and converts it back. The
 * constructor creates the list, and getLanguageString hands out that same list, so callers fill it
 * directly. marshal writes each list item in list order between the entry tags. unmarshal checks
 * the root's local name, then appends each langstring child in document order, skipping comments
 * and blank text or CDATA, until it reaches some other node or runs out of children.
 * emptyLanguageString swaps in a new list instead of clearing the old one.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEntry;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Entry extends MarshallableObject
    implements IEntry, java.lang.Cloneable, java.io.Serializable {

    /**
     * Langstring children in document order; marshal casts each item to MarshallableObject, so
     * anything added through getLanguageString must extend it.
     */
    private java.util.List _LanguageString;
    private final static java.lang.String NAMESPACE="http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * The XML element tag.
    **/
    public final static java.lang.String TAG="entry";
    static java.lang.Class class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Entry;
    private final static java.util.logging.Logger LOG=
        java.util.logging.Logger.getLogger(
	    (class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Entry == null ? class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Entry=class$("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Entry") : class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Entry).getName());

    public Entry() {
        // The list is set here and replaced only by emptyLanguageString, so it is never null.
        _LanguageString = new java.util.ArrayList();
    }

    /**
     * Returns the collection of language strings.
     */
    public java.util.List getLanguageString() {
        return _LanguageString; // Object reference, not a copy
    }

    public void emptyLanguageString() {
        // Lists obtained earlier from getLanguageString are detached: adding to them no longer
        // changes what this object marshals.
        _LanguageString = new java.util.ArrayList();
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    public void marshal(Marshaller marshaller) throws java.io.IOException {
        XMLWriter writer=marshaller.writer();
        java.lang.String localPrefix=marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(localPrefix, "entry");
        //put children in sequential order
	LOG.finest("Marshalling Sequence langstring+");
        // An empty list produces an empty entry element with no children.
        for (java.util.Iterator itr1 = _LanguageString.iterator(); itr1.hasNext();) {
            MarshallableObject value = (MarshallableObject) itr1.next();
            marshaller.marshal(value);
        }
        writer.end(localPrefix, "entry");
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
        Element elem=unmarshaller.getRootElement();

        String elemName = elem.getLocalName();
        // Only the local name is compared, so any prefix passes, and a null local name throws.
        if( !"entry".equals( elemName ) )
            throw new UnmarshalException("Expected entry element and got '"
                + elemName + "' instead");

        // unmarshal appends and never clears the list, so parsing into an object that already
        // holds items keeps them ahead of the new ones.
        if (elem.hasChildNodes()) {
            NodeList children = elem.getChildNodes();
            Object obj = null;
            Node nd = null;
            boolean isWhiteSpace = false;

            int maxDepth = 1;
            int nodeIndex = 0;
            int numNodes = children.getLength();

            LOG.finest("Unmarshalling Sequence langstring+");
            // With maxDepth 1 this runs the langstring pass once.
            for (int depth = 0; nodeIndex < numNodes && depth < maxDepth; ++depth) {
                int occursCount = 0;
                /// langstring+ 
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for langstring at nodeIndex " + nodeIndex);
                }
                HandleOptGroup: {
                    HandleOptItem: {
                        // There is no upper count. Example: [blank text, langstring, comment,
                        // langstring, foo] adds two items and stops at index 4 on foo, which is
                        // left unread with no error.
                        while (nodeIndex < numNodes) {
                            nd = children.item(nodeIndex);

                            // Make sure the node is valid
                            if (nd != null) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + nd.getNodeName() + " in langstring+");

                                // Check for comment
                                if (nd.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    ++nodeIndex;
                                    continue;
                                }
                                // Handle the occasional whitespace or CDATA
                                if ((isWhiteSpace = nd.getNodeType() == Node.TEXT_NODE)
                                    || nd.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    if (isWhiteSpace)
                                        nd.getNodeValue();
                                    if (!"".equals(nd.getNodeValue().trim())) {
                                        LOG.finest("Found an unexpected "
                                            + (isWhiteSpace ? "text node" : "CData node")
                                            + " in the langstring loop. Breaking out");
                                        break HandleOptItem;
                                    }
                                    ++nodeIndex;
                                    continue;
                                }
                                String nodeName = nd.getLocalName();
                                // Processing instructions and similar nodes have no local name, so
                                // they end the pass like any other non-langstring node.
                                if ("langstring".equals(nodeName)) {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a langstring node at nodeIndex " + nodeIndex);
                                    }
                                    ++occursCount;
                                } else {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a '" + nodeName
                                            + "' node inside the langstring loop, breaking out");
                                    }
                                    break HandleOptItem;
                                }
                            } else {
                                continue;
                            }

                            // Add the field and move on to the next node
                            Langstring fieldVal = new Langstring();
                            // If a child fails to parse, the UnmarshalException propagates and
                            // items added before it stay in the list.
                            fieldVal.unmarshal(new Unmarshaller((Element)nd));
                            _LanguageString.add(fieldVal);
                            ++nodeIndex;
                        }
                    }
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Leaving element loop for langstring at nodeIndex " + nodeIndex);
                    }
                }
            } 
        } 
    }

    /**
     * Parses an instance of Entry from the specified input stream
     * and returns the Entry.
     * 
     * @throws com.ti.xml.binder.bind.UnmarshalException
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Entry unmarshal(java.io.InputStream is) throws UnmarshalException {
        // Starts from a fresh, empty list, so the result holds exactly the langstrings read from
        // the stream.
        Entry obj = new Entry();
        obj.unmarshal( new Unmarshaller(is) );
        return obj;
    }

    /**
     * Returns the hash code for this object.
     */
    public int hashCode() {
        // Delegates to MarshallableObject; the langstring list is not used here.
        return super.hashCode();
    }

    public java.lang.String namespace() {
        return NAMESPACE;
    }

    /**
     * Loads the named class with Class.forName and rethrows a ClassNotFoundException as
     * NoClassDefFoundError with the same message; it is used only to name LOG.
     */
    static java.lang.Class class$(java.lang.String x0) {
        java.lang.Class x1 = null;
        try {
            x1 = java.lang.Class.forName(x0);
        } catch(java.lang.ClassNotFoundException x2) {
            throw new java.lang.NoClassDefFoundError(x2.getMessage());
        }
        return x1;
    }

}
