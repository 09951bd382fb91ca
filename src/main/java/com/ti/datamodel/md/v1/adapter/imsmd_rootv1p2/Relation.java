/*
 * Binds a "relation" XML element whose children are kept as one ordered list of mixed content
 * rather than as typed fields. unmarshal scans the DOM children with a single shared index in
 * three stages: an optional kind, an optional resource, then all remaining text, CDATA and
 * elements, each appended to the list in document order. marshal writes the element and then
 * marshals every list entry in turn, so list order becomes output order. Callers edit the content
 * through the live list that getContent returns.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IRelation;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.CData;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.PCData;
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

/**
 * The list may hold PCData, CData, Kind, Resource and BinderFactory-built elements in any mix. The
 * kind?, resource? order is applied only while reading and is not enforced on entries that callers
 * add.
 */
public class Relation extends MarshallableObject implements IRelation, Cloneable, Serializable {
    
    
    
    private ArrayList _Content = new ArrayList();
    
    
    public Relation() {
        super();
    }
    
    
    
    
    /**
     * Returns the list itself, not a copy, so a caller's additions and removals change what
     * marshal writes.
     */
    public List getContent() {
        return _Content;
    }
    
    
    public void emptyContent() {
        // Replaces the list instead of clearing it, so a list obtained earlier from getContent
        // keeps its old entries and is no longer written.
        _Content = new ArrayList();
    }
    
    
    
    
    /**
     * No checks are made; any content passes.
     */
    public void validateThis()
    throws LocalValidationException
    {
    }
    
    
    /**
     * Also a no-op that never throws.
     */
    public void validate(Validator v)
    throws StructureValidationException
    {
    }
    
    
    public void marshal(Marshaller m)
    throws IOException
    {
        XMLWriter w = m.writer();
        String ns = m.getNamespacePrefix(NAMESPACE);   
        
        w.start(ns, "relation");
        
        // Sequence (
        //     element kind? occ=0..1
        //     element resource? occ=0..1
        //     element **Any occ=0..unbounded)
        LOG.finest("Marshalling Sequence (kind?, resource?, **Any)");
        
        // Each entry is cast to MarshallableObject, so any other object in the list makes this
        // throw ClassCastException; an empty list yields an empty relation element.
        Iterator iter = _Content.iterator();
        while (iter.hasNext()) {
            Object content = iter.next();
            m.marshal((MarshallableObject)content);
        }
        // end element
        w.end(ns, "relation");
    }
    
    
    /**
     * Appends to the existing list without clearing it, so calling unmarshal twice on one instance
     * accumulates both documents' content; call emptyContent first to start fresh.
     */
    public void unmarshal(Unmarshaller u)
    throws UnmarshalException
    {
        Element elem = u.getRootElement();
        
        // Only the local name is checked; the root's namespace is not.
        if (!"relation".equals(elem.getLocalName()))
            throw new UnmarshalException("Expected relation element and got " +
            "'"+elem.getLocalName()+"' instead");
        
        // idx is shared across the kind, resource and any stages, and each stage resumes where the
        // previous one stopped.
        int idx = 0;
        int numChildren = 0;
        
        if (elem.hasChildNodes()) {
            NodeList children = elem.getChildNodes();
            numChildren = children.getLength();
            Node node = null;
            Unmarshaller innerU = null;
            
            // Sequence (
            //     element kind? occ=0..1
            //     element resource? occ=0..1
            //     element **Any occ=0..unbounded)
            LOG.finest("Unmarshalling Sequence (kind?, resource?, **Any)");
            int occur = 0;
            // Runs at most once because occur reaches 1 at its end.
            while (idx < numChildren && occur < 1) { // process at most 1 occurrences
                int loopOccur = 0;
                
                // kind occurrence
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for kind at nodeIndex "+idx);
                }
                
                // The labelled outer loop ends once loopOccur is 1 or the children run out. The
                // inner loop does the scanning, and break KIND_LOOP lets an unexpected element
                // leave both loops at once without consuming it.
                KIND_LOOP:
                while (idx < numChildren && loopOccur < 1) { // process at most 1 occurrences
                    // text nodes are added without ending the search for kind
                    while (idx < numChildren && (node = children.item(idx)) != null) {
                        LOG.finest("Working on nodeIndex:"+idx+" type:"+node.getNodeName()+" in kind?");
                        if (node.getNodeType() == Node.COMMENT_NODE) {
                            LOG.finest("Found a comment node, skipping it");
                            idx++;
                            continue;
                        }
                        
                        // Non-blank text is stored trimmed and counts as the occurrence but does
                        // not break, so the scan still reaches a following kind. For example,
                        // ["abc", kind] yields PCData and then Kind from this stage, while
                        // whitespace-only text is just skipped.
                        if (node.getNodeType() == Node.TEXT_NODE) { // character data
                            String cdata = node.getNodeValue().trim();
                            if (cdata.length() > 0) {
                                LOG.finest("Found a Text Node while in the kind loop. Adding it");
                                PCData cdataNode = new PCData(cdata);
                                _Content.add(cdataNode);
                                loopOccur++;
                            }
                            idx++;
                        }
                        else if (node.getNodeType() == Node.CDATA_SECTION_NODE) { // CData
                            // CDATA is kept untrimmed and, unlike text, ends this stage. With
                            // [CDATA, kind], this stage stops at idx 1, the resource stage stops
                            // on the kind element, and the any stage builds it through
                            // BinderFactory instead of as a Kind.
                            LOG.finest("Found a CData Node while in the kind loop. Adding it");
                            CData cdataNode = new CData(node.getNodeValue());                              
                            _Content.add(cdataNode);
                            loopOccur++;
                            idx++;
                            break;
                        }
                        else if ("kind".equals(node.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a kind node at nodeIndex "+idx);
                            }
                            Kind newEl = new Kind();
                            innerU = new Unmarshaller((Element)node);
                            newEl.unmarshal(innerU);
                            _Content.add(newEl);
                            idx++;
                            loopOccur++;
                            break;
                        }
                        else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '"+node.getLocalName()+"' node inside the kind loop, breaking out");
                            }
                            break KIND_LOOP;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for kind at nodeIndex "+idx);
                }
                
                
                
                // resource occurrence
                loopOccur = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for resource at nodeIndex "+idx);
                }
                
                // Mirrors the kind stage node for node. With [whitespace, kind, resource, x:ext],
                // the kind stage reads Kind at 1, this stage reads Resource at 2, and the any
                // stage reads x:ext at 3, giving content [Kind, Resource, element].
                RESOURCE_LOOP:
                while (idx < numChildren && loopOccur < 1) { // process at most 1 occurrences
                    // text nodes are added without ending the search for resource
                    while (idx < numChildren && (node = children.item(idx)) != null) {
                        LOG.finest("Working on nodeIndex:"+idx+" type:"+node.getNodeName()+" in resource?");
                        if (node.getNodeType() == Node.COMMENT_NODE) {
                            LOG.finest("Found a comment node, skipping it");
                            idx++;
                            continue;
                        }
                        
                        if (node.getNodeType() == Node.TEXT_NODE) { // character data
                            String cdata = node.getNodeValue().trim();
                            if (cdata.length() > 0) {
                                LOG.finest("Found a Text Node while in the resource loop. Adding it");
                                PCData cdataNode = new PCData(cdata);
                                _Content.add(cdataNode);
                                loopOccur++;
                            }
                            idx++;
                        }
                        else if (node.getNodeType() == Node.CDATA_SECTION_NODE) { // CData
                            LOG.finest("Found a CData Node while in the resource loop. Adding it");
                            CData cdataNode = new CData(node.getNodeValue());                              
                            _Content.add(cdataNode);
                            loopOccur++;
                            idx++;
                            break;
                        }
                        else if ("resource".equals(node.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a resource node at nodeIndex "+idx);
                            }
                            Resource newEl = new Resource();
                            innerU = new Unmarshaller((Element)node);
                            newEl.unmarshal(innerU);
                            _Content.add(newEl);
                            idx++;
                            loopOccur++;
                            break;
                        }
                        else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '"+node.getLocalName()+"' node inside the resource loop, breaking out");
                            }
                            break RESOURCE_LOOP;
                        }
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for resource at nodeIndex "+idx);
                }
                
                
                
