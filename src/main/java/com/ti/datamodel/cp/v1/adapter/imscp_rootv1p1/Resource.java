/*
 * Maps a resource XML element to and from Java objects. marshal writes the xml:base, href, type
 * and identifier attributes when they are set, then the optional metadata child, the file list,
 * the dependency list and finally extension objects, in that order. unmarshal reads the same
 * attributes, then walks the child nodes once with a shared index. It passes from a metadata stage
 * (at most one element) to file, dependency and extension stages, each ending where its element
 * name no longer matches. The three lists are held live: the getters expose them, unmarshal
 * appends to them and the empty methods replace them. Both validation methods accept everything.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.IResource;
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
 * Adapter for one resource element; instances are filled through the setters and live lists or by
 * unmarshal, and are then written with marshal.
 */
public class Resource
    extends MarshallableObject
    implements IResource, Cloneable, Serializable
{


    //--------------------/
    //- Class/Member Variables -/
    //--------------------/

    private String _XmlBase;

    /**
     * Like the other string attributes, null means marshal does not write it; unmarshal only
     * assigns non-empty values, so an empty string set here is written but reads back as null.
     */
    private String _Href;

    private String _Type;

    /**
     * Written and read as the identifier attribute; nothing here checks that it is present or
     * unique.
     */
    private String _Identifier;

    /**
     * Optional single child. marshal writes it first among the children and casts it to
     * MarshallableObject, so an IMetadata of another class fails there with a ClassCastException.
     */
    private IMetadata _Metadata;

    /**
     * File objects in document order, written after the metadata and before the dependencies.
     */
    private List _File = new ArrayList();

    /**
     * Dependency objects in document order, written after all files.
     */
    private List _Dependency = new ArrayList();

    /**
     * Objects built by BinderFactory for the children after the dependency run; they are written
     * last.
     */
    private List _AnyContent = new ArrayList();


    //----------------/
    //- Constructors -/
    //----------------/

    public Resource() {
        super();
    } //-- com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Resource()



    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'XmlBase'.
     * 
     * @return the value of field 'XmlBase'.
     */
    public String getXmlBase()
    {
        return _XmlBase;
    } //-- java.lang.String getXmlBase() 

    /**
     * Returns the value of field 'Href'.
     * 
     * @return the value of field 'Href'.
     */
    public String getHref()
    {
        return _Href;
    } //-- java.lang.String getHref() 

    /**
     * Returns the value of field 'Type'.
     * 
     * @return the value of field 'Type'.
     */
    public String getType()
    {
        return _Type;
    } //-- java.lang.String getType() 

    /**
     * Returns the value of field 'Identifier'.
     * 
     * @return the value of field 'Identifier'.
     */
    public String getIdentifier()
    {
        return _Identifier;
    } //-- java.lang.String getIdentifier() 

    /**
     * Returns the value of field 'Metadata'.
     * 
     * @return the value of field 'Metadata'.
     */
    public IMetadata getMetadata()
    {
        return this._Metadata;
    } //-- com.ti.datamodel.cp.v1.IMetadata getMetadata() 

    /**
     * Returns the value of field 'File'.
     * 
     * @return the value of field 'File'.
     */
    public List getFile()
    {
        // Returns the live list, not a copy, so changes made through it are what marshal writes.
        return this._File;
    } //-- java.util.List getFile() 

    public void emptyFile()
    {
        // Installs a new list, so a list fetched earlier stays populated but is detached from this
        // object.
        _File = new ArrayList();
    } //-- void emptyFile() 

    /**
     * Returns the value of field 'Dependency'.
     * 
     * @return the value of field 'Dependency'.
     */
    public List getDependency()
    {
        return this._Dependency;
    } //-- java.util.List getDependency() 

    public void emptyDependency()
    {
        // Detaches rather than clears, in the same way as emptyFile.
        _Dependency = new ArrayList();
    } //-- void emptyDependency() 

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
        // Detaches rather than clears, in the same way as emptyFile.
        _AnyContent = new ArrayList();
    } //-- void emptyAnyContent() 

    /**
     * Sets the value of field 'XmlBase'.
     * 
     * @param XmlBase the value of field 'XmlBase'.
     */
    public void setXmlBase(String XmlBase)
    {
        this._XmlBase = XmlBase;
    } //-- void setXmlBase(java.lang.String) 

    /**
     * Sets the value of field 'Href'.
     * 
     * @param Href the value of field 'Href'.
     */
    public void setHref(String Href)
    {
        this._Href = Href;
    } //-- void setHref(java.lang.String) 

    /**
     * Sets the value of field 'Type'.
     * 
     * @param Type the value of field 'Type'.
     */
    public void setType(String Type)
    {
        this._Type = Type;
    } //-- void setType(java.lang.String) 

    /**
     * Sets the value of field 'Identifier'.
     * 
     * @param Identifier the value of field 'Identifier'.
     */
    public void setIdentifier(String Identifier)
    {
        this._Identifier = Identifier;
    } //-- void setIdentifier(java.lang.String) 

    /**
     * Sets the value of field 'Metadata'.
     * 
     * @param Metadata the value of field 'Metadata'.
     */
    public void setMetadata(IMetadata Metadata)
    {
        // unmarshal calls this for the single metadata child it accepts, replacing any value set
        // before.
        this._Metadata = Metadata;
    } //-- void setMetadata(com.ti.datamodel.cp.v1.IMetadata) 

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
        // Prefix for the same namespace that namespace() returns; the start and end tags must
        // share it.
        String prefix = m.getNamespacePrefix("http://www.imsproject.org/xsd/imscp_rootv1p1p2");
        writer.start(prefix,"resource");
        if (_XmlBase != null) {
            // Written under the literal qualified name xml:base, and read back in unmarshal by
            // that same qualified name.
            writer.attribute("xml:base",_XmlBase.toString());
        }
        if (_Href != null) {
            writer.attribute("href",_Href.toString());
        }
        if (_Type != null) {
            writer.attribute("type",_Type.toString());
        }
        if (_Identifier != null) {
            writer.attribute("identifier",_Identifier.toString());
        }
        //-- marshal by Sequence
        LOG.finest("Marshalling Sequence (metadata?, file*, dependency*, **Any)");
        int i = 0;
        // The child order here (metadata, files, dependencies, then extensions) is the order
        // unmarshal's stages expect. Writing them in another order would leave later children to
        // the wrong stage or to AnyContent.
        if (_Metadata != null) {
            m.marshal((MarshallableObject)_Metadata);
        }
        // Each entry is cast to MarshallableObject, so a foreign object in the list fails here.
        for (i = 0; i < _File.size(); i++) {
            m.marshal((MarshallableObject)_File.get(i));
        }
        for (i = 0; i < _Dependency.size(); i++) {
            m.marshal((MarshallableObject)_Dependency.get(i));
        }
        LOG.finest("Marshalling Sequence **Any");
        for (i = 0; i < _AnyContent.size(); i++) {
            Object o = _AnyContent.get(i);
            
            m.marshal((MarshallableObject)o);
        }
        
        writer.end(prefix,"resource");
    } //-- void marshal(Marshaller) 

    /**
     * Method unmarshal.
     * 
     * @param um
     */
    public void unmarshal(Unmarshaller um) 
        throws UnmarshalException
    {
        // The root is taken before um is reused for the child elements below.
        Element root = um.getRootElement();
        // Only the local name is checked, so the namespace of the root is not enforced.
        if (!(TAG.equals(root.getLocalName()))) {
            throw new UnmarshalException("Expected " + TAG + " element and " +
                "got '" + root.getLocalName() + "' instead");
        }
        // DOM getAttribute yields an empty string when an attribute is missing, so each attribute
        // below is assigned only when non-empty and otherwise keeps its current value.
        String tmp = root.getAttribute("xml:base");
        if (tmp != null) {
            if (tmp.length() > 0) {
                _XmlBase = new String(tmp);
            }
        }
        tmp = root.getAttribute("href");
        if (tmp != null) {
            if (tmp.length() > 0) {
                _Href = new String(tmp);
            }
        }
        tmp = root.getAttribute("type");
        if (tmp != null) {
            if (tmp.length() > 0) {
                _Type = new String(tmp);
            }
        }
        tmp = root.getAttribute("identifier");
        if (tmp != null) {
            if (tmp.length() > 0) {
                _Identifier = new String(tmp);
            }
        }
        // Parsed children are appended to the existing lists, so unmarshalling twice into one
        // object accumulates files, dependencies and extensions.
        if (root.hasChildNodes()) {
            NodeList l = root.getChildNodes();
            Node n = null;
            MarshallableRootElement mr = null;
            // The index i is shared by all four stages: each stage resumes at the node where the
            // previous one stopped, and no stage moves backwards.
            int i = 0;
            int total = l.getLength();
            
            //- handle (metadata?, file*, dependency*, **Any) Sequence 
            LOG.finest("Unmarshalling Sequence (metadata?, file*, dependency*, **Any)");
            // The body runs at most once, and is skipped when there are no child nodes.
            for (int j = 0; ((i < total)&&(j < 1)); j++) {
                // count is shared by the metadata, file and dependency loops, but only the
                // metadata loop's condition tests it.
                int count = 0;
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for " +
                        "metadata at nodeIndex " + i);
                // The count<1 bound ends this stage after one metadata element. Comments and blank
                // text or CDATA are skipped; non-blank text or an element with another name ends
                // the stage, leaving i on that node.
                while ((i < total)&&(count<1)) {
                    if ((i >= total)||((n = l.item(i)) == null)) {
                        continue;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + i + " type:" + n.getNodeName() + " in metadata?");
                    }
                    if (n.getNodeType() == Node.COMMENT_NODE) {
                       LOG.finest("Found a comment node, skipping it");
                       i++;
                       continue;
                    }
                    if (n.getNodeType() == Node.TEXT_NODE) {
                        n.getNodeValue();
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the metadata loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the metadata loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    // Matching is by local name only, so a metadata element from any namespace is
                    // taken.
                    if (!("metadata".equals(n.getLocalName()))) {
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" +
                                    n.getLocalName() + "' node inside the metadata loop, breaking out");
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + "metadata node at" +
                                    " nodeIndex " + i);
                    Metadata v = new Metadata();
                    // Each child gets its own Unmarshaller rooted at that element.
                    um = new Unmarshaller((Element)n);
                    v.unmarshal(um);
                    setMetadata(v);
                    count++;
                    i++;
                }
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for " +
                        "metadata at nodeIndex " + i);
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for " +
                        "file at nodeIndex " + i);
                // The file stage starts where the metadata stage stopped. Example: for the
                // children [metadata, metadata, file], the metadata stage reads one element and
                // stops at index 1. The second metadata fails the file name test here, and the
                // dependency stage stops on it too. The extension stage then hands both it and the
                // file at index 2 to BinderFactory.
                while ((i < total)) {
                    if ((i >= total)||((n = l.item(i)) == null)) {
                        continue;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + i + " type:" + n.getNodeName() + " in file*");
                    }
                    if (n.getNodeType() == Node.COMMENT_NODE) {
                       LOG.finest("Found a comment node, skipping it");
                       i++;
                       continue;
                    }
                    if (n.getNodeType() == Node.TEXT_NODE) {
                        n.getNodeValue();
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the file loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the file loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    // As with metadata, only the local name is compared.
                    if (!("file".equals(n.getLocalName()))) {
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" +
                                    n.getLocalName() + "' node inside the file loop, breaking out");
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + "file node at" +
                                    " nodeIndex " + i);
                    File v = new File();
                    // Each file child is parsed by a fresh Unmarshaller over that element.
                    um = new Unmarshaller((Element)n);
                    v.unmarshal(um);
                    _File.add(v);
                    count++;
                    i++;
                }
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for " +
                        "file at nodeIndex " + i);
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for " +
                        "dependency at nodeIndex " + i);
                // The dependency stage follows the same skipping and stopping rules, starting at
                // the node the file stage stopped on.
                while ((i < total)) {
                    if ((i >= total)||((n = l.item(i)) == null)) {
                        continue;
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + i + " type:" + n.getNodeName() + " in dependency*");
                    }
                    if (n.getNodeType() == Node.COMMENT_NODE) {
                       LOG.finest("Found a comment node, skipping it");
                       i++;
                       continue;
                    }
                    if (n.getNodeType() == Node.TEXT_NODE) {
                        n.getNodeValue();
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the dependency loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(n.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the dependency loop. Breaking out");
                            break;
                        }
                        i++;
                        continue;
                    }
                    // Local-name match only; any other element ends this stage and passes to the
                    // extension stage.
                    if (!("dependency".equals(n.getLocalName()))) {
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" +
                                    n.getLocalName() + "' node inside the dependency loop, breaking out");
                        break;
                    }
                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + "dependency node at" +
                                    " nodeIndex " + i);
                    Dependency v = new Dependency();
                    um = new Unmarshaller((Element)n);
                    v.unmarshal(um);
                    _Dependency.add(v);
                    count++;
                    i++;
                }
                if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for " +
                        "dependency at nodeIndex " + i);
                //- Any remaining elements are created through the BinderFactory
                //- and collected in the AnyContent list.
                LOG.finest("Unmarshalling Sequence **Any");
                LOG.finest("Unmarshalling Sequence **Any");
                // Extension stage: it runs at most once and only if nodes remain, and every
                // further element, whatever its name or namespace, goes through BinderFactory.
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
                        // A node that is not a comment, text, CDATA or element ends parsing, and
                        // later siblings are not read.
                        if (n.getNodeType() != Node.ELEMENT_NODE) {
                           break;
                        }
    
                        //- temp obj to hold content
                        Object newObj = null;
                        
                        // BinderFactory picks the binder from the child's namespace URI and local
                        // name; the result is unmarshalled from that child and stored in
                        // AnyContent.
                        mr=BinderFactory.create(n.getNamespaceURI(), n.getLocalName());
                        um = new Unmarshaller((Element)n);
                        mr.unmarshal(um);
                        
                        newObj = (Object) mr;
                        _AnyContent.add(newObj);
                        
                        anyCount++;
                        i++;
                    }
                }
            } //-- end of (metadata?, file*, dependency*, **Any) Sequence 
        }
    } //-- void unmarshal(Unmarshaller) 

    /**
     * Unmarshals the Resource
     * 
     * @param rd
     * @throws UnmarshalException
     */
    public static Resource unmarshal(InputStream rd)
        throws UnmarshalException
    {
        // Parses the stream with a new Unmarshaller; the root must be a resource element, or
        // UnmarshalException is thrown.
        com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Resource temp = new com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Resource();
        temp.unmarshal(new Unmarshaller(rd));
        return temp;
    } //-- com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Resource unmarshal(java.io.InputStream)

	/**
	 * Delegates to the superclass, so the attributes and lists of this class do not enter the hash
	 * here.
	 */
	public int hashCode() {
		// Just use the super hashCode
		return super.hashCode();
	}

	public String namespace() {
		return NAMESPACE;
	}

	/**
	 * Same as the literal element name that marshal writes; unmarshal requires it as the root's
	 * local name.
	 */
	public static final String TAG = "resource";
	/**
	 * Returned by namespace(); marshal uses the same URI for its prefix lookup.
	 */
	private final static String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
	private static final Logger LOG = Logger.getLogger(Resource.class.getName());

}
