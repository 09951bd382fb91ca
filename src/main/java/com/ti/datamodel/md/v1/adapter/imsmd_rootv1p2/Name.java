/*
 * Binds the IMS metadata name element to an object with an optional source child and an optional
 * value child. marshal writes the element and then each non-null child, in source-then-value
 * order. unmarshal makes one pass over the DOM children with a shared cursor: first a loop that
 * takes at most one source, then a loop that takes at most one value. Comments and whitespace-only
 * text or CDATA are skipped along the way. The static unmarshal(InputStream) creates an instance
 * and runs the same parsing on a stream-backed Unmarshaller.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IName;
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

public class Name extends MarshallableObject implements IName, Cloneable,
        Serializable
{
    /**
     * Namespace URI given to the marshaller to look up the prefix for the start and end tags;
     * namespace() also returns it.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * Local name that unmarshal expects on the root element and that marshal writes, so both
     * directions use the same literal.
     */
    public static final String TAG = "name";

    private static final Logger LOG;

    /**
     * Optional child that marshal writes only when it is non-null. unmarshal assigns it only when
     * it finds a source element, so an earlier value survives otherwise.
     */
    private ISource _Source;

    /**
     * Optional child under the same rules as _Source: written only when non-null and replaced only
     * when a value element is read.
     */
    private IValue _Value;

    public ISource getSource()
    {
        return _Source;
    }

    public void setSource(ISource source)
    {
        _Source = source;
    }

    public IValue getValue()
    {
        return _Value;
    }

    public void setValue(IValue value)
    {
        _Value = value;
    }

    public void validateThis() throws LocalValidationException
    {
    }

    public void validate(Validator validator)
            throws StructureValidationException
    {
    }

    /**
     * Writes the opening tag, then source and value in that fixed order, then the closing tag.
     * This order matches what unmarshal reads: if value were written first, reading it back would
     * leave source null.
     */
    public void marshal(Marshaller marshaller) throws IOException
    {
        XMLWriter w = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        w.start(prefix, TAG);

        LOG.finest("Marshalling Sequence (source, value)");
        if (_Source != null)
        {
            // The child is handed back to the marshaller, which drives its own marshal. An ISource
            // that is not a MarshallableObject fails here with a ClassCastException.
            marshaller.marshal((MarshallableObject) _Source);
        }
        if (_Value != null)
        {
            marshaller.marshal((MarshallableObject) _Value);
        }

        w.end(prefix, TAG);
    }

    /**
     * Fills this instance from the Unmarshaller's root element. Only the local name is compared,
     * so the element's namespace is not checked. A mismatch throws UnmarshalException before any
     * field changes.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException
    {
        Element element = u.getRootElement();
        if (!TAG.equals(element.getLocalName()))
        {
            throw new UnmarshalException("Expected " + TAG + " element"
                    + " and got '" + element.getLocalName() + "'" + " instead");
        }
        // An element without child nodes leaves both fields as they were.
        if (element.hasChildNodes())
        {
            NodeList nl = element.getChildNodes();
            Node n = null;
            int i = 0;
            int l = nl.getLength();
            int elementCounter;
            // i is the cursor into the child list shared by both inner loops, so the value loop
            // resumes exactly where the source loop stopped.
            int currentSequenceElement = 0;
            LOG.finest("Unmarshalling Sequence (source, value)");
            // The sequence is read at most once
            while (i < l && currentSequenceElement < 1)
            {
                elementCounter = 0;
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("Entering element loop for source at nodeIndex "
                            + i);
                }
                // elementCounter < 1 ends this loop right after one source element. A second
                // source is then left for the value loop, which stops on it.
                while (i < l && elementCounter < 1)
                {
                    if (i < l)
                    {
                        n = nl.item(i);
                    }
                    else
                    {
                        n = null;
                    }
                    if (n == null)
                    {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:" + i + " type:"
                            + n.getNodeName() + " in source");
                    // Comments and whitespace-only text or CDATA advance i and are skipped. Any
                    // other node ends the loop without advancing, so the next loop sees that node.
                    if (n.getNodeType() == Node.COMMENT_NODE)
                    {
                        LOG.finest("Found a comment node, skipping it");
                        i++;
                        continue;
                    }
                    else if (n.getNodeType() != Node.TEXT_NODE)
                    {
                        if (n.getNodeType() == Node.CDATA_SECTION_NODE)
                        {
                            if (!"".equals(n.getNodeValue().trim()))
                            {
                                LOG
                                        .finest("Found an unexpected CData node in the source loop. Breaking out");
                                break;
                            }
                            else
                            {
                                i++;
                                continue;
                            }
                        }
                        else
                        {
                            // Matched by local name only. For children [whitespace, source,
                            // whitespace, value] the cursor skips index 0, reads the source at 1,
                            // and the loop stops with i = 2; the value loop then skips 2, reads 3
                            // and ends with i = 4.
                            if ("source".equals(n.getLocalName()))

                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG
                                            .finest("Found a source node at nodeIndex "
                                                    + i);
                                }
                                // The child parses itself from its own DOM element through a new
                                // Unmarshaller wrapping that node.
                                Source ab = new Source();
                                ab.unmarshal(new Unmarshaller((Element) n));
                                setSource(ab);
                                elementCounter++;
                                i++;
                                continue;
                            }
                            else
                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG.finest("Found a '" + n.getLocalName()
                                            + "' node inside the source loop,"
                                            + " breaking out");
                                }
                                // Leaves i on the unexpected node. If value comes before source,
                                // this loop stops at the value and the value loop reads it, so
                                // source stays null.
                                break;
                            }
                        }
                    }
                    else
                    {
                        String nodeValue = n.getNodeValue();
                        if (!"".equals(n.getNodeValue().trim()))
                        {
                            LOG
                                    .finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                        else
                        {
                            i++;
                            continue;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("Leaving element loop for source at nodeIndex "
                            + i);
                }

                // Reset so that the value loop can also accept exactly one element.
                elementCounter = 0;
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("Entering element loop for value at nodeIndex "
                            + i);
                }
                while (i < l && elementCounter < 1)
                {
                    if (i < l)
                    {
                        n = nl.item(i);
                    }
                    else
                    {
                        n = null;
                    }
                    if (n == null)
                    {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:" + i + " type:"
                            + n.getNodeName() + " in value");
                    if (n.getNodeType() == Node.COMMENT_NODE)
                    {
                        LOG.finest("Found a comment node, skipping it");
                        i++;
                        continue;
                    }
                    else if (n.getNodeType() != Node.TEXT_NODE)
                    {
                        if (n.getNodeType() == Node.CDATA_SECTION_NODE)
                        {
                            if (!"".equals(n.getNodeValue().trim()))
                            {
                                LOG
                                        .finest("Found an unexpected CData node in the value loop. Breaking out");
                                break;
                            }
                            else
                            {
                                i++;
                                continue;
                            }
                        }
                        else
                        {
                            // A value reached here is accepted whether or not a source was read,
                            // so both children are optional.
                            if ("value".equals(n.getLocalName()))

                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG
                                            .finest("Found a value node at nodeIndex "
                                                    + i);
                                }
                                Value ab = new Value();
                                ab.unmarshal(new Unmarshaller((Element) n));
                                setValue(ab);
                                elementCounter++;
                                i++;
                                continue;
                            }
                            else
                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG.finest("Found a '" + n.getLocalName()
                                            + "' node inside the value loop,"
                                            + " breaking out");
                                }
                                // Leaves i on this node, which ends the value loop.
                                break;
                            }
                        }
                    }
                    else
                    {
                        String nodeValue = n.getNodeValue();
                        if (!"".equals(n.getNodeValue().trim()))
                        {
                            LOG
                                    .finest("Found an unexpected text node in the value loop. Breaking out");
                            break;
                        }
                        else
                        {
                            i++;
                            continue;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG.finest("Leaving element loop for value at nodeIndex "
                            + i);
                }
                // Completes the single pass. Children from index i onward, such as a source placed
                // after the value, are never examined and raise no error.
                currentSequenceElement++;
            }
        }
    }

    /**
     * Builds an empty Name and fills it through the instance unmarshal, so the stream's root
     * element must have the local name name.
     */
    public static Name unmarshal(InputStream is) throws UnmarshalException
    {
        Name i = new Name();
        i.unmarshal(new Unmarshaller(is));
        return i;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public String namespace()
    {
        return NAMESPACE;
    }

    /**
     * Creates the logger named after this class. The unmarshal loops check Level.FINEST before
     * building their concatenated messages.
     */
    static
    {
        LOG = Logger.getLogger(Name.class.getName());
    }
}
