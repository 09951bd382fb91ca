/*
 * Maps a person element to and from a Person object that holds an optional vcard child. Marshal
 * writes the start tag with the prefix the marshaller gives for the namespace, then the vcard if
 * one is set, then the end tag. Unmarshal walks the root's child nodes in one pass, skips comments
 * and blank text, and parses the first vcard element into a new Vcard. The static
 * unmarshal(InputStream) creates an empty Person and fills it through the instance method. The
 * vcard field is the only state that the accessors, marshal and unmarshal share.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IPerson;
import com.ti.datamodel.md.v1.IVcard;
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

/**
 * Binds the "person" element, which holds at most one vcard child.
 */
public class Person extends MarshallableObject implements IPerson, Cloneable,
        Serializable
{
    /**
     * Returned by namespace() and passed to getNamespacePrefix, so the written tags carry whatever
     * prefix the marshaller maps to this URI.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * Serves both as the local name written on the tags and as the name unmarshal requires of the
     * root, so a change here affects reading and writing alike.
     */
    public static final String TAG = "person";

    private static final Logger LOG;

    /**
     * Stays null until set or unmarshalled. The setter accepts null, and a null card makes marshal
     * write an empty person element.
     */
    private IVcard _VirtualBusinessCard;

    public IVcard getVirtualBusinessCard()
    {
        return _VirtualBusinessCard;
    }

    public void setVirtualBusinessCard(IVcard vcard)
    {
        _VirtualBusinessCard = vcard;
    }

    /**
     * Both validation hooks have empty bodies, so any state passes, including a missing vcard.
     */
    public void validateThis() throws LocalValidationException
    {
    }

    public void validate(Validator validator)
            throws StructureValidationException
    {
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        XMLWriter w = marshaller.writer();
        // The prefix is looked up once and reused for the end tag, so the start and end tags
        // always match.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        w.start(prefix, TAG);

        LOG.finest("Marshalling Sequence vcard");
        // A null vcard writes an empty person element. A non-null one must also be a
        // MarshallableObject or the cast throws ClassCastException.
        if (_VirtualBusinessCard != null)
        {
            marshaller.marshal((MarshallableObject) _VirtualBusinessCard);
        }

        w.end(prefix, TAG);
    }

    /**
     * Only the root's local name is checked, not its namespace. If no vcard is found, the card
     * already held is kept, not cleared.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException
    {
        Element element = u.getRootElement();
        if (!TAG.equals(element.getLocalName()))
        {
            throw new UnmarshalException("Expected " + TAG + " element"
                    + " and got '" + element.getLocalName() + "'" + " instead");
        }
        if (element.hasChildNodes())
        {
            NodeList nl = element.getChildNodes();
            Node n = null;
            int i = 0;
            // The child count is read once, and every bound check in the loops compares against
            // this value.
            int l = nl.getLength();
            int elementCounter;
            int currentSequenceElement = 0;
            LOG.finest("Unmarshalling Sequence vcard");
            // The sequence is read at most once
            while (i < l && currentSequenceElement < 1)
            {
                // Reset at the start of the pass. It reaches 1 only when a vcard has been parsed,
                // and that stops the inner loop.
                elementCounter = 0;
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG
                            .finest("Entering element loop for vcard at nodeIndex "
                                    + i);
                }
                // The count limit stops after the first vcard. A second vcard, any other element
                // or non-blank text ends parsing without an error, and the rest is ignored.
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
                            + n.getNodeName() + " in vcard");
                    // Comments and whitespace-only text or CDATA are skipped.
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
                            // For example, CDATA holding only spaces is skipped, while CDATA with
                            // any other content ends parsing with no vcard read and no error.
                            if (!"".equals(n.getNodeValue().trim()))
                            {
                                LOG
                                        .finest("Found an unexpected CData node in the vcard loop. Breaking out");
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
                            if ("vcard".equals(n.getLocalName()))

                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG
                                            .finest("Found a vcard node at nodeIndex "
                                                    + i);
                                }
                                // A fresh Vcard is built for each parsed element, so the new card
                                // replaces any card held before.
                                Vcard ab = new Vcard();
                                // The nested vcard is parsed from its own element, and its
                                // UnmarshalException propagates out of this method.
                                ab.unmarshal(new Unmarshaller((Element) n));
                                setVirtualBusinessCard(ab);
                                elementCounter++;
                                // Advancing past the consumed vcard leaves i on the next node, but
                                // the count limit ends the loop before that node is examined.
                                i++;
                                continue;
                            }
                            else
                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG.finest("Found a '" + n.getLocalName()
                                            + "' node inside the vcard loop,"
                                            + " breaking out");
                                }
                                break;
                            }
                        }
                    }
                    else
                    {
                        String nodeValue = n.getNodeValue();
                        // For example, with children "  " then <vcard/>, the blank text at index 0
                        // is skipped, the vcard at index 1 is parsed, and the loop exits with i at
                        // 2. Text such as "abc" at index 0 would end the loop before the vcard was
                        // reached.
                        if (!"".equals(n.getNodeValue().trim()))
                        {
                            LOG
                                    .finest("Found an unexpected text node in the vcard loop. Breaking out");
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
                    LOG
                            .finest("Leaving element loop for vcard at nodeIndex "
                                    + i);
                }
                // After one increment the outer loop condition fails, so each call makes exactly
                // one pass over the children.
                currentSequenceElement++;
            }
        }
    }

    /**
     * The stream's root element must be "person", otherwise an UnmarshalException is thrown.
     */
    public static Person unmarshal(InputStream is) throws UnmarshalException
    {
        Person i = new Person();
        i.unmarshal(new Unmarshaller(is));
        // The root element of the stream is checked by the instance unmarshal, and its
        // UnmarshalException reaches the caller unchanged.
        return i;
    }

    public int hashCode()
    {
        // Delegates to MarshallableObject, so the vcard field plays no part in the hash.
        return super.hashCode();
    }

    public String namespace()
    {
        return NAMESPACE;
    }

    static
    {
        // The logger is named after this class. Messages are logged at FINEST, so they appear only
        // when that level is enabled, and the isLoggable guards skip building the strings
        // otherwise.
        LOG = Logger.getLogger(Person.class.getName());
    }
}
