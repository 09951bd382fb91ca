/*
 * Binds a date element in the imsmd_rootv1p2p1 namespace to an object with an optional datetime
 * child and an optional description child. Marshalling writes the element and then each non-null
 * child, datetime first. Unmarshalling checks the root name and scans the children with one shared
 * index. It first runs a loop that accepts at most one datetime element, then a loop that accepts
 * at most one description, and builds Datetime and Description objects through their own unmarshal
 * methods. Either child may be absent without error. The static InputStream method creates an
 * instance and drives the instance method.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Date
    extends com.ti.xml.binder.bind.MarshallableObject
    implements com.ti.datamodel.md.v1.IDate, Cloneable, java.io.Serializable
{


    /**
     * Set by setDateAndTime or by unmarshal. While it is null, marshal writes no datetime element.
     */
    private com.ti.datamodel.md.v1.IDatetime _DateAndTime;
    /**
     * Set by setDescription or by unmarshal. While it is null, marshal writes no description
     * element.
     */
    private com.ti.datamodel.md.v1.IDescription _Description;
    public Date() {
        super();
    }
    public com.ti.datamodel.md.v1.IDatetime getDateAndTime(
    ) {
        return _DateAndTime;
    }
    public void setDateAndTime(
            com.ti.datamodel.md.v1.IDatetime dateTime
    ) {
        _DateAndTime = dateTime;
    }
    public com.ti.datamodel.md.v1.IDescription getDescription(
    ) {
        return _Description;
    }
    public void setDescription(
            com.ti.datamodel.md.v1.IDescription description
    ) {
        _Description = description;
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
        // The same prefix is used for the start and end tags.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(prefix, "date");
        LOG.finest("Marshalling Sequence (datetime?, description?)");
        // Datetime is written before description, the order unmarshal expects. Each stored object
        // must also be a MarshallableObject, or the cast throws ClassCastException.
        if (_DateAndTime != null)
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)_DateAndTime);
        if (_Description != null)
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)_Description);

        out.end(prefix, "date");
    }
    /**
     * Method unmarshal
     * @param unmarshaller com.ti.xml.binder.bind.Unmarshaller
     */
    public void unmarshal(
            final com.ti.xml.binder.bind.Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        Element e = unmarshaller.getRootElement();
        // Only the local name is checked. Any other root throws an UnmarshalException that quotes
        // the name found.
        if (!"date".equals(e.getLocalName())) {
            StringBuffer sb = new StringBuffer();
            sb.append("Expected date element and got '");
            sb.append(e.getLocalName());
            sb.append("' instead");
            throw new com.ti.xml.binder.bind.UnmarshalException(sb.toString());
        }
        // With no children, both fields keep their current values.
        if (e.hasChildNodes()) {
            NodeList nl = e.getChildNodes();
            Node node = null;
            int i = 0;
            int len = nl.getLength();
            LOG.finest("Unmarshalling Sequence (datetime?, description?)");
            // -----------------------------------------
            // Handle the sequence
            // -----------------------------------------
            for (int count = 0 ; i < len && count < 1 ; count++) {
                int tmpCount = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for datetime at nodeIndex "+i);
                }
                // The datetime search ends after one match, at the first node that is not
                // whitespace, a comment or datetime, or when the children run out.
                for ( ; i < len && tmpCount < 1; i++) {
                    node = nl.item(i);
                    if (node == null) {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:"+i+" type:"+node.getNodeName()+" in datetime?");
                if (node.getNodeType() == Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  continue;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the datetime loop. Breaking out");
                            break;
                        }
                    } else if (node.getNodeType() != Node.CDATA_SECTION_NODE) {
                    if ("datetime".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a datetime node at nodeIndex "+i);
                        }
                        Datetime newDatetime = new Datetime();
                        Unmarshaller u2 = new Unmarshaller((Element)node);
                        newDatetime.unmarshal(u2);
                        setDateAndTime(newDatetime);
                        tmpCount++;
                        // Continue performs i++, so the description loop starts just past the
                        // datetime element.
                        continue;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the datetime loop, breaking out");
                        }
                        // Break keeps i on this node for the description loop. For example, with
                        // children [description], the datetime loop stops at index 0, and the
                        // description loop reads index 0 and leaves datetime unset.
                        break;
                    }
                    } else {
                        // Whitespace-only CDATA is skipped, and any other CDATA ends the search.
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected CData node in the datetime loop. Breaking out");
                            break;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for datetime at nodeIndex "+i);
                }
                // Reset so the description slot has its own limit of one, whether or not a
                // datetime was found.
                tmpCount = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for description at nodeIndex "+i);
                }
                // For example, with [whitespace, datetime, whitespace, description], the datetime
                // loop leaves i at 2. This loop skips index 2, reads description at 3 and exits
                // with i at 4.
                for ( ; i < len && tmpCount < 1; i++) {
                    node = nl.item(i);
                    if (node == null) {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:"+i+" type:"+node.getNodeName()+" in description?");
                if (node.getNodeType() == Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  continue;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the description loop. Breaking out");
                            break;
                        }
                    } else if (node.getNodeType() != Node.CDATA_SECTION_NODE) {
                    if ("description".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a description node at nodeIndex "+i);
                        }
                        Description newDescription = new Description();
                        Unmarshaller u2 = new Unmarshaller((Element)node);
                        newDescription.unmarshal(u2);
                        setDescription(newDescription);
                        tmpCount++;
                        continue;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the description loop, breaking out");
                        }
                        // Any other element ends parsing without error. With [description,
                        // datetime], the description is read and the later datetime is ignored,
                        // because the outer loop does not repeat.
                        break;
                    }
                    } else {
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected CData node in the description loop. Breaking out");
                            break;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for description at nodeIndex "+i);
                }
            }
        }
    }
    /**
     * Method unmarshal
     * @param in java.io.InputStream
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date unmarshal(
            final java.io.InputStream in)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        // UnmarshalException from the root check or a child propagates, so no partly built object
        // is returned.
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date target =
            new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date();
        Unmarshaller u = new Unmarshaller(in);
        target.unmarshal(u);
        return target;
    }
    /**
     * Delegates to the superclass without mixing in the datetime or description fields.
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
     * Element name. Marshal and unmarshal use the literal "date" rather than this constant.
     */
    public static final String TAG = "date";
    /**
     * The logger is named after this class, which is loaded by name and cached in dateClass on
     * first use. The isLoggable checks elsewhere skip building messages when FINEST is off.
     */
    private static final Logger LOG
        = Logger.getLogger((Date.dateClass == null ? (Date.dateClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Date")) : Date.dateClass).getName());
    static Class dateClass;
    /**
     * Converts a ClassNotFoundException into a NoClassDefFoundError with the same message, so the
     * failure appears during class initialization.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
