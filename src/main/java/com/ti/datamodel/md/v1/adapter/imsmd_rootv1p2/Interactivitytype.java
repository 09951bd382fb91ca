/*
 * Maps an interactivitytype XML element to an object with an optional source child and an optional
 * value child, in both directions. marshal emits the element and then whichever children are
 * non-null, source before value. The instance unmarshal walks the DOM children in that order,
 * builds Source and Value objects and stores them through the setters. The static unmarshal builds
 * an Unmarshaller over an InputStream and delegates to the instance method. Validation does
 * nothing, so no child is required.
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
 * Class Interactivitytype.
 */
public class Interactivitytype extends
        com.ti.xml.binder.bind.MarshallableObject implements
        com.ti.datamodel.md.v1.IInteractivitytype,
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
        // Holds null until set by the caller or by unmarshal, which stores a Source instance when
        // it finds a source element.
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
        // Holds null until set by the caller or by unmarshal, which stores a Value instance when
        // it finds a value element.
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
        // The tags are written to this writer, and each child writes its own element through
        // marshaller.marshal between them.
        XMLWriter _xw = marshaller.writer();

        // The URI here is a separate copy of NAMESPACE, so the two must be changed together.
        final String _prefix = marshaller
                .getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        _xw.start(_prefix, "interactivitytype");

        LOG.finest("Marshalling Sequence (source, value)");
        // A non-null child must extend MarshallableObject, or this cast throws ClassCastException
        // and the element is left unclosed. A null child produces no output.
        if (this._Source != null) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) this._Source);
        }

        // Source is written before value so that unmarshal, which reads them in that order, can
        // read the output back.
        if (this._Value != null) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) this._Value);
        }

        _xw.end(_prefix, "interactivitytype");
    }

    /**
     * Method unmarshal.
     * 
     * @param unmarshaller
     * @throws UnmarshalException
     *             if the root element is not an interactivitytype element.
     */
    public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // Only the local name is checked, whatever namespace the root is in. A wrong name throws
        // before either field changes.
        final Element _rootElement = unmarshaller.getRootElement();
        if (!Interactivitytype.TAG.equals(_rootElement.getLocalName())) {
            final StringBuffer _msg = (new StringBuffer())
            .append("Expected ")
                    .append(Interactivitytype.TAG)
                    .append(" element and got '")
                    .append(_rootElement.getLocalName())
                    .append("' instead")
                    ;

            throw new UnmarshalException(_msg.toString());
        }

        // A childless element leaves source and value as they were, without error.
        if (_rootElement.hasChildNodes()) {
            final NodeList _children = _rootElement.getChildNodes();
            // One shared index carries through both inner loops, so the value search continues
            // from where the source search ended.
            int _nodeMarker = 0;
            int _nodeCount = _children.getLength();

            int currentSeq = 0;
            // A count of 1 limits the outer loop to one pass. A value followed by a source leaves
            // that source unread.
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
                // At most one source element is taken, and a repeated source stops the following
                // value loop instead.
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

                    // Comment nodes, and text or CDATA that trims to empty, are consumed so that
                    // formatting whitespace does not end the scan.
                    if (current_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        _nodeMarker++;
                        continue;
                    }
                    if (current_node.getNodeType() == Node.TEXT_NODE) {

                        final String nodeString = current_node.getNodeValue();
                        // Text with content breaks out without advancing, so the value loop stops
                        // on the same node and the remaining children are ignored.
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
                        // The source element is parsed through a new Unmarshaller rooted at it, so
                        // Source handles its own tag check and contents.
                        final Source _item = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source();

                        final Unmarshaller _unmarshaller = new Unmarshaller(
                                (Element) current_node);
                        _item.unmarshal(_unmarshaller);

                        this.setSource(_item);

                        currentCollectionSize++;

                        _nodeMarker++;
                        continue;

                    } else {
                        // Any other element, such as value, ends the source search and is left for
                        // the next loop. For example, [value] alone leaves source null and is read
                        // by the value loop at index 0.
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
                // Resets the count so the value loop can accept one element of its own.
                currentCollectionSize = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Entering element loop for value at nodeIndex "
                                    + _nodeMarker);
                }
                // Repeats the scan for a single value element from the current index.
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

                        // Only the first value child is stored under the one-element bound. Trace:
                        // [ws, source, ws, value] sets source at index 1, skips index 2, sets
                        // value at index 3, and ends at index 4, equal to the count.
                        this.setValue(_item);

                        currentCollectionSize++;

                        _nodeMarker++;
                        continue;

                    } else {
                        // Unknown elements after the expected ones are silently left unread.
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
                // Reaching expectedSeqCount here ends the outer loop after its only pass.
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
    public static Interactivitytype unmarshal(final java.io.InputStream input)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // A new instance has both fields null, so the result reflects only the parsed element. An
        // UnmarshalException from the instance method propagates to the caller.
        final Interactivitytype item = new Interactivitytype();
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
        // Delegates to the superclass, so the fields play no part in the hash here.
        return super.hashCode();
    }

    public String namespace() {
        // Returns the URI constant, while marshal resolves its prefix from a duplicate literal.
        return NAMESPACE;
    }

    /**
     * NoClassDefFoundError is unchecked, which lets this method run inside a static initializer,
     * where it aborts class loading on failure.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException _x) {
            throw new NoClassDefFoundError(_x.getMessage());
        }
    }

    /**
     * The logger name comes from this fully qualified class name, looked up through loadClass, so
     * the string must name a loadable class.
     */
    private static final Logger LOG = Logger
            .getLogger(loadClass(
                    "com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Interactivitytype").getName());

    /**
     * unmarshal requires this local name on the root element, while marshal writes the tag from a
     * separate literal.
     */
    public static final String TAG = "interactivitytype";
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

}
