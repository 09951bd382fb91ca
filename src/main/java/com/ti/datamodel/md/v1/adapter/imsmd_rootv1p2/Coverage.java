/*
 * Binds a coverage element, a run of langstring children in the imsmd_rootv1p2p1 namespace, to a
 * list of Langstring objects. Marshalling writes each list entry inside the element in list order.
 * Unmarshalling checks the root name, then appends one Langstring for each consecutive langstring
 * child. It stops at the first other element or non-blank text. The static InputStream method
 * creates an instance and runs the instance unmarshal on it.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Coverage
    extends com.ti.xml.binder.bind.MarshallableObject
    implements com.ti.datamodel.md.v1.ICoverage, Cloneable, java.io.Serializable
{


    /**
     * A raw list. Unmarshal adds Langstring objects, and marshal casts every entry to
     * MarshallableObject, so any entry added by a caller must be of that type.
     */
    private java.util.List _LanguageString        = new java.util.ArrayList();
    public Coverage() {
        super();
    }
    /**
     * Returns the live list itself, so callers add or remove entries through it. No setter exists.
     */
    public java.util.List getLanguageString(
    ) {
        return _LanguageString;
    }
    /**
     * Replaces the list rather than clearing it. A list obtained earlier from getLanguageString is
     * detached and no longer changes this object.
     */
    public void emptyLanguageString(
    ) {
        _LanguageString = new java.util.ArrayList();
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
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(prefix, "coverage");
        LOG.finest("Marshalling Sequence langstring+");
        // An empty list still produces an empty coverage element.
        for (java.util.Iterator i = _LanguageString.iterator(); i.hasNext(); ) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)i.next());
        }
        out.end(prefix, "coverage");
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
        // Only the local name is compared. A mismatch throws an UnmarshalException that quotes the
        // element found.
        if (!"coverage".equals(e.getLocalName())) {
            StringBuffer sb = new StringBuffer();
            sb.append("Expected coverage element and got '");
            sb.append(e.getLocalName());
            sb.append("' instead");
            throw new com.ti.xml.binder.bind.UnmarshalException(sb.toString());
        }
        // An element without children leaves the list unchanged.
        if (e.hasChildNodes()) {
            NodeList nl = e.getChildNodes();
            Node node = null;
            int i = 0;
            int len = nl.getLength();
            LOG.finest("Unmarshalling Sequence langstring+");
            // -----------------------------------------
            // Handle the sequence
            // -----------------------------------------
            for (int count = 0 ; i < len && count < 1 ; count++) {
                int tmpCount = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for langstring at nodeIndex "+i);
                }
                // No count limits this loop, so it reads every langstring in a row. For example,
                // [whitespace, langstring, whitespace, langstring, whitespace] yields two entries
                // and ends at len. Zero langstring children is accepted without error.
                for ( ;i < len ; i++) {
                    node = nl.item(i);
                    if (node == null) {
                        continue;
                    }
                    LOG.finest("Working on nodeIndex:"+i+" type:"+node.getNodeName()+" in langstring+");
                if (node.getNodeType() == Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  continue;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
                            break;
                        }
                    } else if (node.getNodeType() != Node.CDATA_SECTION_NODE) {
                    if ("langstring".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a langstring node at nodeIndex "+i);
                        }
                        Langstring newLangstring = new Langstring();
                        Unmarshaller u2 = new Unmarshaller((Element)node);
                        newLangstring.unmarshal(u2);
                        // Entries are appended, since the list is not cleared first. Unmarshalling
                        // into an instance that already has entries keeps them ahead of the new
                        // ones.
                        _LanguageString.add(newLangstring);
                        tmpCount++;
                        continue;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the langstring loop, breaking out");
                        }
                        // Any other element stops the scan. Langstring children that come after it
                        // are not read, because the outer loop does not repeat.
                        break;
                    }
                    } else {
                        // Whitespace-only CDATA is skipped, and any other CDATA ends the scan.
                        if (!"".equals(node.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
                            break;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for langstring at nodeIndex "+i);
                }
            }
        }
    }
    /**
     * Method unmarshal
     * @param in java.io.InputStream
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage unmarshal(
            final java.io.InputStream in)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        // Exceptions from the instance unmarshal propagate, so no object is returned on failure.
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage target =
            new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage();
        Unmarshaller u = new Unmarshaller(in);
        target.unmarshal(u);
        return target;
    }
    /**
     * Delegates to the superclass without mixing in the list contents.
     */
    public int hashCode() {
       return super.hashCode();
    }
    public java.lang.String namespace() {
        return NAMESPACE;
    }
    private static final String NAMESPACE =
        "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Element name. Marshal and unmarshal use the literal "coverage" instead of this constant.
     */
    public static final String TAG = "coverage";
    /**
     * The logger is named after this class, which is loaded by name and cached in coverageClass on
     * first use.
     */
    private static final Logger LOG
        = Logger.getLogger((Coverage.coverageClass == null ? (Coverage.coverageClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Coverage")) : Coverage.coverageClass).getName());
    static Class coverageClass;
    /**
     * ClassNotFoundException becomes a NoClassDefFoundError with the same message.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
