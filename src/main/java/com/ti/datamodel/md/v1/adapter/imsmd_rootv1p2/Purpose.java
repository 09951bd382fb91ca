/*
 * Binds a "purpose" XML element in the IMS metadata namespace to an object that holds at most one
 * source child and one value child. marshal writes the element under the prefix the Marshaller
 * gives for NAMESPACE, then lets each child that is set write itself, source before value.
 * unmarshal walks the DOM children with one shared index, looking first for a source element and
 * then for a value element, so both are picked up only when they appear in that order. The static
 * unmarshal parses a whole stream whose root must be a purpose element.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IPurpose;
import com.ti.datamodel.md.v1.ISource;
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

/**
 * Both children are held through their interfaces and either may be null; a null child is not
 * written and is not required when reading.
 */
public class Purpose extends MarshallableObject implements IPurpose, Cloneable, Serializable {
    
    private ISource _Source;
    private IValue _Value;
    
    
    public Purpose() {
        super();
    }
    
    
    public ISource getSource() {
        return _Source;
    }
    
    public void setSource(ISource _Source) {
        this._Source = _Source;
    }
    
    
    
    
    public IValue getValue() {
        return _Value;
    }
    
    public void setValue(IValue _Value) {
        this._Value = _Value;
    }
    
    
    
    
    /**
     * Performs no local checks, so any mix of null and set children passes.
     */
    public void validateThis()
    throws LocalValidationException
    {
    }
    
    
    /**
     * Structure validation is empty too and never throws.
     */
    public void validate(Validator v)
    throws StructureValidationException
    {
    }
    
    
    public void marshal(Marshaller m)
    throws IOException
    {
        XMLWriter w = m.writer();
        // The prefix comes from the Marshaller for NAMESPACE rather than being fixed in this
        // class.
        String ns = m.getNamespacePrefix(NAMESPACE);   
        
        w.start(ns, "purpose");
        
        // Sequence (source, value)
        LOG.finest("Marshalling Sequence (source, value)");
        
        // The cast requires the stored ISource, and below the IValue, to also be a
        // MarshallableObject, or it throws ClassCastException; when neither child is set an empty
        // purpose element is written.
        if (_Source != null) {
            m.marshal((MarshallableObject)_Source);
        }
        
        if (_Value != null) {
            m.marshal((MarshallableObject)_Value);
        }
        
        // end element
        w.end(ns, "purpose");
    }
    
    
    /**
     * Fills this instance from the Unmarshaller's root element. A field is assigned only when a
     * matching child is found, so a child missing from the XML leaves any earlier value of that
     * field in place.
     */
    public void unmarshal(Unmarshaller u)
    throws UnmarshalException
    {
        Element elem = u.getRootElement();
        
        // Only the local name is compared, so the root's namespace is not checked.
        if (!"purpose".equals(elem.getLocalName()))
            throw new UnmarshalException("Expected purpose element and got " +
            "'"+elem.getLocalName()+"' instead");
        
        // idx is shared by the source and value loops, so the value search resumes where the
        // source search stopped.
        int idx = 0;
        int numChildren = 0;
        
        if (elem.hasChildNodes()) {
            NodeList children = elem.getChildNodes();
            numChildren = children.getLength();
            Node node = null;
            Unmarshaller innerU = null;
            
            // Sequence (source, value)
            LOG.finest("Unmarshalling Sequence (source, value)");
            int occur = 0;
            // Runs at most once because occur reaches 1 at its end; nodes still unread after the
            // value search are not examined.
            while (idx < numChildren && occur < 1) { // process at most 1 occurrences
                int loopOccur = 0;
                
                // source occurrence
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for source at nodeIndex "+idx);
                }
                
                // loopOccur caps this loop at one source. Comments and whitespace-only text or
                // CDATA are stepped over, while non-blank text or any other element ends the
                // search without consuming that node.
                while (idx < numChildren && loopOccur < 1) { // process at most 1 occurrences
                    node = children.item(idx);
                    
                    if (node == null) break;
                    LOG.finest("Working on nodeIndex:"+idx+" type:"+node.getNodeName()+" in source");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        idx++;
                        continue;
                    }
                    
                    if (node.getNodeType() == Node.TEXT_NODE) { // character data
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                            LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                        idx++;
                    }
                    else if (node.getNodeType() == Node.CDATA_SECTION_NODE) { // CData
                        if (!"".equals(node.getNodeValue().trim())) {
                            LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                        idx++;
                    }
                    else if ("source".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a source node at nodeIndex "+idx);
                        }
                        // For children [whitespace, source, whitespace, value], idx moves from 0
                        // to 1, the source is parsed at 1 and idx becomes 2, the loop exits, and
                        // the value loop skips index 2 and parses the value at 3.
                        Source newEl = new Source();
                        innerU = new Unmarshaller((Element)node);
                        newEl.unmarshal(innerU);
                        setSource((ISource)newEl);
                        idx++;
                        loopOccur++;
                    }
                    else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the source loop, breaking out");
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for source at nodeIndex "+idx);
                }
                
                
                
                // value occurrence
                loopOccur = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for value at nodeIndex "+idx);
                }
                
