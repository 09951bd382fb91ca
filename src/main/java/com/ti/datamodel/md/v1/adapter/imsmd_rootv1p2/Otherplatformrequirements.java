/*
 * Binds the IMS metadata otherplatformrequirements element to an ordered list of langstring
 * children. marshal writes the element and marshals each list entry in list order. unmarshal scans
 * consecutive langstring children, skipping comments and whitespace-only text or CDATA, and
 * appends each parsed Langstring to that list. Callers change the content through the live list
 * that getLanguageString returns, while emptyLanguageString swaps in a fresh list. The static
 * unmarshal(InputStream) creates an instance and fills it.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IOtherplatformrequirements;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Otherplatformrequirements extends MarshallableObject implements
        IOtherplatformrequirements, Cloneable, Serializable
{
    /**
     * Namespace URI used to look up the tag prefix in marshal and returned by namespace().
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    public static final String TAG = "otherplatformrequirements";

    private static final Logger LOG;

    /**
     * Children in document order. Entries are cast to MarshallableObject when marshalled, so only
     * such objects may be added.
     */
    private List _LanguageString;

    /**
     * Starts with an empty list, so marshal and unmarshal never meet a null field.
     */
    public Otherplatformrequirements()
    {
        super();
        _LanguageString = new ArrayList();
    }

    /** Returns the list backing _LanguageString *
     */
    public List getLanguageString()
    {
        return _LanguageString;
    }

    /**
     * Replaces the list rather than clearing it. A list obtained earlier from getLanguageString
     * keeps its entries but is no longer the one that marshal writes.
     */
    public void emptyLanguageString()
    {
        _LanguageString = new ArrayList();
    }

    public void validateThis() throws LocalValidationException
    {
    }

    public void validate(Validator validator)
            throws StructureValidationException
    {
    }

    /**
     * With an empty list this still writes the start and end tags, with nothing between them.
     */
    public void marshal(Marshaller marshaller) throws IOException
    {
        XMLWriter w = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        w.start(prefix, TAG);

        LOG.finest("Marshalling Sequence langstring+");

        Iterator l = _LanguageString.iterator();
        while (l.hasNext())
        {
            marshaller.marshal((MarshallableObject) l.next());
        }

        w.end(prefix, TAG);
    }

    /**
     * Appends to the current list without clearing it, so parsing into an instance that already
     * holds entries adds the new ones after them. A wrong root local name throws before anything
     * is added.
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
            int l = nl.getLength();
            int elementCounter;
            int currentSequenceElement = 0;
            LOG.finest("Unmarshalling Sequence langstring+");
            // The sequence is read at most once
            while (i < l && currentSequenceElement < 1)
            {
                elementCounter = 0;
                if (LOG.isLoggable(Level.FINEST))
                {
                    LOG
                            .finest("Entering element loop for langstring at nodeIndex "
                                    + i);
                }
                // This loop has no count limit. It runs until the children run out or an
                // unexpected node appears; for [langstring, comment, langstring, other] it reads
                // indices 0 and 2, skips 1 and stops at 3.
                while (i < l)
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
                            + n.getNodeName() + " in langstring+");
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
                                        .finest("Found an unexpected CData node in the langstring loop. Breaking out");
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
                            // Matched by local name only. Each match is parsed by a new Langstring
                            // from its own element and kept in document order.
                            if ("langstring".equals(n.getLocalName()))

                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG
                                            .finest("Found a langstring node at nodeIndex "
                                                    + i);
                                }
                                Langstring ab = new Langstring();
                                ab.unmarshal(new Unmarshaller((Element) n));
                                _LanguageString.add(ab);
                                elementCounter++;
                                i++;
                                continue;
                            }
                            else
                            {
                                if (LOG.isLoggable(Level.FINEST))
                                {
                                    LOG
                                            .finest("Found a '"
                                                    + n.getLocalName()
                                                    + "' node inside the langstring loop,"
                                                    + " breaking out");
                                }
                                // Leaves i on the unexpected node, and the outer loop then ends.
                                // That node and later children are ignored without error, and an
                                // element with no langstring children is also accepted.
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
                                    .finest("Found an unexpected text node in the langstring loop. Breaking out");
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
                            .finest("Leaving element loop for langstring at nodeIndex "
                                    + i);
                }
                currentSequenceElement++;
            }
        }
    }

    /**
     * Creates an instance with an empty list and fills it from a stream whose root element must be
     * otherplatformrequirements.
     */
    public static Otherplatformrequirements unmarshal(InputStream is)
            throws UnmarshalException
    {
        Otherplatformrequirements i = new Otherplatformrequirements();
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
     * Creates the logger named after this class, which the marshal and unmarshal traces write to
     * at FINEST.
     */
    static
    {
        LOG = Logger.getLogger(Otherplatformrequirements.class.getName());
    }
}
