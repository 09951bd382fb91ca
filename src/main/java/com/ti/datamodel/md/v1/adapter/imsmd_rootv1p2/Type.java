/*
 * Maps a type element in the imsmd_rootv1p2p1 namespace to at most one source child and one value
 * child, which are held as ISource and IValue fields. Reading runs two loops over the same child
 * list in turn: the first loop looks for a source, and the second resumes at the index where the
 * first stopped and looks for a value. This enforces source-before-value order. marshal writes
 * whichever of the two fields is set, always source first. The fields can also be set directly,
 * but marshal casts them to MarshallableObject, so any implementation stored there must also
 * extend that class.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.IType;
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

public class Type extends MarshallableObject implements IType, Cloneable, Serializable
{

    /**
     * Field source
     */
    private ISource source;

    /**
     * Field value
     */
    private IValue value;

    /**
     * The XML Namespace for this Object.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * The XML Name for this Object.
     */
    public static final String TAG = "type";

    // ----------------/
    // - Constructors -/
    // ----------------/

    public Type() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'source'.
     *
     * @return the value of field 'source'.
     */
    public ISource getSource()
    {
        return this.source;
    }

    /**
     * Sets the value of field 'source'.
     *
     * @param vSource the value of field 'source'.
     */
    public void setSource(final ISource vSource)
    {
        this.source = vSource;
    }

    /**
     * Returns the value of field 'value'.
     *
     * @return the value of field 'value'.
     */
    public IValue getValue()
    {
        return this.value;
    }

    /**
     * Sets the value of field 'value'.
     *
     * @param vValue the value of field 'value'.
     */
    public void setValue(final IValue vValue)
    {
        this.value = vValue;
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
     * Writes this element with its source and value children, if set.
     *
     * @param marshaller
     * @throws IOException
     */
    public void marshal(final Marshaller marshaller) throws IOException
    {
        XMLWriter writer = marshaller.writer();
        String namespacePrefix = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(namespacePrefix, TAG);
        LOG.finest("Marshalling Sequence (source, value)");
        // The order of these two checks fixes the output order as source, then value. A Type with
        // neither field set writes an empty type element.
        if (this.source != null)
        {
            marshaller.marshal((MarshallableObject) this.source);
        }
        if (this.value != null)
        {
            marshaller.marshal((MarshallableObject) this.value);
        }
        writer.end(namespacePrefix, TAG);
    }

    /**
     * Reads at most one source and then at most one value child of the
     * root element. Comments and blank text are skipped; each loop stops
     * at the first other node.
     *
     * @param unmarshaller
     * @throws UnmarshalException if the root element is not a type
     */
    public void unmarshal(final Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element rootElement = unmarshaller.getRootElement();
        // Only the local name is checked, so the namespace of the root element is not compared.
        if (!TAG.equals(rootElement.getLocalName()))
        {
            throw new UnmarshalException("Expected type element and got '" + rootElement.getLocalName() + "' instead");
        }
        // With no children, both fields keep their current values.
        if (!rootElement.hasChildNodes())
        {
            return;
        }
        NodeList childNodes = rootElement.getChildNodes();
        int nodeIndex = 0;
        int length = childNodes.getLength();
        LOG.finest("Unmarshalling Sequence (source, value)");
        if (nodeIndex < length)
        {
            int sourceCount = 0;
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Entering element loop for source at nodeIndex " + nodeIndex);
            }
            // The count caps this loop at one source. Non-blank text, a second source or any other
            // element ends the loop and leaves nodeIndex on that node, so the value loop starts
            // from there.
            while (nodeIndex < length && sourceCount < 1)
            {
                Node node = childNodes.item(nodeIndex);
                if (node == null)
                {
                    continue;
                }
                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in source");
                short nodeType = node.getNodeType();
                if (nodeType == Node.COMMENT_NODE)
                {
                    LOG.finest("Found a comment node, skipping it");
                    nodeIndex++;
                }
                else if (nodeType == Node.TEXT_NODE)
                {
                    // Blank text and blank CDATA are layout and are passed over, while content in
                    // either one stops this loop.
                    String text = node.getNodeValue();
                    if (!"".equals(text.trim()))
                    {
                        LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if (nodeType == Node.CDATA_SECTION_NODE)
                {
                    if (!"".equals(node.getNodeValue().trim()))
                    {
                        LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if ("source".equals(node.getLocalName()))
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a source node at nodeIndex " + nodeIndex);
                    }
                    Source sourceElement = new Source();
                    // The child is parsed by its own Unmarshaller, so Source receives the source
                    // element as its root.
                    sourceElement.unmarshal(new Unmarshaller((Element) node));
                    // Replaces any source set before this call; a type element with no source
                    // child leaves the earlier source in place.
                    setSource(sourceElement);
                    sourceCount++;
                    nodeIndex++;
                }
                else
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the source loop, breaking out");
                    }
                    break;
                }
            }
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Leaving element loop for source at nodeIndex " + nodeIndex);
            }

            // Example: for the children [value, source], the source loop stops at index 0 because
            // the node is not a source. The value loop then reads the value and stops after it
            // because of the cap, so the source stays unset. For the children [source, source,
            // value], the value loop stops at the second source, and value stays unset.
            int valueCount = 0;
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Entering element loop for value at nodeIndex " + nodeIndex);
            }
            // Starts from the index the source loop left, so a value is only found after any
            // source and the blank nodes around it.
            while (nodeIndex < length && valueCount < 1)
            {
                Node node = childNodes.item(nodeIndex);
                if (node == null)
                {
                    continue;
                }
                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in value");
                short nodeType = node.getNodeType();
                if (nodeType == Node.COMMENT_NODE)
                {
                    LOG.finest("Found a comment node, skipping it");
                    nodeIndex++;
                }
                else if (nodeType == Node.TEXT_NODE)
                {
                    String text = node.getNodeValue();
                    if (!"".equals(text.trim()))
                    {
                        LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if (nodeType == Node.CDATA_SECTION_NODE)
                {
                    if (!"".equals(node.getNodeValue().trim()))
                    {
                        LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                        break;
                    }
                    nodeIndex++;
                }
                else if ("value".equals(node.getLocalName()))
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a value node at nodeIndex " + nodeIndex);
                    }
                    Value valueElement = new Value();
                    valueElement.unmarshal(new Unmarshaller((Element) node));
                    // Overwrites any earlier value. Nodes after the first value are never visited,
                    // so extra children raise no error.
                    setValue(valueElement);
                    valueCount++;
                    nodeIndex++;
                }
                else
                {
                    if (LOG.isLoggable(Level.FINEST))
                    {
                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the value loop, breaking out");
                    }
                    break;
                }
            }
            if (LOG.isLoggable(Level.FINEST))
            {
                LOG.finest("Leaving element loop for value at nodeIndex " + nodeIndex);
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
    public static Type unmarshal(final InputStream stream) throws UnmarshalException
    {
        Type type = new Type();
        // The stream's root element must be named type, or the instance unmarshal throws before
        // any field is set.
        type.unmarshal(new Unmarshaller(stream));
        return type;
    }

    public int hashCode()
    {
        // Does not mix source or value into the hash, so the result equals the inherited one.
        int result = super.hashCode();

        return result;
    }

    public String namespace()
    {
        // The prefix for this namespace is what marshal uses on the start and end tags.
        return NAMESPACE;
    }

    private static final Logger LOG = Logger.getLogger (Type.class.getName());
}
