/*
 * Binds a resource XML element to and from an ordered list of child objects. Unmarshalling reads
 * the element's DOM children from left to right with one shared index and passes them through four
 * phases in turn: at most one identifier, at most one description, any run of catalogentry
 * elements, then a catch-all phase that builds any remaining element through BinderFactory. Each
 * phase adds every node it accepts to the content list and stops at the first node it cannot take,
 * leaving that node for the next phase. Marshalling writes the list back out in the same order
 * inside a resource tag, so list order is output order.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IResource;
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
 * Binding for the {@code resource} element of the IMS metadata schema.
 */
public class Resource extends MarshallableObject implements IResource, Cloneable, Serializable
{
    /**
     * Ordered children of this element: Identifier, Description and Catalogentry bindings, other
     * bound elements, and PCData or CData text, all in document order. The field is only ever
     * assigned a new list, so it is never null. unmarshal appends to it without clearing it first,
     * so unmarshalling twice into one instance keeps the items from both runs.
     */
    private ArrayList _Content;
    /**
     * Namespace whose prefix marshal asks the Marshaller for; namespace() returns the same string.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /** String value of element tag */
    public static final String TAG = "resource";
    /**
     * Traces the parse at FINEST level; the calls guarded by isLoggable skip building their
     * message strings when that level is off.
     */
    private static final Logger LOG = Logger.getLogger(Resource.class.getName());

    public Resource() {
        this._Content = new ArrayList();
    }// -------------- END CONSTRUCTORS ---------------///


    /**
     * Get the list of objects that constitute the content of this element.
     *
     * @return List of {@link MarshallableObject} specializations that represent embedded child elements and text data
     */
    public List getContent() {
        // Returns the live list itself rather than a copy, so items a caller adds or removes here
        // are exactly what the next marshal writes.
        return _Content;
    }// -------------- END GET/SET METHODS ---------------///


    /**
     * Empties the content collection. This should be called before enumerating through {@link #getContent} for use when processing
     * the {@link #getContent} property as "Any" and you are no longer interested in the current contents of the collection.
     */
    public void emptyContent() {
        // Swaps in a fresh list instead of clearing the old one, so a list obtained earlier from
        // getContent keeps its items but is no longer read by marshal or written by unmarshal.
        _Content = new ArrayList();
    }// -------------- END METHOD ---------------///


    /**
     * Hook for additional validations. The default implementation does nothing.
     *
     * @throws LocalValidationException Throw this if your validations fail.
     */
    public void validateThis()
        throws LocalValidationException
    {
    }// -------------- END METHOD ---------------///


    /**
     * Does nothing, so this call checks neither the order, the count nor the types of the content
     * items.
     */
    public void validate(Validator validator)
        throws StructureValidationException
    {
    }// -------------- END METHOD ---------------///


    public void marshal(Marshaller marshaller)
        throws IOException
    {
        // The prefix for the namespace is fetched from the Marshaller on each call and used for
        // both the start tag and the end tag, so the two always match.
        XMLWriter w = marshaller.writer();
        String ns = marshaller.getNamespacePrefix(NAMESPACE);
        w.start(ns, TAG);
        LOG.finest("Marshalling Sequence (identifier?, description?, catalogentry*, **Any)");
        // Each item is cast to MarshallableObject and written between the start and end tags in
        // list order. The list is not checked against the identifier, description, catalogentry
        // sequence, so whatever order getContent holds is the order written. Any other object type
        // in the list makes the cast throw ClassCastException.
        for(Iterator i = _Content.iterator(); i.hasNext(); marshaller.marshal((MarshallableObject)i.next()));
        w.end(ns, TAG);
    }// -------------- END METHOD ---------------///


