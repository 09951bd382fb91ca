/*
 * Maps an organizations XML element to and from Java objects. marshal writes the element with an
 * optional default attribute, then every entry of the organization list, then every entry of the
 * extension list. unmarshal does the reverse from a DOM element: it reads the default attribute,
 * then walks the children in one forward pass, first collecting organization elements and then
 * handing any further elements to BinderFactory. The two lists are shared state: the getters
 * return the live lists, unmarshal appends to them, and the empty methods swap in new lists. Both
 * validation methods accept everything.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IOrganizations;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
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

/**
 * Adapter for the organizations element; instances are filled either through the setter and live
 * lists or by unmarshal, and are written back with marshal.
 */
public class Organizations
    extends MarshallableObject
    implements IOrganizations, Cloneable, Serializable
{


    //--------------------/
    //- Class/Member Variables -/
    //--------------------/

    private String _Default;

    /**
     * Holds Organization objects in document order; marshal casts each entry to
     * MarshallableObject, so any other object added through getOrganization fails at write time
     * with a ClassCastException.
     */
    private List _Organization = new ArrayList();

    /**
     * Holds the objects BinderFactory builds for child elements that follow the run of
     * organization elements; marshal writes them after all organizations, also cast to
     * MarshallableObject.
     */
    private List _AnyContent = new ArrayList();


    //----------------/
    //- Constructors -/
    //----------------/

    public Organizations() {
        super();
    } //-- com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Organizations()



    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'Default'.
     * 
     * @return the value of field 'Default'.
     */
    public String getDefault()
    {
        return _Default;
    } //-- java.lang.String getDefault() 

    /**
     * Sets the value of field 'Default'.
     * 
     * @param Default the value of field 'Default'.
     */
    public void setDefault(String Default)
    {
        this._Default = Default;
    } //-- void setDefault(java.lang.String) 

    /**
     * Returns the value of field 'Organization'.
     * 
     * @return the value of field 'Organization'.
     */
    public List getOrganization()
    {
        // Returns the live list rather than a copy, so callers add or remove organizations by
        // changing it directly.
        return this._Organization;
    } //-- java.util.List getOrganization() 

    public void emptyOrganization()
    {
        // Replaces the list instead of clearing it, so a list fetched earlier from getOrganization
        // keeps its entries but no longer belongs to this object.
        _Organization = new ArrayList();
    } //-- void emptyOrganization() 

    /**
     * Method getAnyContent.
     * 
     * @return the value of field 'AnyContent'.
     */
    public List getAnyContent()
    {
        return this._AnyContent;
    } //-- java.util.List getAnyContent() 

    public void emptyAnyContent()
    {
        // As with emptyOrganization, a previously fetched list is detached rather than cleared.
        _AnyContent = new ArrayList();
    } //-- void emptyAnyContent() 

    /**
     * Method validateThis. Performs no checks.
     */
    public void validateThis()
        throws LocalValidationException
    {
    } //-- void validateThis() 

    /**
     * Method validate. Performs no checks.
     * 
     * @param v
     */
    public void validate(Validator v)
        throws StructureValidationException
    {
    } //-- void validate(Validator) 

    /**
     * Method marshal.
     * 
     * @param m
     */
    public void marshal(Marshaller m) 
        throws IOException
    {
        XMLWriter writer = m.writer();
        // The prefix is looked up for the same namespace URI that namespace() returns, so the
        // start and end tags use whatever prefix the Marshaller has for it.
        String prefix = m.getNamespacePrefix("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        writer.start(prefix,"organizations");
        // A null default is left out entirely; an empty string set through setDefault is written,
        // but reading it back leaves the field null because unmarshal ignores empty values.
        if (_Default != null) {
            writer.attribute("default",_Default.toString());
        }
        //-- marshal by Sequence
        LOG.finest("Marshalling Sequence (organization*, **Any)");
        int i = 0;
        // Organizations are written before any extension content, which is the order unmarshal
        // expects when it reads them back.
        for (i = 0; i < _Organization.size(); i++) {
            m.marshal((MarshallableObject)_Organization.get(i));
        }
        LOG.finest("Marshalling Sequence **Any");
        for (i = 0; i < _AnyContent.size(); i++) {
            Object o = _AnyContent.get(i);
            
            m.marshal((MarshallableObject)o);
        }
        
        writer.end(prefix,"organizations");
    } //-- void marshal(Marshaller) 

    /**
     * Method unmarshal.
     * 
     * @param um
     */
    public void unmarshal(Unmarshaller um) 
        throws UnmarshalException
    {
        // The root element is captured here, before um is reassigned to child unmarshallers below.
        Element root = um.getRootElement();
        // Only the local name is compared, so an organizations element from any namespace is
        // accepted.
        if (!(TAG.equals(root.getLocalName()))) {
            throw new UnmarshalException("Expected " + TAG + " element and " +
                "got '" + root.getLocalName() + "' instead");
        }
        // DOM getAttribute returns an empty string for a missing attribute, so both a missing and
        // an empty value leave _Default as it was.
        String tmp = root.getAttribute("default");
        if (tmp != null) {
            if (tmp.length() > 0) {
                _Default = new String(tmp);
            }
        }
        // Results are appended to the existing lists, so calling unmarshal twice on one object
        // accumulates entries. The index i is shared by both loops below, so the extension loop
        // resumes where the organization loop stopped.
        if (root.hasChildNodes()) {
            NodeList l = root.getChildNodes();
            Node n = null;
            MarshallableRootElement mr = null;
            int i = 0;
            int total = l.getLength();
            
            //- handle (organization*, **Any) Sequence 
            LOG.finest("Unmarshalling Sequence (organization*, **Any)");
            // Runs its body at most once, and not at all when the child list is empty.
            for (int j = 0; ((i < total)&&(j < 1)); j++) {
                int count = 0;
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for " +
                        "organization at nodeIndex " + i);
                // Skips comments and whitespace-only text or CDATA, and stops at the first
                // non-blank text or any node whose local name is not organization, leaving i on
                // that node. Example: the children [whitespace, organization, whitespace,
                // organization, ext] end this loop with i at 4 and two organizations read.
                while ((i < total)) {
                    if ((i >= total)||((n = l.item(i)) == null)) {
                        continue;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + i + " type:" + n.getNodeName() + " in organization*");
                    }
                    if (n.getNodeType() == Node.COMMENT_NODE) {
                       LOG.finest("Found a comment node, skipping it");
                       i++;
                       continue;
                    }
                    if (n.getNodeType() == Node.TEXT_NODE) {
                        n.getNodeValue();
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the organization loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the organization loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    // Matching is by local name only, so an organization element from any
                    // namespace is taken.
                    if (!("organization".equals(n.getLocalName()))) {
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" +
                                    n.getLocalName() + "' node inside the organization loop, breaking out");
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + "organization node at" +
                                    " nodeIndex " + i);
                    Organization v = new Organization();
                    // Each organization child is parsed by a fresh Unmarshaller rooted at that
                    // element.
                    um = new Unmarshaller((Element)n);
                    v.unmarshal(um);
                    _Organization.add(v);
                    count++;
                    i++;
                }
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for " +
                        "organization at nodeIndex " + i);
                //- Any remaining elements are created through the BinderFactory
                //- and collected in the AnyContent list.
                LOG.finest("Unmarshalling Sequence **Any");
                LOG.finest("Unmarshalling Sequence **Any");
                // Also runs at most once and starts at index i, so in the example above the ext
                // element at index 4 is read here.
                for (int k = 0; ((i < total)&&(k < 1)); k++) {
                    int anyCount = 0;
                    while ((i < total)) {
                        if ((i >= total)||((n = l.item(i)) == null)) {
                            continue;
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + n.getNodeName() + " in **Any");
                        }
                        if (n.getNodeType() == Node.COMMENT_NODE) {
                           i++;
                           continue;
                        }
                        if (n.getNodeType() == Node.TEXT_NODE) {
                            n.getNodeValue();
                            if (!("".equals(n.getNodeValue().trim()))) {
                                break;
                            }
                            
                            i++;
                            continue;
                        }
                        if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                            if (!("".equals(n.getNodeValue().trim()))) {
                                break;
                            }
                            
                            i++;
                            continue;
                        }
                        // Any other node kind, such as a processing instruction, ends parsing and
                        // leaves the remaining children unread.
                        if (n.getNodeType() != Node.ELEMENT_NODE) {
                           break;
                        }
    
                        //- temp obj to hold content
                        Object newObj = null;
                        
                        // The binder is chosen by the child's namespace URI and local name; the
                        // result is unmarshalled from that child and kept in AnyContent.
                        mr=BinderFactory.create(n.getNamespaceURI(), n.getLocalName());
                        um = new Unmarshaller((Element)n);
                        mr.unmarshal(um);
                        
                        newObj = (Object) mr;
                        _AnyContent.add(newObj);
                        
                        anyCount++;
                        i++;
                    }
                }
            } //-- end of (organization*, **Any) Sequence 
        }
    } //-- void unmarshal(Unmarshaller) 

    /**
     * Unmarshal the Organizations
     * 
     * @param rd
     * @throws UnmarshalException
     */
    public static Organizations unmarshal(InputStream rd)
        throws UnmarshalException
    {
        // Parses the stream and requires its root to be an organizations element, as checked in
        // the instance unmarshal.
        com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Organizations temp = new com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Organizations();
        temp.unmarshal(new Unmarshaller(rd));
        return temp;
    } //-- com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Organizations unmarshal(java.io.InputStream)

	/**
	 * Delegates to the superclass, so the default value and lists of this class do not enter the
	 * hash here.
	 */
	public int hashCode() {
		// Just use the super hashCode
		return super.hashCode();
	}

	public String namespace() {
		return NAMESPACE;
	}
	
	/**
	 * Local name that unmarshal requires on its root element; marshal writes the same name.
	 */
	public static final String TAG = "organizations";
	/**
	 * The same URI that marshal passes to getNamespacePrefix.
	 */
	private final static String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
	private static final Logger LOG = Logger.getLogger(Organizations.class.getName());

}