                // **Any occurrence
                LOG.finest("Unmarshalling Sequence **Any");
                
                // allow raw xml content using any's wildcard
                LOG.finest("Unmarshalling Sequence **Any");
                int anyOccur = 0;
                // Runs once and consumes everything left, in order. Comments and whitespace-only
                // text are skipped, non-blank text becomes trimmed PCData, CDATA is kept as is,
                // and elements are bound through BinderFactory. Any other node type, such as a
                // processing instruction, stops the stage and the nodes after it stay unread.
                while (idx < numChildren && anyOccur < 1) { // process at most 1 occurrences
                    int anyLoopOccur = 0;
                    while (idx < numChildren) { // process n occurrences
                        node = children.item(idx);
                        
                        if (node == null) break;
                        LOG.finest("Working on nodeIndex:"+idx+" type:"+node.getNodeName()+" in **Any");
                        
                        // skip comment nodes
                        if (node.getNodeType() == Node.COMMENT_NODE) {
                            idx++;
                            continue;
                        }
                        
                        // character data
                        if (node.getNodeType() == Node.TEXT_NODE) {
                            String cdata = node.getNodeValue().trim();
                            if (cdata.length() > 0) {
                                PCData cdataNode = new PCData(cdata);
                                _Content.add(cdataNode);
                                idx++;
                                anyLoopOccur++;
                            }
                            else {
                                idx++;
                                continue;
                            }
                        }
                        
                        // CData
                        else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                            CData cdataNode = new CData(node.getNodeValue());                            
                            _Content.add(cdataNode);
                            idx++;
                            anyLoopOccur++;
                        }
                            
                        // any other element
                        else if (node.getNodeType() == Node.ELEMENT_NODE) {
                            // The binding class is chosen from the namespace URI and local name.
                            MarshallableRootElement newEl =
                            BinderFactory.create(node.getNamespaceURI(),
                            node.getLocalName());
                            innerU = new Unmarshaller((Element)node);
                            // The created binding parses the element itself, so that element's own
                            // children are handled by its class and not here.
                            newEl.unmarshal(innerU);
                            _Content.add(newEl);
                            idx++;
                            anyLoopOccur++;
                        }
                        // can't consume any more nodes
                        else {
                            break;
                        }
                    }
                    anyOccur++;
                }
                
                
                occur++;
            }
            
        }
    }
    
    
    /**
     * Builds an Unmarshaller over the stream and fills a new instance, throwing UnmarshalException
     * when the root is not relation.
     */
    public static Relation unmarshal(InputStream in)
    throws UnmarshalException
    {
        Relation n = new Relation();
        n.unmarshal(new Unmarshaller(in));
        return n;
    }
    
    
    // -----------------------------------------------------------------
    public int hashCode() {
        // Delegates to MarshallableObject; the content list takes no part in the hash.
        return super.hashCode();
    }
    
    
    // -----------------------------------------------------------------
    // copy of static element tags
    // -----------------------------------------------------------------
    
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    
    /**
     * Same literal as the element name written by marshal and matched by unmarshal.
     */
    public final static String TAG = "relation";
    
    
    // -----------------------------------------------------------------
    
    /** Logger */
    private final static Logger LOG = Logger.getLogger(
        ((Relation.classRelation == null)?
            (classRelation = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Relation")):
            Relation.classRelation).getName());
    /**
     * Set while LOG is initialized and, having no initializer of its own, keeps that value; LOG is
     * named after this class's fully qualified name.
     */
    static Class classRelation;
    
    
    // XSD namespace of this element
    public String namespace() {
        return NAMESPACE;
    }
    
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be thrown from
     * the static LOG initializer.
     */
    static Class classForName(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
    
}