                // Same scan as for source. With [value, source], the source loop stops at index 0,
                // the value is read here, and the source element is never read, so getSource keeps
                // its previous value.
                while (idx < numChildren && loopOccur < 1) { // process at most 1 occurrences
                    node = children.item(idx);
                    
                    if (node == null) break;
                    LOG.finest("Working on nodeIndex:"+idx+" type:"+node.getNodeName()+" in value");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        idx++;
                        continue;
                    }
                    
                    if (node.getNodeType() == Node.TEXT_NODE) { // character data
                        node.getNodeValue();
                        if (!"".equals(node.getNodeValue().trim())) {
                            LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                            break;
                        }
                        idx++;
                    }
                    else if (node.getNodeType() == Node.CDATA_SECTION_NODE) { // CData
                        if (!"".equals(node.getNodeValue().trim())) {
                            LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                            break;
                        }
                        idx++;
                    }
                    else if ("value".equals(node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a value node at nodeIndex "+idx);
                        }
                        Value newEl = new Value();
                        innerU = new Unmarshaller((Element)node);
                        newEl.unmarshal(innerU);
                        setValue((IValue)newEl);
                        idx++;
                        loopOccur++;
                    }
                    else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a '"+node.getLocalName()+"' node inside the value loop, breaking out");
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for value at nodeIndex "+idx);
                }
                
                
                occur++;
            }
            
        }
    }
    
    
    /**
     * Builds an Unmarshaller over the stream and fills a new instance, throwing UnmarshalException
     * when the root is not purpose.
     */
    public static Purpose unmarshal(InputStream in)
    throws UnmarshalException
    {
        Purpose n = new Purpose();
        n.unmarshal(new Unmarshaller(in));
        return n;
    }
    
    
    // -----------------------------------------------------------------
    public int hashCode() {
        // Delegates to MarshallableObject; neither child field takes part in the hash.
        return super.hashCode();
    }
    
    
    // -----------------------------------------------------------------
    // copy of static element tags
    // -----------------------------------------------------------------
    
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    
    /**
     * Same literal as the element name written by marshal and matched by unmarshal.
     */
    public final static String TAG = "purpose";
    
    
    // -----------------------------------------------------------------
    
    /** Logger */
    private final static Logger LOG = Logger.getLogger(
        ((Purpose.classPurpose == null)?
            (classPurpose = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Purpose")):
            Purpose.classPurpose).getName());
    /**
     * Set while LOG is initialized. Having no initializer of its own, it keeps that value and is
     * not reset to null afterwards, and LOG is named after this class's fully qualified name.
     */
    static Class classPurpose;
    
    
    // XSD namespace of this element
    public String namespace() {
        return NAMESPACE;
    }
    
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which is unchecked and
     * can therefore be thrown from the static LOG initializer.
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
