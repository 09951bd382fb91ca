/*
 * Binds the IMS content package manifest element to XML: its xml:base, identifier and version
 * attributes and a child sequence of optional metadata, organizations, resources, nested manifests
 * and arbitrary extension elements. Marshalling writes the start tag, namespace declarations and
 * attributes, passes each non-null child to the Marshaller in that order, then closes the tag.
 * Unmarshalling walks the DOM children with one cursor shared by five consecutive phases; each
 * phase consumes the nodes it accepts and leaves the cursor on the first node it cannot take.
 * Nested manifests recurse through this class, and other elements are built through BinderFactory.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.IOrganizations;
import com.ti.datamodel.cp.v1.IResources;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Children are held as interface types, but marshal casts each one to MarshallableObject, so any
 * implementation set here must also be one; the two lists are live and handed out directly by
 * their getters.
 */
public class Manifest extends MarshallableRootElement implements IManifest, Cloneable , Serializable{
    
    //********************************************************************
    // Members
    //********************************************************************
	
    private String _XmlBase;
    private String _Identifier;
    private String _Version;
    private IMetadata _Metadata;    
    private IOrganizations _Organizations;   
    private IResources _Resources;   
    /**
     * Nested manifest children in document order. Unmarshal appends to this list without clearing
     * it, so unmarshalling into an already populated instance adds to the existing entries.
     */
    private List _Manifest = new ArrayList();
    /**
     * Extension elements that follow the nested manifests, each created by BinderFactory from its
     * namespace and local name; marshal writes them last, after every nested manifest.
     */
    private List _AnyContent = new ArrayList();

    /**
     * Declared as the default namespace only when this element is the current root, and also
     * passed to getNamespacePrefix to choose the prefix for the tag.
     */
    private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
    public static final String TAG = "manifest";
    private static final Logger LOG = Logger.getLogger(Manifest.class.getName());

    //********************************************************************
    // Accessors & Mutators
    //********************************************************************

    public String getXmlBase() {
        return this._XmlBase;
    }
    
    public void setXmlBase(String _xmlbase) {
        this._XmlBase = _xmlbase;
    }

    public String getIdentifier() {
        return this._Identifier;
    }
    
    public void setIdentifier(String _identifier) {
        this._Identifier = _identifier;
    }

    public String getVersion() {
        return this._Version;
    }
    
    public void setVersion(String _version) {
        this._Version = _version;
    }

    public IMetadata getMetadata() {
        return this._Metadata;
    }
    
    public void setMetadata(IMetadata _metadata) {
        this._Metadata = _metadata;
    }    
    
    public IOrganizations getOrganizations() {
        return this._Organizations;
    }
    
    public void setOrganizations(IOrganizations _organizations) {
        this._Organizations = _organizations;
    }

    public IResources getResources() {
        return this._Resources;
    }
    
    public void setResources(IResources _resources) {
        this._Resources = _resources;
    }

    public List getManifest() {
        return this._Manifest;
    }
    
    public void emptyManifest() {
        // Replaces the list rather than clearing it, so a list obtained earlier from getManifest
        // keeps its entries but is no longer the one marshal writes.
        this._Manifest = new ArrayList();
    }
    
    public List getAnyContent() {
        return this._AnyContent;
    }
    
    public void emptyAnyContent() {
        this._AnyContent = new ArrayList();
    }

