/*
 * Maps a title element in the imsmd_rootv1p2p1 namespace to an ordered list of Langstring objects,
 * and maps the list back to XML. Reading starts at the static unmarshal(InputStream) or at the
 * instance unmarshal. That method checks the root tag, walks the direct children in order and
 * appends one Langstring per langstring element to the list. marshal writes the same list back in
 * list order between a start and an end tag. The list is the only state, so the getters,
 * emptyLanguageString, unmarshal and marshal all act on whichever list is current when they are
 * called.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ITitle;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Title extends MarshallableObject implements ITitle, Cloneable, Serializable
{

    /**
     * The langstring elements
     */
    private List lang;

    /**
     * The XML Namespace for this Object.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * The XML Name for this Object.
     */
    public static final String TAG = "title";

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Title() {
        super();
        lang = new ArrayList();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method getLanguageString
     *
     * @return the Langstring elements
     */
    public List getLanguageString()
    {
        // Returns the live list, not a copy, so adding or removing through the result changes what
        // marshal writes.
        return this.lang;
    }

    /**
     * Replaces the Langstring elements with a new, empty list.
     */
    public void emptyLanguageString()
    {
        // A list obtained earlier from getLanguageString keeps its old contents and no longer
        // affects this object.
        this.lang = new ArrayList();
    }

    /**
     * No local constraints are checked.
     */
    public void validateThis() throws LocalValidationException
    {
    }

    /**
     * No structural constraints are checked.
     */
    public void validate(final Validator validator) throws StructureValidationException
    {
    }

    /**
     * Writes this element and all of its langstring children.
     *
     * @param marshaller
     * @throws IOException
     */
    public void marshal(final Marshaller marshaller) throws IOException
    {
        XMLWriter writer = marshaller.writer();
        // The prefix is looked up once and used for both the start and the end tag, so the two
        // always match.
        String namespacePrefix = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(namespacePrefix, TAG);
        LOG.finest("Marshalling Sequence langstring+");
        // Children are written in list order, and an empty list gives an element with no children.
        // An item that is not a MarshallableObject throws ClassCastException here.
        for (Object element : this.lang)
        {
            marshaller.marshal((MarshallableObject) element);
        }
        writer.end(namespacePrefix, TAG);
    }

    /**
     * Reads the langstring children of the root element. Comments and
     * blank text are skipped; reading stops at the first other node.
     *
     * @param unmarshaller
     * @throws UnmarshalException if the root element is not a title
     */
    public void unmarshal(final Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element rootElement = unmarshaller.getRootElement();
        // Only the local name is compared, so a title root in any namespace is accepted.
        if (!TAG.equals(rootElement.getLocalName()))
        {
            throw new UnmarshalException("Expected title element and got '" + rootElement.getLocalName() + "' instead");
        }
        // An empty title element leaves the list exactly as it was.
        if (!rootElement.hasChildNodes())
        {
            return;
        }
        NodeList childNodes = rootElement.getChildNodes();
        int nodeIndex = 0;
        int length = childNodes.getLength();
        LOG.finest("Unmarshalling Sequence langstring+");
        if (nodeIndex < length)
        {
            int langstringCount = 0;
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Entering element loop for langstring at nodeIndex " + nodeIndex);
            }
            // Example: for the children [blank text, langstring, comment, langstring, other
            // element], indexes 0 to 3 are consumed, two Langstrings are added, and the loop stops
            // at index 4. Everything from index 4 on is ignored without error.
            while (nodeIndex < length)
            {
                Node node = childNodes.item(nodeIndex);
                if (node == null)
                {
                    continue;
                }
                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in langstring+");
                short nodeType = node.getNodeType();
                if (nodeType == Node.COMMENT_NODE)
                {
                    LOG.finest("Found a comment node, skipping it");
                    nodeIndex++;
                }
                else if (nodeType == Node.TEXT_NODE)
                {
                    String text = node.getNodeValue();
                    // Whitespace-only text between elements is layout and is skipped, but text
                    // with content ends reading of this element.
                    if (!"".equals(text.trim()))
                    {
                        LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if (nodeType == Node.CDATA_SECTION_NODE)
                {
                    if (!"".equals(node.getNodeValue().trim()))
                    {
                        LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if ("langstring".equals(node.getLocalName()))
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a langstring node at nodeIndex " + nodeIndex);
                    }
                    Langstring langstring = new Langstring();
                    // Each child is read through its own Unmarshaller rooted at that child, so the
                    // Langstring sees it as its root element.
                    langstring.unmarshal(new Unmarshaller((Element) node));
                    // The list is not cleared first, so calling unmarshal twice on one object
                    // keeps the results of both calls.
                    this.lang.add(langstring);
                    langstringCount++;
                    nodeIndex++;
                }
                else
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the langstring loop, breaking out");
                    }
                    break;
                }
            }
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Leaving element loop for langstring at nodeIndex " + nodeIndex);
            }
        }
    }

    /**
     * Method unmarshal
     *
     * @param stream
     * @return the unmarshaled object
     * @throws UnmarshalException
     */
    public static Title unmarshal(final InputStream stream) throws UnmarshalException
    {
        Title title = new Title();
        // The stream's root element must be title, or the instance unmarshal throws
        // UnmarshalException.
        title.unmarshal(new Unmarshaller(stream));
        return title;
    }

    public int hashCode()
    {
        // Adds nothing to the inherited hash, so the result equals the superclass value.
        int result = super.hashCode();

        return result;
    }

    public String namespace()
    {
        return NAMESPACE;
    }

    private static final Logger LOG = Logger.getLogger (Title.class.getName());
}
