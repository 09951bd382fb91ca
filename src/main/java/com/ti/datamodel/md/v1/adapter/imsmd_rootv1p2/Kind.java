/*
 * Binds the kind element of the imsmd_rootv1p2p1 namespace to an object holding an optional source
 * and an optional value, kept in that order in both directions. marshal opens the element under
 * the prefix the Marshaller maps to the namespace, hands each non-null child back to the
 * Marshaller, and closes the element. unmarshal walks the root element's DOM children with one
 * shared index: first a loop that accepts at most one source element, then a loop that accepts at
 * most one value, each resuming where the last stopped. The static unmarshal(InputStream) builds a
 * fresh Kind and fills it from a parsed stream.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IKind;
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Kind extends MarshallableObject implements IKind, Cloneable,
        Serializable {
    /**
     * Both fields stay null until set or unmarshalled, and a null field means its child element is
     * left out when marshalling.
     */
    private ISource _Source;
    private IValue _Value;

    /**
     * Used to ask the Marshaller for the element prefix, and returned by namespace().
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    public static final String TAG = "kind";

    private static final java.util.logging.Logger LOG = java.util.logging.Logger
            .getLogger(
                    Kind.class.getName());

    public ISource getSource() {
        return _Source;
    }

    public void setSource(ISource _Source) {
        this._Source = _Source;
    }

    public IValue getValue() {
        return _Value;
    }

    public void setValue(IValue _Value) {
        this._Value = _Value;
    }

    /**
     * Performs no local checks, so a Kind with neither child passes.
     */
    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter out = m.writer();
        String prefix = m.getNamespacePrefix(NAMESPACE);
        out.start(prefix, TAG);
        LOG.finest("Marshalling Sequence (source, value)");
        // The casts require the ISource and IValue given here to also be MarshallableObject
        // subclasses, or marshal throws ClassCastException; source goes first to match the order
        // the unmarshal loops read.
        if (_Source != null) {
            m.marshal((MarshallableObject) _Source);
        }
        if (_Value != null) {
            m.marshal((MarshallableObject) _Value);
        }
        out.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement();
        // Only the local name is compared, so a kind element under any namespace or prefix is
        // accepted.
        if (!"kind".equals(e.getLocalName())) {
            throw new UnmarshalException(
                    "Expected kind element and got '" + e.getLocalName() + "' instead");
        }
        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();
            Node child = null;
            // index is shared by both element loops: the value loop starts on the node where the
            // source loop stopped, which fixes the order source, then value.
            int index = 0;
            int length = children.getLength();
            String type = null;
            LOG.finest("Unmarshalling Sequence (source, value)");
            // Unmashall Sequence (source, value)
            for (int i = 0; (index < length) && (i < 1); i++) {
                int count_source = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for source at nodeIndex " + index);
                }
                // Ends after one source element, at the end of the children, or on the first node
                // that is not a comment, blank text or a source element, with index left on that
                // node.
                for (; (index < length) && (count_source < 1); ) {
                    if ((index < length) && (child = children.item(index)) != null) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName()
                                + " in source");
                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            LOG.finest("Found a comment node, skipping it");
                            index++;
                            continue;
                        }
                        // Blank text between elements is skipped; non-blank text ends this loop
                        // without being consumed, so the value loop meets the same node and stops
                        // too, leaving both fields unset.
                        if (child.getNodeType() == Node.TEXT_NODE) {
                            child.getNodeValue();
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected text node in the source loop. " +
                                        "Breaking out");
                                break;
                            } else {
                                index++;
                                continue;
                            }
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest(
                                        "Found an unexpected CData node in the source loop. " +
                                                "Breaking out");
                                break;
                            } else {
                                index++;
                                continue;
                            }
                        }
                        // Example: children [blank text, source, blank text, value] skip index 0,
                        // read source at 1 and leave the loop with index 2; the value loop then
                        // skips 2 and reads value at 3.
                        if ("source".equals(child.getLocalName())) {
                            if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                LOG.finest("Found a source node at nodeIndex " + index);
                            }
                            Source o = new Source();
                            o.unmarshal(new Unmarshaller((Element) child));
                            setSource(o);
                            count_source++;
                            index++;
                            continue;
                        } else {
                            if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                LOG.finest("Found a '" + child.getLocalName() + "' node inside " +
                                        "the source loop, breaking out");
                            }
                            break;
                        }
                    } else {
                        continue;
                    }
                }

                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for source at nodeIndex " + index);
                }
                int count_value = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for value at nodeIndex " + index);
                }
                // Same rules as the source loop: comments and blank text are skipped, at most one
                // value is read, and any other node ends the loop.
                for (; (index < length) && (count_value < 1); ) {
                    if ((index < length) && (child = children.item(index)) != null) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName()
                                + " in value");
                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            LOG.finest("Found a comment node, skipping it");
                            index++;
                            continue;
                        }
                        if (child.getNodeType() == Node.TEXT_NODE) {
                            child.getNodeValue();
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected text node in the value loop. " +
                                        "Breaking out");
                                break;
                            } else {
                                index++;
                                continue;
                            }
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            if (!"".equals(child.getNodeValue().trim())) {
                                LOG.finest(
                                        "Found an unexpected CData node in the value loop. " +
                                                "Breaking out");
                                break;
                            } else {
                                index++;
                                continue;
                            }
                        }
                        // A source placed after value is never read, since nothing looks past this
                        // loop.
                        if ("value".equals(child.getLocalName())) {
                            if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                LOG.finest("Found a value node at nodeIndex " + index);
                            }
                            Value o = new Value();
                            o.unmarshal(new Unmarshaller((Element) child));
                            setValue(o);
                            count_value++;
                            index++;
                            continue;
                        } else {
                            if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                                LOG.finest("Found a '" + child.getLocalName() + "' node inside " +
                                        "the value loop, breaking out");
                            }
                            break;
                        }
                    } else {
                        continue;
                    }
                }

                // Children left after this point, including unknown elements, are ignored without
                // an error.
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for value at nodeIndex " + index);
                }
            }
        }
    }

    /**
     * The stream's root element must be kind, or the instance unmarshal throws UnmarshalException.
     */
    public static Kind unmarshal(InputStream in) throws UnmarshalException {
        Kind obj = new Kind();
        obj.unmarshal(new Unmarshaller(in));
        return obj;
    }

    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Same namespace marshal uses when looking up its prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }
}