    //********************************************************************
    // Validate
    //********************************************************************
    
    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }        

    //********************************************************************
    // Marshal
    //********************************************************************

    public void marshal(Marshaller marshaller) throws IOException {
        
        XMLWriter writer = marshaller.writer();
        
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        // The prefix is looked up once and reused for the end tag, so start and end tags match
        // even though the import loop below registers more prefixes before the children are
        // written.
        writer.start(prefix, TAG);

        // The default namespace declaration goes only on the root element, so nested manifests
        // written inside it do not repeat it.
        if (isCurrentRootElement()) {
            writer.attribute("xmlns", NAMESPACE);    
        }

        // prefix -> namespace URI
        Map ns = imports();		
        // imports() maps prefix to namespace URI; each pair is declared on this start tag and
        // registered with the marshaller so children written inside this element can resolve those
        // prefixes.
        if (ns != null) {
            for (String key : (Set<String>) ns.keySet()) {
                String uri = (String) ns.get(key);
                writer.attribute("xmlns", key, uri);
                marshaller.registerNamespacePrefix(key, uri);
            }
        }

        // Attributes have to be written while the writer is still in the start tag, before any
        // child is marshalled; a null field is omitted rather than written as an empty attribute.
        if (_XmlBase != null) {
            writer.attribute("xml:base", _XmlBase.toString());
        }

        if (_Identifier != null) {
            writer.attribute("identifier", _Identifier.toString());
        }

        if (_Version != null) {
            writer.attribute("version", _Version.toString());
        }

        LOG.finest("Marshalling Sequence (metadata?, organizations, resources, manifest*, **Any)");
        	
	// Children go out in the sequence order logged above. A null metadata, organizations or
	// resources is skipped, and nothing here checks that organizations or resources are set.
	if (_Metadata != null) {
            marshaller.marshal((MarshallableObject)_Metadata);
        }
        	
	if (_Organizations != null) {
            marshaller.marshal((MarshallableObject)_Organizations);
        }
        	
	if (_Resources != null) {
            marshaller.marshal((MarshallableObject)_Resources);
        }
												
        // Each nested manifest marshals through this same method, so its own imports are declared
        // and registered within its own tag.
        for (Iterator i=_Manifest.iterator(); i.hasNext();) {        	
            marshaller.marshal((MarshallableObject)i.next());
        }
        
        LOG.finest("Marshalling Sequence **Any");
        	
	for (Iterator i = _AnyContent.iterator(); i.hasNext(); ) {
            marshaller.marshal((MarshallableObject)i.next());
        }

        writer.end(prefix, TAG);
        
        // Prefixes are unregistered only after the end tag, so they stay in scope for every child
        // and are not left registered for siblings written later by the same marshaller.
        if (ns != null) {
            for (String key : (Set<String>) ns.keySet()) {
                marshaller.unregisterNamespacePrefix(key);
            }
        }
    }

    //********************************************************************
    // Unmarshal
    //********************************************************************

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
        
        // Only the local name is compared, so a manifest element in any namespace passes this
        // check.
        Element node = unmarshaller.getRootElement();

        if (!TAG.equals(node.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG + " element and got '" + node.getLocalName() + "' instead");
        }

        String attr;

        //xmlbase attribute
        attr = node.getAttribute("xml:base");
        // DOM getAttribute returns an empty string for an absent attribute, so an absent or empty
        // attribute leaves the field unchanged instead of setting it to empty.
        if (attr != null && attr.length() > 0) {
            _XmlBase = new String(attr);
        }

        //identifier attribute
        attr = node.getAttribute("identifier");
        if (attr != null && attr.length() > 0) {
            _Identifier = new String(attr);
        }

        //version attribute
        attr = node.getAttribute("version");
        if (attr != null && attr.length() > 0) {
            _Version = new String(attr);
        }

        Node tmpNode;
        // nodeIndex is the single cursor shared by all five phases below; each phase resumes where
        // the previous one stopped, which is what enforces the child order.
        int nodeIndex = 0;
        
        if (node.hasChildNodes()) {
            
            NodeList children = node.getChildNodes();
            int len = children.getLength();
                                    
            LOG.finest("Unmarshalling Sequence (metadata?, organizations, resources, manifest*, **Any)");
           
            // child metadata, at most one
            int metadataCounter = 0;

            // This outer loop runs at most once and only guards the phase with nodeIndex < len.
            // Example: for children [whitespace, metadata, whitespace, organizations, whitespace,
            // resources, whitespace, ext:foo] (len 8), this phase skips index 0, parses 1 and
            // exits at 2; organizations parses 3 and exits at 4; resources parses 5 and exits at
            // 6; the manifest phase skips 6 and stops on 7; the any phase builds ext:foo and ends
            // at 8.
            for (int i = 0; nodeIndex < len && i < 1; i++) {
                
            	metadataCounter = 0;
                
                if (LOG.isLoggable(Level.FINEST))
					LOG.finest("Entering element loop for metadata at nodeIndex " + nodeIndex);
                
                // The limit of one stops this loop right after the first metadata element, with
                // the for-increment moving the cursor past it.
                metadataloop:
                for (; nodeIndex < len && metadataCounter < 1; nodeIndex++) {
                    tmpNode = children.item(nodeIndex);
                    
                    if (tmpNode == null)
                    	continue;
                    
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + tmpNode.getNodeName() + " in metadata?");
                                        
                	switch (tmpNode.getNodeType()) {
                                        
                		// Comments are skipped wherever they fall between children.
                		case Node.COMMENT_NODE:
                	
                			LOG.finest("Found a comment node, skipping it");
                	
                			continue;
                			
                		// Whitespace-only text is formatting and is skipped. Text with content
                		// ends this phase through the labeled break and leaves the cursor on that
                		// node; every later phase stops on it as well, so no child after it is
                		// read.
                		case Node.TEXT_NODE:
                			
                			tmpNode.getNodeValue();
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected text node in the metadata loop. Breaking out");
               					break metadataloop;
               				}
                			
                			continue;
                		
                		// CDATA follows the same rule as text.
                		case Node.CDATA_SECTION_NODE:
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected CData node in the metadata loop. Breaking out");
                				break metadataloop;
                			}
                			
                			continue;
                			
                		// Elements and every other node type fall through to the name check; a
                		// node without the expected local name also ends the phase there.
                		default:	
                	}
											                    
                	if (! ("metadata".equals(tmpNode.getLocalName()))) {
                		if (LOG.isLoggable(Level.FINEST))
    	                	LOG.finest("Found a '" + tmpNode.getLocalName() + "' node inside the metadata loop, breaking out");
                		// This break leaves before the for-increment, so the cursor stays on the
                		// non-matching element for the next phase; this is how a manifest without
                		// metadata passes straight on to organizations.
                		break;	
                	}
                	
                	if (LOG.isLoggable(Level.FINEST))
							LOG.finest("Found a metadata node at nodeIndex " + nodeIndex);
                    
                    // Each child gets its own Unmarshaller rooted at that element, so the child's
                    // unmarshal treats it as its root and applies its own name check.
                    Metadata _metadata = new Metadata();		
                    _metadata.unmarshal(new Unmarshaller((Element) tmpNode));
                    setMetadata(_metadata);
                    
                    // A second consecutive metadata element is not taken here: the counter ends
                    // this phase after one, the later named phases stop on it, and the any phase
                    // at the end receives it through BinderFactory.
                    metadataCounter++;
                }
                
                if (LOG.isLoggable(Level.FINEST))
                	LOG.finest("Leaving element loop for metadata at nodeIndex " + nodeIndex);
            }

            // child organizations, exactly one
            int organizationsCounter = 0;

                // Same pattern as metadata but without the single-pass outer loop. Nothing after
                // the loop checks organizationsCounter, so if no organizations element is found
                // the field keeps its previous value, null for a fresh instance, and the cursor
                // stays where the resources phase will look.
                if (LOG.isLoggable(Level.FINEST))
					LOG.finest("Entering element loop for organizations at nodeIndex " + nodeIndex);
                
                organizationsloop:
                for (; nodeIndex < len && organizationsCounter < 1; nodeIndex++) {
                    tmpNode = children.item(nodeIndex);
                    
                    if (tmpNode == null)
                    	continue;
                    
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + tmpNode.getNodeName() + " in organizations");
                                        
                	switch (tmpNode.getNodeType()) {
                                        
                		case Node.COMMENT_NODE:
                	
                			LOG.finest("Found a comment node, skipping it");
                	
                			continue;
                			
                		case Node.TEXT_NODE:
                			
                			tmpNode.getNodeValue();
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected text node in the organizations loop. Breaking out");
               					break organizationsloop;
               				}
                			
                			continue;
                		
                		case Node.CDATA_SECTION_NODE:
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected CData node in the organizations loop. Breaking out");
                				break organizationsloop;
                			}
                			
                			continue;
                			
                		default:	
                	}
											                    
                	if (! ("organizations".equals(tmpNode.getLocalName()))) {
                		if (LOG.isLoggable(Level.FINEST))
    	                	LOG.finest("Found a '" + tmpNode.getLocalName() + "' node inside the organizations loop, breaking out");
                		break;	
                	}
                	
                	if (LOG.isLoggable(Level.FINEST))
							LOG.finest("Found a organizations node at nodeIndex " + nodeIndex);
                    
                    Organizations _organizations = new Organizations();		
                    _organizations.unmarshal(new Unmarshaller((Element) tmpNode));
                    setOrganizations(_organizations);
                    
                    organizationsCounter++;
                }
                
                if (LOG.isLoggable(Level.FINEST))
                	LOG.finest("Leaving element loop for organizations at nodeIndex " + nodeIndex);

            // child resources, exactly one
            int resourcesCounter = 0;

                // The resources phase starts on the node the organizations phase stopped on; as
                // with organizations, its counter is not checked after the loop.
                if (LOG.isLoggable(Level.FINEST))
					LOG.finest("Entering element loop for resources at nodeIndex " + nodeIndex);
                
                resourcesloop:
                for (; nodeIndex < len && resourcesCounter < 1; nodeIndex++) {
                    tmpNode = children.item(nodeIndex);
                    
                    if (tmpNode == null)
                    	continue;
                    
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + tmpNode.getNodeName() + " in resources");
                                        
                	switch (tmpNode.getNodeType()) {
                                        
                		case Node.COMMENT_NODE:
                	
                			LOG.finest("Found a comment node, skipping it");
                	
                			continue;
                			
                		case Node.TEXT_NODE:
                			
                			tmpNode.getNodeValue();
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected text node in the resources loop. Breaking out");
               					break resourcesloop;
               				}
                			
                			continue;
                		
                		case Node.CDATA_SECTION_NODE:
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected CData node in the resources loop. Breaking out");
                				break resourcesloop;
                			}
                			
                			continue;
                			
                		default:	
                	}
											                    
                	if (! ("resources".equals(tmpNode.getLocalName()))) {
                		if (LOG.isLoggable(Level.FINEST))
    	                	LOG.finest("Found a '" + tmpNode.getLocalName() + "' node inside the resources loop, breaking out");
                		break;	
                	}
                	
                	if (LOG.isLoggable(Level.FINEST))
							LOG.finest("Found a resources node at nodeIndex " + nodeIndex);
                    
                    Resources _resources = new Resources();		
                    _resources.unmarshal(new Unmarshaller((Element) tmpNode));
                    setResources(_resources);
                    
                    resourcesCounter++;
                }
                
                if (LOG.isLoggable(Level.FINEST))
                	LOG.finest("Leaving element loop for resources at nodeIndex " + nodeIndex);

            // child manifest, zero or more
            int manifestCounter = 0;

                // No counter limit here: the loop keeps taking consecutive manifest elements until
                // it meets another element name, text with content, another node kind, or the end
                // of the list.
                if (LOG.isLoggable(Level.FINEST))
            		LOG.finest("Entering element loop for manifest at nodeIndex " + nodeIndex);
                
                manifestloop:
                for (; nodeIndex < len; nodeIndex++) {
                    tmpNode = children.item(nodeIndex);
                    
                    if (tmpNode == null)
                    	continue;
                    
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + tmpNode.getNodeName() + " in manifest*");
                                        
                	switch (tmpNode.getNodeType()) {
                                        
                		case Node.COMMENT_NODE:
                	
                			LOG.finest("Found a comment node, skipping it");
                	
                			continue;
                			
                		case Node.TEXT_NODE:
                			
                			tmpNode.getNodeValue();
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected text node in the manifest loop. Breaking out");
               					break manifestloop;
               				}
                			
                			continue;
                		
                		case Node.CDATA_SECTION_NODE:
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					LOG.finest("Found an unexpected CData node in the manifest loop. Breaking out");
                				break manifestloop;
                			}
                			
                			continue;
                			
                		default:	
                	}
											                    
                	if (! ("manifest".equals(tmpNode.getLocalName()))) {
                		if (LOG.isLoggable(Level.FINEST))
    	                	LOG.finest("Found a '" + tmpNode.getLocalName() + "' node inside the manifest loop, breaking out");
                		break;	
                	}
                	
                	if (LOG.isLoggable(Level.FINEST))
							LOG.finest("Found a manifest node at nodeIndex " + nodeIndex);
                    
                    // Nested manifests are parsed recursively by this same method, each with its
                    // own cursor over its own children, and appended to _Manifest in document
                    // order.
                    Manifest _manifest = new Manifest();		
                    _manifest.unmarshal(new Unmarshaller((Element) tmpNode));
                    _Manifest.add(_manifest);                    

                    manifestCounter++;
                }
                                    
                if (LOG.isLoggable(Level.FINEST))
                	LOG.finest("Leaving element loop for manifest at nodeIndex " + nodeIndex);                

            LOG.finest("Unmarshalling Sequence **Any");
        	    			
            LOG.finest("Unmarshalling Sequence **Any");
        	    			

            // any content
            int anyCounter = 0;

            // The any phase takes every remaining child element whatever its name or namespace,
            // skipping comments and whitespace, and stops only on text with content or a node kind
            // other than those handled below.
            for (int i = 0; nodeIndex < len && i < 1; i++) {
            
            	anyCounter = 0;
            
            	anyloop:
            	
                for (; nodeIndex < len; nodeIndex++) {
                    tmpNode = children.item(nodeIndex);
                    
                    if (tmpNode == null)
                    	continue;
                    
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + tmpNode.getNodeName() + " in **Any");
                                        
                	switch (tmpNode.getNodeType()) {
                                        
                		case Node.COMMENT_NODE:
                	
                			continue;
                			
                		case Node.TEXT_NODE:
                			
                			tmpNode.getNodeValue();
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
               					break anyloop;
               				}
                			
                			continue;
                		
                		case Node.CDATA_SECTION_NODE:
                			
               				if (!("".equals(tmpNode.getNodeValue().trim()))) {
                				break anyloop;
                			}
                			
                			continue;
                		
                		case Node.ELEMENT_NODE:
                			
		                    // BinderFactory picks the binding object from the element's namespace
		                    // URI and local name; the result is cast to MarshallableRootElement,
		                    // so any object it returns for such a name has to be one or the cast
		                    // throws.
		                    Object anyTmpObject = BinderFactory.create(tmpNode.getNamespaceURI(), tmpNode.getLocalName());
                			
    		                ((MarshallableRootElement)anyTmpObject).unmarshal(new Unmarshaller((Element) tmpNode));

                        	_AnyContent.add(anyTmpObject);

                        	anyCounter++ ;
                			
                			continue;
                			
                		default:	
                			// Any other node kind, such as a processing instruction, ends the
                			// phase, and the children after it are not read.
                			break anyloop;
                	}
                }
            }

        }
    }

    //********************************************************************
    // Statics
    //********************************************************************

    public static Manifest unmarshal(InputStream stream) throws UnmarshalException {         
        // Reads the stream through an Unmarshaller and binds its root element, which has to be
        // named manifest or unmarshal throws UnmarshalException.
        Manifest o = new Manifest();
        o.unmarshal(new Unmarshaller(stream));
        return o;
    }

    //********************************************************************
    // Object Methods
    //********************************************************************

    public int hashCode() {
        // Delegates to the superclass and uses none of the bound fields.
        return super.hashCode();
    }

    /**
     * Reports the same namespace that marshal declares on a root manifest.
     */
    public String namespace() {
        return NAMESPACE;
    }
}