    /**
     * Fills _Content from the DOM element held by the Unmarshaller. Example with children
     * [whitespace, identifier, whitespace, catalogentry, catalogentry, x:ext]: the identifier
     * phase skips index 0 and takes 1; the description phase skips 2 and stops at 3; the
     * catalogentry phase takes 3 and 4 and stops at 5; the catch-all builds x:ext through
     * BinderFactory. The result is Identifier, Catalogentry, Catalogentry and the binding for ext.
     */
    public void unmarshal(Unmarshaller u)
        throws UnmarshalException
    {
        Element e = u.getRootElement();
        // Only the local name is compared, so a resource element in any namespace is accepted; any
        // other name is rejected before _Content is touched.
        if (!TAG.equals(e.getLocalName()))
            throw new UnmarshalException((new StringBuffer("Expected resource element and got '")).append(e.getLocalName()).append("' instead").toString());
        // With no child nodes, nothing is added and _Content keeps whatever it already held.
        if (e.hasChildNodes())
        {
            NodeList nl = e.getChildNodes();
            MarshallableObject em = null;
            PCData pcd = null;
            String txt = null;
            // i is the single cursor shared by every phase below. Each phase starts where the
            // previous one stopped, and no phase moves it backwards, so each child is consumed at
            // most once.
            int i = 0;
            int sl = nl.getLength();
            // DOM node types: 1 element, 3 text, 4 CDATA, 8 comment
            {
                LOG.finest("Unmarshalling Sequence (identifier?, description?, catalogentry*, **Any)");
                int seq = 0;
                // seq < 1 makes the whole sequence run exactly once.
                for(; i < sl && seq < 1; seq++)
                {
                    {
                        // found caps this phase at one accepted node, because identifier may occur
                        // at most once.
                        int found = 0;
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Entering element loop for identifier at nodeIndex ")).append(i).toString());
// The label lets a non-matching node leave both nested loops at once, with i still pointing at
// that node.
identifierLoop:
                        while(i < sl && found < 1) 
                        {
                            Node node;
                            while(i < sl && (node = nl.item(i)) != null) 
                            {
                                LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in identifier?").toString());
                                // Comments fall through to the i++ at the bottom of the loop and
                                // are never added.
                                if(node.getNodeType() == 8)
                                {
                                    LOG.finest("Found a comment node, skipping it");
                                } else
                                if(node.getNodeType() == 3)
                                {
                                    txt = node.getNodeValue().trim();
                                    // Whitespace-only text is skipped like a comment. Other text
                                    // is trimmed, stored as PCData and counts as this phase's one
                                    // item. So for text "abc" followed by an identifier, the text
                                    // fills the slot; the identifier is then passed over by the
                                    // description and catalogentry phases and built by the
                                    // catch-all through BinderFactory.
                                    if(txt.length() > 0)
                                    {
                                        LOG.finest("Found a Text Node while in the identifier loop. Adding it");
                                        pcd = new PCData(txt);
                                        _Content.add(pcd);
                                        i++;
                                        found++;
                                        break;
                                    }
                                } else
                                if(node.getNodeType() == 4)
                                {
                                    LOG.finest("Found a CData Node while in the identifier loop. Adding it");
                                    // The CDATA value is kept untrimmed and, like text, fills the
                                    // phase's single slot.
                                    CData cdt = new CData(node.getNodeValue());
                                    _Content.add(cdt);
                                    i++;
                                    found++;
                                    break;
                                } else
                                if("identifier".equals(node.getLocalName()))
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a identifier node at nodeIndex ")).append(i).toString());
                                    // Reached when the child's local name is identifier; the
                                    // child's namespace is not checked.
                                    em = new Identifier();
                                    // The new binding parses the child element from its own
                                    // Unmarshaller before it is added, so any failure there
                                    // propagates out of this method.
                                    em.unmarshal(new Unmarshaller((Element)node));
                                    _Content.add(em);
                                    i++;
                                    found++;
                                    break;
                                } else
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a '")).append(node.getLocalName()).append("' node inside the identifier loop, breaking out").toString());
                                    // Any other node ends this phase without advancing i, so the
                                    // next phase starts on the same node.
                                    break identifierLoop;
                                }
                                // Reached only for comments and whitespace-only text; every
                                // accepting branch advances i itself before breaking.
                                i++;
                            }
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Leaving element loop for identifier at nodeIndex ")).append(i).toString());
                    }
                    {
                        // Follows the same rules as the identifier phase, taking at most one
                        // description, starting where that phase stopped.
                        int found = 0;
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Entering element loop for description at nodeIndex ")).append(i).toString());
descriptionLoop:
                        while(i < sl && found < 1) 
                        {
                            Node node;
                            while(i < sl && (node = nl.item(i)) != null) 
                            {
                                LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in description?").toString());
                                if(node.getNodeType() == 8)
                                {
                                    LOG.finest("Found a comment node, skipping it");
                                } else
                                if(node.getNodeType() == 3)
                                {
                                    txt = node.getNodeValue().trim();
                                    if(txt.length() > 0)
                                    {
                                        LOG.finest("Found a Text Node while in the description loop. Adding it");
                                        pcd = new PCData(txt);
                                        _Content.add(pcd);
                                        i++;
                                        found++;
                                        break;
                                    }
                                } else
                                if(node.getNodeType() == 4)
                                {
                                    LOG.finest("Found a CData Node while in the description loop. Adding it");
                                    CData cdt = new CData(node.getNodeValue());
                                    _Content.add(cdt);
                                    i++;
                                    found++;
                                    break;
                                } else
                                if("description".equals(node.getLocalName()))
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a description node at nodeIndex ")).append(i).toString());
                                    em = new Description();
                                    em.unmarshal(new Unmarshaller((Element)node));
                                    _Content.add(em);
                                    i++;
                                    found++;
                                    break;
                                } else
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a '")).append(node.getLocalName()).append("' node inside the description loop, breaking out").toString());
                                    break descriptionLoop;
                                }
                                i++;
                            }
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Leaving element loop for description at nodeIndex ")).append(i).toString());
                    }
                    {
                        int found = 0;
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Entering element loop for catalogentry at nodeIndex ")).append(i).toString());
// Unlike the two phases before it, this one has no found limit, so it takes any number of
// consecutive catalogentry elements and non-blank text or CDATA nodes. After each accepted node
// the outer loop re-enters the inner one; the phase ends at the first node of any other kind or
// after the last child.
catalogentryLoop:
                        while(i < sl) 
                        {
                            Node node;
                            while(i < sl && (node = nl.item(i)) != null) 
                            {
                                LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in catalogentry*").toString());
                                if(node.getNodeType() == 8)
                                {
                                    LOG.finest("Found a comment node, skipping it");
                                } else
                                if(node.getNodeType() == 3)
                                {
                                    txt = node.getNodeValue().trim();
                                    if(txt.length() > 0)
                                    {
                                        LOG.finest("Found a Text Node while in the catalogentry loop. Adding it");
                                        pcd = new PCData(txt);
                                        _Content.add(pcd);
                                        i++;
                                        found++;
                                        break;
                                    }
                                } else
                                if(node.getNodeType() == 4)
                                {
                                    LOG.finest("Found a CData Node while in the catalogentry loop. Adding it");
                                    CData cdt = new CData(node.getNodeValue());
                                    _Content.add(cdt);
                                    i++;
                                    found++;
                                    break;
                                } else
                                if("catalogentry".equals(node.getLocalName()))
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a catalogentry node at nodeIndex ")).append(i).toString());
                                    em = new Catalogentry();
                                    em.unmarshal(new Unmarshaller((Element)node));
                                    _Content.add(em);
                                    i++;
                                    found++;
                                    break;
                                } else
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a '")).append(node.getLocalName()).append("' node inside the catalogentry loop, breaking out").toString());
                                    break catalogentryLoop;
                                }
                                i++;
                            }
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Leaving element loop for catalogentry at nodeIndex ")).append(i).toString());
                    }
                    {
                        LOG.finest("Unmarshalling Sequence **Any");
                        int anySeq = 0;
                        LOG.finest("Unmarshalling Sequence **Any");
                        // anySeq < 1 lets the catch-all run once. It starts at the first node the
                        // named phases did not take.
                        for(; i < sl && anySeq < 1; anySeq++)
                        {
                            int found = 0;
anyLoop:
                            while(i < sl) 
                            {
                                Node node;
                                while(i < sl && (node = nl.item(i)) != null) 
                                {
                                    LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in **Any").toString());
                                    // Comments and whitespace-only text fall through to the i++
                                    // below. CDATA, non-blank text and elements of any name are
                                    // all added.
                                    if(node.getNodeType() != 8)
                                        if(node.getNodeType() != 3)
                                        {
                                            if(node.getNodeType() == 4)
                                            {
                                                CData cdt = new CData(node.getNodeValue());
                                                _Content.add(cdt);
                                                i++;
                                                found++;
                                                break;
                                            }
                                            if(node.getNodeType() == 1)
                                            {
                                                // The binding is chosen from the child's namespace
                                                // URI and local name. The returned object then
                                                // unmarshals the child and is added as it is.
                                                MarshallableRootElement root = BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                                                root.unmarshal(new Unmarshaller((Element)node));
                                                _Content.add(root);
                                                i++;
                                                found++;
                                                break;
                                            }
                                            // Any other node type, such as a processing
                                            // instruction, stops the catch-all. That node and
                                            // every sibling after it are left out of _Content
                                            // without an error.
                                            break anyLoop;
                                        } else
                                        {
                                            txt = node.getNodeValue().trim();
                                            if(txt.length() > 0)
                                            {
                                                pcd = new PCData(txt);
                                                _Content.add(pcd);
                                                i++;
                                                found++;
                                                break;
                                            }
                                        }
                                    // Advances past comments and whitespace-only text.
                                    i++;
                                }
                            }
                        }
                    }
                }

            }
        }
    }// -------------- END METHOD ---------------///


    /**
     * Builds a new instance from a stream; an UnmarshalException is thrown if the element read
     * from the stream is not named resource.
     */
    public static Resource unmarshal(InputStream in)
        throws UnmarshalException
    {
        Resource e = new Resource();
        e.unmarshal(new Unmarshaller(in));
        return e;
    }// -------------- END METHOD ---------------///


    /**
     * Returns the superclass result unchanged; nothing from _Content is mixed in here.
     */
    public int hashCode()
    {
        return super.hashCode();
    }// -------------- END METHOD ---------------///


    /**
     * Returns the same literal as NAMESPACE.
     */
    public String namespace()
    {
        return "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    }// -------------- END METHOD ---------------///

}
