/*
 * Binds a cost element in the imsmd_rootv1p2p1 namespace to an object that holds one source child
 * and one value child. Marshalling writes the element, then passes each non-null child to the
 * marshaller in a fixed order. Unmarshalling checks the root name and walks the child nodes with
 * one shared index. It first runs a loop that accepts at most one source element, then a loop that
 * accepts at most one value element, and builds Source and Value objects through their own
 * unmarshal methods. The static InputStream entry point creates an instance and runs the instance
 * method on it.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Cost
    extends com.ti.xml.binder.bind.MarshallableObject
    implements com.ti.datamodel.md.v1.ICost, Cloneable, java.io.Serializable
{


    /**
     * Set by setSource or by unmarshal. While it is null, marshal writes no source element.
     */
    private com.ti.datamodel.md.v1.ISource _Source;
    /**
     * Set by setValue or by unmarshal. While it is null, marshal writes no value element.
     */
    private com.ti.datamodel.md.v1.IValue _Value;

    //----------------/
    //- Constructors -/
    //----------------/

    public Cost() {
        super();
    }


    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getSource
     * @return com.ti.datamodel.md.v1.ISource
     */
    public com.ti.datamodel.md.v1.ISource getSource(
    ) {
        return _Source;
    }

    /**
     * Method setSource
     * @param source com.ti.datamodel.md.v1.ISource
     */
    public void setSource(
            com.ti.datamodel.md.v1.ISource source
    ) {
        _Source = source;
    }

    /**
     * Method getValue
     * @return com.ti.datamodel.md.v1.IValue
     */
    public com.ti.datamodel.md.v1.IValue getValue(
    ) {
        return _Value;
    }

    /**
     * Method setValue
     * @param value com.ti.datamodel.md.v1.IValue
     */
    public void setValue(
            com.ti.datamodel.md.v1.IValue value
    ) {
        _Value = value;
    }

    
        public void validateThis()
    throws com.ti.xml.binder.bind.LocalValidationException
    {
    }

    public void validate(
            final com.ti.xml.binder.bind.Validator validator)
    throws com.ti.xml.binder.bind.StructureValidationException            
    {
    }


    /**
     * Method marshal
     * @param marshaller com.ti.xml.binder.bind.Marshaller
     */
    public void marshal(
            final com.ti.xml.binder.bind.Marshaller marshaller)
    throws java.io.IOException
    {

        com.ti.xml.binder.marshal.XMLWriter out = marshaller.writer();
        // The prefix is looked up for the same namespace that namespace() returns, and it is
        // reused for the end tag so both tags carry the same qualified name.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(prefix, "cost");

        LOG.finest("Marshalling Sequence (source, value)");
        // Source is written before value, matching the order unmarshal reads them. A null field is
        // left out rather than written empty. The cast needs the stored ISource to also be a
        // MarshallableObject, or a ClassCastException is thrown.
        if (_Source != null)
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)_Source);
        if (_Value != null)
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)_Value);

        out.end(prefix, "cost");
    }

    /**
     * Method unmarshal
     * @param unmarshaller com.ti.xml.binder.bind.Unmarshaller
     */
    public void unmarshal(
            final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        // Only the local name is compared, not the namespace. Any other name fails at once with an
        // UnmarshalException whose message quotes the name found.
        Element e = unmarshaller.getRootElement();
        if (!"cost".equals(e.getLocalName())) {
            StringBuffer sb = new StringBuffer();
            sb.append("Expected cost element and got '");
            sb.append(e.getLocalName());
            sb.append("' instead");

            throw new com.ti.xml.binder.bind.UnmarshalException(sb.toString());
        }
        // An element with no children leaves both fields as they were, because nothing is reset
        // before reading.
        if (e.hasChildNodes()) {
            NodeList nl = e.getChildNodes();
            Node node = null;
            int i = 0;
            // The index i is shared by both inner loops, so the value loop resumes at the node
            // where the source loop stopped.
            int len = nl.getLength();
            LOG.finest("Unmarshalling Sequence (source, value)");
            // -----------------------------------------
            // Handle the sequence
            // -----------------------------------------
            for (int count = 0 ; i < len && count < 1 ; count++) {
                int tmpCount = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for source at nodeIndex "+i);
                }
                // The loop ends after one source, when tmpCount reaches 1. It also ends at the
                // first node that is not whitespace, a comment, or a source element, or when the
                // children run out.
                for ( ; i < len && tmpCount < 1; i++) {
                    node = nl.item(i);
                    if (node == null) {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:"+i+" type:"+node.getNodeName()+" in source");

                if (node.getNodeType() == Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  continue;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                    } else if (node.getNodeType() != Node.CDATA_SECTION_NODE) {
                    if ("source".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a source node at nodeIndex "+i);
                        }
                        Source newSource = new Source();
                        Unmarshaller u2 = new Unmarshaller((Element)node);
                        newSource.unmarshal(u2);
                        setSource(newSource);
                        tmpCount++;
                        // Continue runs the loop increment, so i moves past the source element
                        // before the loop exits on tmpCount.
                        continue;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the source loop, breaking out");
                        }
                        // Break leaves i on this node, so the value loop below examines it next.
                        // For example, with children [whitespace, value], the search stops here at
                        // index 1 and the value loop reads index 1.
                        break;
                    }
                    } else {
                        // CDATA is handled like text: whitespace-only content is skipped, and
                        // anything else ends the search.
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for source at nodeIndex "+i);
                }
                // The counter is reset so the value slot can accept its one element whether or not
                // a source was found.
                tmpCount = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for value at nodeIndex "+i);
                }
                // For example, with children [whitespace, source, whitespace, value, whitespace],
                // the source loop consumes indexes 0 and 1 and leaves i at 2. This loop skips 2,
                // reads value at 3 and leaves i at 4. The trailing whitespace is never visited.
                for ( ; i < len && tmpCount < 1; i++) {
                    node = nl.item(i);
                    if (node == null) {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:"+i+" type:"+node.getNodeName()+" in value");

                if (node.getNodeType() == Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  continue;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                            break;
                        }
                    } else if (node.getNodeType() != Node.CDATA_SECTION_NODE) {
                    if ("value".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a value node at nodeIndex "+i);
                        }
                        Value newValue = new Value();
                        Unmarshaller u2 = new Unmarshaller((Element)node);
                        newValue.unmarshal(u2);
                        setValue(newValue);
                        tmpCount++;
                        continue;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the value loop, breaking out");
                        }
                        // An element other than value ends parsing. Because the outer loop does
                        // not repeat, nothing after it is read, and no error is raised.
                        break;
                    }
                    } else {
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                            break;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for value at nodeIndex "+i);
                }
            }
        }
    }

    /**
     * Method unmarshal
     * @param in java.io.InputStream
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost unmarshal(
            final java.io.InputStream in)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        // Any UnmarshalException from the root check or from a child propagates to the caller
        // before the return is reached.
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost target =
            new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost();
        Unmarshaller u = new Unmarshaller(in);
        target.unmarshal(u);
        return target;
    }

    /**
     * Delegates to the superclass implementation without mixing in the source or value fields.
     */
    public int hashCode() {
       return super.hashCode();
    }

    public java.lang.String namespace() {
        return NAMESPACE;
    }

    /**
     * Used both for the prefix lookup in marshal and as the result of namespace().
     */
    private static final String NAMESPACE =
        "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * Names the element this class binds. Marshal and unmarshal spell "cost" as literals rather
     * than reading this constant, so a rename has to change all three.
     */
    public static final String TAG = "cost";

    /**
     * The logger is named after this class, which is loaded by name and cached in costClass on
     * first use. The isLoggable checks elsewhere skip building messages when FINEST is off.
     */
    private static final Logger LOG
        = Logger.getLogger((Cost.costClass == null ? (Cost.costClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Cost")) : Cost.costClass).getName());
    /**
     * Holds the Class looked up for the logger name. It stays null until LOG is initialized.
     */
    static Class costClass;
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError that carries only the message, so
     * the failure surfaces as an error during class initialization.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
