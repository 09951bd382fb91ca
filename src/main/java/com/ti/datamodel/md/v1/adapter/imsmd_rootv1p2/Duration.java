/*
 * Binds a duration XML element to an object with an optional datetime child and an optional
 * description child, and converts it back. marshal opens the element under the prefix the
 * marshaller gives for NAMESPACE, writes each non-null child in datetime-then-description order,
 * then closes the element. unmarshal checks the root's local name, then walks its child nodes with
 * one shared index: first a pass that takes at most one datetime, then a pass that takes at most
 * one description, with comments and blank text or CDATA skipped in both. Each accepted child is
 * parsed by its own class from a new Unmarshaller and stored through the setter. The static
 * unmarshal(InputStream) builds an empty instance and runs the same parse.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDatetime;
import com.ti.datamodel.md.v1.IDescription;
import com.ti.datamodel.md.v1.IDuration;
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

public class Duration extends MarshallableObject
    implements IDuration, java.lang.Cloneable, java.io.Serializable {

    /**
     * Optional datetime child; null means marshal writes no datetime element.
     */
    private IDatetime _DateAndTime;
    /**
     * Optional description child; null means marshal writes no description element.
     */
    private IDescription _Description;
    /**
     * Namespace URI used to look up the prefix for this element's start and end tags; namespace()
     * also returns it.
     */
    private final static java.lang.String NAMESPACE="http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * The XML element tag.
    **/
    public final static java.lang.String TAG="duration";
    /**
     * Cached Class for this type, filled by class$ the first time it is needed; the logger below
     * reads it only to get the fully qualified class name.
     */
    static java.lang.Class class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Duration;
    private final static java.util.logging.Logger LOG=
        java.util.logging.Logger.getLogger(
	    (class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Duration == null ? class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Duration=class$("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Duration") : class$com$ti$datamodel$md$v1$adapter$imsmd_rootv1p2$Duration).getName());

    public Duration() {
    }

    /**
     * Returns the IDatetime.
     */
    public IDatetime getDateAndTime() {
        return _DateAndTime; // Object reference, not a copy
    }

    /**
     * @param value the IDatetime
     */
    public void setDateAndTime(IDatetime value) {
        // Stores the reference as given; passing null drops the child, so marshal omits it.
        this._DateAndTime = value;
    }

    /**
     * Returns the IDescription.
     */
    public IDescription getDescription() {
        return _Description; // Object reference, not a copy
    }

    /**
     * @param value the IDescription
     */
    public void setDescription(IDescription value) {
        this._Description = value;
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    public void marshal(Marshaller marshaller) throws java.io.IOException {
        XMLWriter writer=marshaller.writer();
        // The same prefix is used for the start and end tags, so they always match.
        java.lang.String localPrefix=marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(localPrefix, "duration");
	LOG.finest("Marshalling Sequence (datetime?, description?)");
        // The field is typed by interface, so the stored object must also extend
        // MarshallableObject or this cast throws ClassCastException; the same holds for the
        // description below.
        if (_DateAndTime != null) {
            marshaller.marshal((MarshallableObject)_DateAndTime);
        }
        if (_Description != null) {
            marshaller.marshal((MarshallableObject)_Description);
        }

        writer.end(localPrefix, "duration");
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
        Element elem=unmarshaller.getRootElement();

        String elemName = elem.getLocalName();
        // Only the local name is compared, so any prefix passes; a null local name, as from a DOM
        // built without namespace awareness, fails the check and throws.
        if( !"duration".equals( elemName ) )
            throw new UnmarshalException("Expected duration element and got '"
                + elemName + "' instead");

        // An element with no children leaves both fields as they were.
        if (elem.hasChildNodes()) {
            NodeList children = elem.getChildNodes();
            Object obj = null;
            Node nd = null;
            boolean isWhiteSpace = false;

            // With maxDepth 1 the outer loop runs the datetime and description passes once each.
            int maxDepth = 1;
            // nodeIndex is shared by both passes, so the description pass starts where the
            // datetime pass stopped.
            int nodeIndex = 0;
            int numNodes = children.getLength();

            LOG.finest("Unmarshalling Sequence (datetime?, description?)");
            // Example: children [blank text, datetime, blank text, description]: the datetime pass
            // skips index 0, parses 1 and stops at 2; the description pass skips 2, parses 3 and
            // ends at 4. For [description, datetime], the datetime pass breaks at index 0, the
            // description pass parses it, and the datetime at index 1 is never read, with no error
            // raised.
            for (int depth = 0; nodeIndex < numNodes && depth < maxDepth; ++depth) {
                int occursCount = 0;
                /// datetime? 
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for datetime at nodeIndex " + nodeIndex);
                }
                HandleOptGroup: {
                    HandleOptItem: {
                        // occursCount < 1 caps this pass at one datetime; a second datetime is
                        // left for the description pass, which breaks on it.
                        while (nodeIndex < numNodes && occursCount < 1) {
                            nd = children.item(nodeIndex);

                            // Make sure the node is valid
                            if (nd != null) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + nd.getNodeName() + " in datetime?");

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
                                            + " in the datetime loop. Breaking out");
                                        // Leaving the labeled block exits only the while loop; the
                                        // description pass still runs from the same nodeIndex.
                                        break HandleOptItem;
                                    }
                                    ++nodeIndex;
                                    continue;
                                }
                                // Processing instructions and similar nodes have no local name, so
                                // they fall into the else branch and end the pass.
                                String nodeName = nd.getLocalName();
                                if ("datetime".equals(nodeName)) {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a datetime node at nodeIndex " + nodeIndex);
                                    }
                                    ++occursCount;
                                } else {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a '" + nodeName
                                            + "' node inside the datetime loop, breaking out");
                                    }
                                    break HandleOptItem;
                                }
                            } else {
                                continue;
                            }

                            // Add the field and move on to the next node
                            Datetime fieldVal = new Datetime();
                            // Only a node whose local name matched reaches here, and it is parsed
                            // as the root element of a fresh Unmarshaller.
                            fieldVal.unmarshal(new Unmarshaller((Element)nd));
                            // The setter replaces any datetime already held before this call.
                            setDateAndTime((IDatetime)fieldVal);
                            ++nodeIndex;
                        }
                    }
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Leaving element loop for datetime at nodeIndex " + nodeIndex);
                    }
                }
                // Reset so the description pass counts only its own matches.
                occursCount = 0;
                /// description? 
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for description at nodeIndex " + nodeIndex);
                }
                HandleOptGroup: {
                    HandleOptItem: {
                        // Same skipping and break rules as the datetime pass, capped at one
                        // description.
                        while (nodeIndex < numNodes && occursCount < 1) {
                            nd = children.item(nodeIndex);

                            // Make sure the node is valid
                            if (nd != null) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + nd.getNodeName() + " in description?");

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
                                            + " in the description loop. Breaking out");
                                        break HandleOptItem;
                                    }
                                    ++nodeIndex;
                                    continue;
                                }
                                String nodeName = nd.getLocalName();
                                if ("description".equals(nodeName)) {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a description node at nodeIndex " + nodeIndex);
                                    }
                                    ++occursCount;
                                } else {
                                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                        LOG.finest("Found a '" + nodeName
                                            + "' node inside the description loop, breaking out");
                                    }
                                    break HandleOptItem;
                                }
                            } else {
                                continue;
                            }

                            // Add the field and move on to the next node
                            Description fieldVal = new Description();
                            // A failure inside the child's parse propagates as UnmarshalException,
                            // leaving any datetime already set in place.
                            fieldVal.unmarshal(new Unmarshaller((Element)nd));
                            setDescription((IDescription)fieldVal);
                            ++nodeIndex;
                        }
                    }
                    if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                        LOG.finest("Leaving element loop for description at nodeIndex " + nodeIndex);
                    }
                }
            } 
        } 
    }

    /**
     * Parses an instance of Duration from the specified input stream
     * and returns the Duration.
     * 
     * @throws com.ti.xml.binder.bind.UnmarshalException
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Duration unmarshal(java.io.InputStream is) throws UnmarshalException {
        // Starts from a fresh object with both fields null, so children absent from the stream
        // stay null.
        Duration obj = new Duration();
        obj.unmarshal( new Unmarshaller(is) );
        return obj;
    }

    /**
     * Returns the hash code for this object.
     */
    public int hashCode() {
        // Delegates to MarshallableObject; the datetime and description fields are not used here.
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
