/*
 * Binds one "aggregationlevel" XML element to an object that holds an optional source child and an
 * optional value child. marshal writes the start tag, then source and then value (each only if
 * non-null), then the end tag. unmarshal reads the element back in two phases that share one
 * child-node cursor: at most one source first, then at most one value. Out-of-place or unexpected
 * nodes end a phase quietly rather than raising an error. The static unmarshal(InputStream) wraps
 * both steps for callers that start from raw XML.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IAggregationlevel;
import com.ti.datamodel.md.v1.ISource;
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

public class Aggregationlevel extends MarshallableObject
implements IAggregationlevel,
        Serializable, Cloneable {

    /**
     * Returns null when no source was set or when none was found while unmarshalling.
     */
    public ISource getSource() {
        return this._Source;
    }

    /**
     * Any ISource is accepted here, but marshal casts the field to MarshallableObject, so a value
     * of another kind fails only later, when it is written.
     */
    public void setSource(ISource vSource) {
        this._Source = vSource;
    }

    /**
     * Delegates entirely to MarshallableObject, so the source and value fields play no part in the
     * hash.
     */
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    /**
     * Used to look up the prefix when writing and returned by namespace(). unmarshal matches child
     * and root names by local name only and never compares this URI.
     */
    private static final java.lang.String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * A null field is treated as an absent child and is left out of the marshalled output.
     */
    private ISource _Source;

    private IValue _Value;

    /** This is the XML Tag name associated with this object */
    public static final String TAG = "aggregationlevel";

    /** Logger */
    private static final Logger LOG =
            Logger.getLogger(Aggregationlevel.class.getName());

    public Aggregationlevel() {
        super();
    }

    /**
     * Returns the value of field 'Value'.
     *
     * @return the value of field 'Value'.
     */
    public IValue getValue() {
        return this._Value;
    }

    /**
     * @param vValue
     */
    public void setValue(final IValue vValue) {
        this._Value = vValue;
    }

    /**
     * Empty body, so any state passes local validation, including both fields null.
     */
    public void validateThis() throws LocalValidationException {
    }

    public void validate(final Validator validator)
            throws StructureValidationException {
    }

    /**
     * Writes this element to a stream via marshalling
     *
     * @param marshaller
     *            the marshaller used to marshall this instance
     *
     * @throws IOException
     */
    public void marshal(final Marshaller marshaller) throws IOException {
        XMLWriter writer = marshaller.writer();
        // The prefix comes from the marshaller's own namespace bindings, so the same instance can
        // be written with different prefixes.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);

        writer.start(prefix, TAG);

        //-- Marshall all fields regardless of group
        String getGroup = "Sequence (source, value)";
        // The group text only labels the log record and has no effect on the output.
        LOG.finest("Marshalling " + getGroup);
        //-- begin marshall fields
        if (this._Source != null) {
            marshaller.marshal((MarshallableObject) this._Source);
        }

        if (this._Value != null) {
            marshaller.marshal((MarshallableObject) this._Value);
        }
        //-- end marshall fields

        writer.end(prefix, TAG);
    }

    /**
     * Reads this element from the root element of the unmarshaller
     *
     * @param unmarshaller
     *            the unmarshaller used to unmarshall this instance
     *
     * @throws UnmarshalException
     */
    public void unmarshal(final Unmarshaller unmarshaller) throws UnmarshalException {
        // The root element of the given unmarshaller must be this object's own element, not its
        // parent.
        Element element = unmarshaller.getRootElement();

        //-- Validate our current element name
        if (!TAG.equals(element.getLocalName())) {
            // The only error unmarshal raises itself: a root whose local name is not
            // "aggregationlevel".
            throw new UnmarshalException("Expected " +
                    TAG +
                    " element and got '" +
                    element.getLocalName() +
                    "' instead");
        }
        // An element with no children leaves both fields exactly as they were before the call.
        if (element.hasChildNodes()) {
            Node child;
            NodeList children = element.getChildNodes();
            Node temp;
            // Single cursor carried from the source phase into the value phase, so each child node
            // is examined by at most one successful match.
            int i = 0;
            int length = children.getLength();
            int count;
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Unmarshalling Sequence (source, value)");
            }
            // count < 1 makes this outer loop run at most once; it exists only to give the two
            // phases a common scope.
            group_loop:        for (count = 0;
                    (i < length) && (count < 1);
                    count++) {

                // -------------------------
                // Element 'source' loop
                // -------------------------
                int source_count = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for source at nodeIndex " +
                            i);
                }
                // A source_count cap of 1 means only the first matching source is taken; a second
                // one falls through to the value phase, which stops on it.
                unmarshalLoop:            while ((i < length) && (source_count < 1)) {

                    child = null;
                    loop:                while ((i < length) && ((child = children.item(i)) != null)) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in source");
                        }

                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            //-- Do nothing, just log it
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                        } else if (child.getNodeType() == Node.TEXT_NODE) {
                            temp = child;
                            temp.getNodeValue();
                            // Whitespace-only text, such as indentation, is stepped over. Any real
                            // text ends the phase with the cursor left on that node.
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                                break loop;
                            }
                            i++;
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            //-- log message regarding CData node found, not expected
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                                break loop;
                            }
                            i++;
                        } else if ("source".equals(child.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a source node at nodeIndex " +
                                        i);
                            }
                            Source peekObj_0 = new Source();
                            // The child gets its own Unmarshaller rooted at itself, which is how
                            // Source's own tag check passes.
                            peekObj_0.unmarshal( new Unmarshaller((Element) child));
                            setSource(peekObj_0);
                            source_count++;
                            i++;
                            // Jumping back re-tests source_count, which is now 1, so the source
                            // phase ends with i just past the matched element.
                            continue unmarshalLoop;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" +
                                        child.getLocalName() +
                                        "' node inside the source loop, breaking out");
                            }
                            // The cursor is not advanced here, so the value phase starts on this
                            // same node. For example, children [ws, value] give i=1 here, and the
                            // value loop then parses index 1.
                            break loop;
                        }

                    }
                    // Reached when the inner loop breaks or runs out of nodes; either way the
                    // source phase is over.
                    break unmarshalLoop;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for source at nodeIndex " +
                            i);
                }

                // -------------------------
                // Element 'value' loop
                // -------------------------
                int value_count = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for value at nodeIndex " +
                            i);
                }
                // Same rules as the source phase. For children [ws, source, ws, value], the source
                // phase ends at i=2, and this loop skips index 2 and parses index 3.
                unmarshalLoop:            while ((i < length) && (value_count < 1)) {

                    child = null;
                    loop:                while ((i < length) && ((child = children.item(i)) != null)) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in value");
                        }

                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            //-- Do nothing, just log it
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                        } else if (child.getNodeType() == Node.TEXT_NODE) {
                            temp = child;
                            temp.getNodeValue();
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                                break loop;
                            }
                            i++;
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            //-- log message regarding CData node found, not expected
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                                break loop;
                            }
                            i++;
                        } else if ("value".equals(child.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a value node at nodeIndex " +
                                        i);
                            }
                            // Only the first value is taken. Nodes left after it, including a
                            // source that comes after the value, are ignored without error.
                            Value peekObj_0 = new Value();
                            peekObj_0.unmarshal( new Unmarshaller((Element) child));
                            setValue(peekObj_0);
                            value_count++;
                            i++;
                            continue unmarshalLoop;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" +
                                        child.getLocalName() +
                                        "' node inside the value loop, breaking out");
                            }
                            // An unmatched element ends parsing; it and every later sibling are
                            // silently left unread.
                            break loop;
                        }

                    }
                    break unmarshalLoop;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for value at nodeIndex " +
                            i);
                }

            }

        }
    }

    /**
     * Unmarshals the provided InputStream into a new instance of this type
     * @param inStream - the InputStream of XML to unmarshal
     * @return the unmarshalled object
     * @throws UnmarshalException - if the XML does not follow a matching Schema
     */
    public static Aggregationlevel unmarshal(final InputStream inStream)
    throws UnmarshalException {
        // Parses the stream into a DOM-backed Unmarshaller and fills a fresh instance; a wrong
        // root name surfaces as UnmarshalException.
        Unmarshaller unmarshaller = new Unmarshaller(inStream);
        Aggregationlevel afigone = new Aggregationlevel();
        afigone.unmarshal(unmarshaller);
        return afigone;
    }
    /**
     * Returns the namespace of this element
     */
    public String namespace() {
        // The namespace is fixed per class and does not depend on what unmarshal read.
        return NAMESPACE;
    }
}
