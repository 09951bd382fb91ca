/*
 * Maps an interactivitylevel XML element to an object with an optional source child and an
 * optional value child, and back again. marshal writes the element and then each non-null child,
 * source first. The instance unmarshal reads the children back from a DOM element in that same
 * order, builds Source and Value objects and stores them through the setters. The static unmarshal
 * wraps an InputStream in an Unmarshaller and hands it to the instance method. Both validation
 * methods are empty, so any mix of present or missing children is accepted.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Interactivitylevel.
 */
public class Interactivitylevel extends
        com.ti.xml.binder.bind.MarshallableObject implements
        com.ti.datamodel.md.v1.IInteractivitylevel,
        java.lang.Cloneable, java.io.Serializable {

    /**
     * Field _Source
     */
    private com.ti.datamodel.md.v1.ISource _Source;

    /**
     * Field _Value
     */
    private com.ti.datamodel.md.v1.IValue _Value;

    /**
     * Returns the value of field 'Source'.
     * 
     * @return the value of field 'Source'.
     */
    public com.ti.datamodel.md.v1.ISource getSource() {
        // Stays null until setSource is called or unmarshal finds a source element, in which case
        // it holds a Source instance.
        return this._Source;
    }

    /**
     * Sets the value of field 'Source'.
     * 
     * @param Source
     *            the value of field 'Source'.
     */
    public void setSource(final com.ti.datamodel.md.v1.ISource Source) {
        this._Source = Source;
    }

    /**
     * Returns the value of field 'Value'.
     * 
     * @return the value of field 'Value'.
     */
    public com.ti.datamodel.md.v1.IValue getValue() {
        // Stays null until setValue is called or unmarshal finds a value element, in which case it
        // holds a Value instance.
        return this._Value;
    }

    /**
     * Sets the value of field 'Value'.
     * 
     * @param Value
     *            the value of field 'Value'.
     */
    public void setValue(final com.ti.datamodel.md.v1.IValue Value) {
        this._Value = Value;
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
        // Start and end tags go to this writer, and each child is passed back to
        // marshaller.marshal so that it writes its own element between them.
        XMLWriter _xw = marshaller.writer();

        // The prefix is looked up from a separate copy of the namespace URI, so changing NAMESPACE
        // alone does not change what this method writes.
        final String _prefix = marshaller
                .getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        _xw.start(_prefix, "interactivitylevel");

        LOG.finest("Marshalling Sequence (source, value)");
        // A non-null child must be a MarshallableObject, or the cast throws ClassCastException
        // before the end tag is written. A null child is left out, so an empty object writes only
        // the start and end tags.
        if (this._Source != null) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) this._Source);
        }

        // Value is written after source, which is the order unmarshal expects to read them.
        if (this._Value != null) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) this._Value);
        }

        _xw.end(_prefix, "interactivitylevel");
    }

    /**
     * Method unmarshal.
     * 
     * @param unmarshaller
     * @throws UnmarshalException
     *             if the root element is not an interactivitylevel element.
     */
    public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // Only the local name is compared, so the check ignores which namespace the element is in.
        // A mismatch throws before any field is touched.
        final Element _rootElement = unmarshaller.getRootElement();
        if (!Interactivitylevel.TAG.equals(_rootElement.getLocalName())) {
            final StringBuffer _msg = (new StringBuffer())
            .append("Expected ")
                    .append(Interactivitylevel.TAG)
                    .append(" element and got '")
                    .append(_rootElement.getLocalName())
                    .append("' instead")
                    ;

            throw new UnmarshalException(_msg.toString());
        }

        // An element with no children leaves both fields unchanged and raises no error.
        if (_rootElement.hasChildNodes()) {
            final NodeList _children = _rootElement.getChildNodes();
            // Both inner loops share _nodeMarker, so the value loop starts exactly where the
            // source loop stopped.
            int _nodeMarker = 0;
            int _nodeCount = _children.getLength();

            // With expectedSeqCount at 1 the outer loop runs at most once. The pair is read a
            // single time, and a source that comes after value is never reached.
            int currentSeq = 0;
            int expectedSeqCount = 1;
            LOG.finest(
                    "Unmarshalling Sequence (source, value)");
            while (_nodeMarker < _nodeCount && currentSeq < expectedSeqCount) {
                int currentCollectionSize = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(
                            "Entering element loop for source at nodeIndex "
                            + _nodeMarker);
                }
                // The currentCollectionSize < 1 bound accepts at most one source element. A second
                // source is left in place, and the value loop then stops on it.
                while (_nodeMarker < _nodeCount
                        && currentCollectionSize < 1) {
                    Node current_node = (_nodeMarker < _nodeCount) ? _children
                            .item(_nodeMarker) : null;
                    ;
                    if (current_node == null) {
                        continue;
                    }
                    LOG
                            .finest("Working on nodeIndex:"
                                    + _nodeMarker
                                    + " type:"
                                    + current_node.getNodeName() + " in source");

                    // Comments, whitespace-only text and whitespace-only CDATA are stepped over,
                    // so indentation between elements does not end the scan.
                    if (current_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        _nodeMarker++;
                        continue;
                    }
                    if (current_node.getNodeType() == Node.TEXT_NODE) {

                        final String nodeString = current_node.getNodeValue();
                        // Non-blank text stops this loop without moving the marker. The value loop
                        // then meets the same node and stops too, and the remaining children are
                        // left unread without an error.
                        if (!"".equals(current_node.getNodeValue().trim())) {
                            LOG
                                    .finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                        _nodeMarker++;
                        continue;
                    }
                    if (current_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!"".equals(current_node.getNodeValue().trim())) {
                            LOG
                                    .finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                        _nodeMarker++;
                        continue;
                    } else if ("source".equals(current_node
                            .getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG
                                    .finest("Found a source node at nodeIndex "
                                            + _nodeMarker);
                        }
                        // Each source child gets its own Unmarshaller rooted at that element, so
                        // Source checks its own tag and reads its own children.
                        final Source _item = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source();

                        final Unmarshaller _unmarshaller = new Unmarshaller(
                                (Element) current_node);
                        _item.unmarshal(_unmarshaller);

                        this.setSource(_item);

                        currentCollectionSize++;

                        _nodeMarker++;
                        continue;

                    } else {
                        // Any other element, value included, ends the search for source without
                        // being consumed. For example, children [whitespace, value] skip index 0
                        // and stop at index 1. The value loop then reads index 1, and source stays
                        // null.
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG
                                    .finest("Found a '"
                                            + current_node.getLocalName()
                                            + "' node inside the source loop, breaking out");
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Leaving element loop for source at nodeIndex "
                                    + _nodeMarker);
                }
                // Resets the count so that the value loop can accept its own single element.
                currentCollectionSize = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Entering element loop for value at nodeIndex "
                                    + _nodeMarker);
                }
                // Runs the same scan for one value element, starting at whatever index the source
                // loop left.
                while (_nodeMarker < _nodeCount
                        && currentCollectionSize < 1) {
                    Node current_node = (_nodeMarker < _nodeCount) ? _children
                            .item(_nodeMarker) : null;
                    ;
                    if (current_node == null) {
                        continue;
                    }
                    LOG
                            .finest("Working on nodeIndex:"
                                    + _nodeMarker
                                    + " type:"
                                    + current_node.getNodeName() + " in value");

                    if (current_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        _nodeMarker++;
                        continue;
                    }
                    if (current_node.getNodeType() == Node.TEXT_NODE) {
                        if (!"".equals(current_node.getNodeValue().trim())) {
                            LOG
                                    .finest("Found an unexpected text node in the value loop. Breaking out");
                            break;
                        }
                        _nodeMarker++;
                        continue;
                    }
                    if (current_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!"".equals(current_node.getNodeValue().trim())) {
                            LOG
                                    .finest("Found an unexpected CData node in the value loop. Breaking out");
                            break;
                        }
                        _nodeMarker++;
                        continue;
                    } else if ("value".equals(current_node
                            .getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG
                                    .finest("Found a value node at nodeIndex "
                                            + _nodeMarker);
                        }
                        final Value _item = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value();

                        final Unmarshaller _unmarshaller = new Unmarshaller(
                                (Element) current_node);
                        _item.unmarshal(_unmarshaller);

                        // With the one-element bound, only the first value child is stored. Trace:
                        // children [ws, source, ws, value] set source at index 1, skip index 2,
                        // set value at index 3, and finish with _nodeMarker at 4, equal to the
                        // count.
                        this.setValue(_item);

                        currentCollectionSize++;

                        _nodeMarker++;
                        continue;

                    } else {
                        // Any element other than value, including trailing unknown ones, is left
                        // unread and causes no error.
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG
                                    .finest("Found a '"
                                            + current_node.getLocalName()
                                            + "' node inside the value loop, breaking out");
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Leaving element loop for value at nodeIndex "
                                    + _nodeMarker);
                }
                // After this increment currentSeq equals expectedSeqCount, which ends the single
                // pass.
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
    public static Interactivitylevel unmarshal(final java.io.InputStream input)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // A fresh instance starts with both fields null, so the result holds only what the
        // stream's root element supplies. An UnmarshalException from the instance method
        // propagates unchanged.
        final Interactivitylevel item = new Interactivitylevel();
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
        // Delegates to the superclass, so the hash does not depend on source or value here.
        return super.hashCode();
    }

    public String namespace() {
        // Returns the namespace constant, while marshal looks up its prefix from its own copy of
        // the same URI.
        return NAMESPACE;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
     * called from a static field initializer, where a failure stops class initialization.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException _x) {
            throw new NoClassDefFoundError(_x.getMessage());
        }
    }

    /**
     * The logger is named by resolving this fully qualified class name through loadClass. If that
     * string stops matching a loadable class, initializing this class fails.
     */
    private static final Logger LOG = Logger
            .getLogger(loadClass(
                    "com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitylevel").getName());

    /**
     * This is the local name unmarshal requires on the root element, while marshal writes the same
     * name from its own literal.
     */
    public static final String TAG = "interactivitylevel";
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

}
