package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IRights;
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
 * Binding for the {@code rights} element of the IMS metadata schema.
 */
public class Rights extends MarshallableObject implements IRights, Cloneable, Serializable
{
    private ArrayList _Content;
    /**
     * Namespace passed to the Marshaller to get the tag prefix; namespace() returns the same
     * string.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /** String value of element tag */
    public static final String TAG = "rights";
    /**
     * Traces parsing at FINEST level; where isLoggable guards a call, the message string is built
     * only if that level is enabled.
     */
    private static final Logger LOG = Logger.getLogger(Rights.class.getName());

    public Rights() {
        this._Content = new ArrayList();
    }// -------------- END CONSTRUCTORS ---------------///


    /**
     * Get the list of objects that constitute the content of this element.
     *
     * @return List of {@link MarshallableObject} specializations that represent embedded child elements and text data
     */
    public List getContent() {
        // Hands out the live list, not a copy; edits made through it change what marshal writes.
        return _Content;
    }// -------------- END GET/SET METHODS ---------------///


    /**
     * Empties the content collection. This should be called before enumerating through {@link #getContent} for use when processing
     * the {@link #getContent} property as "Any" and you are no longer interested in the current contents of the collection.
     */
    public void emptyContent() {
        // Replaces the list instead of clearing it, so a list a caller got earlier from getContent
        // keeps its old items and is detached from this object.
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
     * Empty body: no ordering, count or type checks are made on the content here.
     */
    public void validate(Validator validator)
        throws StructureValidationException
    {
    }// -------------- END METHOD ---------------///


    public void marshal(Marshaller marshaller)
        throws IOException
    {
        XMLWriter w = marshaller.writer();
        // One prefix lookup per call, reused for the start and end tags so they always pair up.
        String ns = marshaller.getNamespacePrefix(NAMESPACE);
        w.start(ns, TAG);
        LOG.finest("Marshalling Sequence (cost?, copyrightandotherrestrictions?, description?, **Any)");
        for(Iterator i = _Content.iterator(); i.hasNext(); marshaller.marshal((MarshallableObject)i.next()));
        w.end(ns, TAG);
    }// -------------- END METHOD ---------------///


    public void unmarshal(Unmarshaller u)
        throws UnmarshalException
    {
        Element e = u.getRootElement();
        // Compares the local name only, so a rights element from any namespace passes; any other
        // name throws before anything is added.
        if (!TAG.equals(e.getLocalName()))
            throw new UnmarshalException((new StringBuffer("Expected rights element and got '")).append(e.getLocalName()).append("' instead").toString());
        // An element without child nodes adds nothing, leaving the current content as it was.
        if (e.hasChildNodes())
        {
            NodeList nl = e.getChildNodes();
            MarshallableObject em = null;
            PCData pcd = null;
            String txt = null;
            // i is one read position shared by all four phases. A phase never rewinds it, so the
            // node a phase stops on is the first one the next phase sees.
            int i = 0;
            int sl = nl.getLength();
            // DOM node types: 1 element, 3 text, 4 CDATA, 8 comment
            {
                LOG.finest("Unmarshalling Sequence (cost?, copyrightandotherrestrictions?, description?, **Any)");
                int seq = 0;
                // Because seq < 1, the sequence body runs exactly once.
                for(; i < sl && seq < 1; seq++)
                {
                    {
                        // found limits this phase to one accepted node, since cost may appear at
                        // most once.
                        int found = 0;
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Entering element loop for cost at nodeIndex ")).append(i).toString());
// Labelled so that a foreign node can exit both nested loops in one step, with i left on that
// node.
costLoop:
                        while(i < sl && found < 1) 
                        {
                            Node node;
                            while(i < sl && (node = nl.item(i)) != null) 
                            {
                                LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in cost?").toString());
                                // A comment is passed over by the i++ at the loop bottom and is
                                // never stored.
                                if(node.getNodeType() == 8)
                                {
                                    LOG.finest("Found a comment node, skipping it");
                                } else
                                if(node.getNodeType() == 3)
                                {
                                    txt = node.getNodeValue().trim();
                                    // Blank text is skipped. Non-blank text is trimmed, wrapped in
                                    // PCData and used as this phase's one item. For example, with
                                    // the children "free" then a cost element, the text fills the
                                    // cost slot; the cost element is passed over by the next two
                                    // phases and reaches the catch-all, which builds it through
                                    // BinderFactory.
                                    if(txt.length() > 0)
                                    {
                                        LOG.finest("Found a Text Node while in the cost loop. Adding it");
                                        pcd = new PCData(txt);
                                        _Content.add(pcd);
                                        i++;
                                        found++;
                                        break;
                                    }
                                } else
                                if(node.getNodeType() == 4)
                                {
                                    LOG.finest("Found a CData Node while in the cost loop. Adding it");
                                    // CDATA is stored with its value untrimmed and also uses up
                                    // the phase's single slot.
                                    CData cdt = new CData(node.getNodeValue());
                                    _Content.add(cdt);
                                    i++;
                                    found++;
                                    break;
                                } else
                                if("cost".equals(node.getLocalName()))
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a cost node at nodeIndex ")).append(i).toString());
                                    // Reached when the local name is cost; the child's namespace
                                    // is not compared.
                                    em = new Cost();
                                    // The child binding parses its element through a fresh
                                    // Unmarshaller before it is stored; an UnmarshalException from
                                    // it escapes this method.
                                    em.unmarshal(new Unmarshaller((Element)node));
                                    _Content.add(em);
                                    i++;
                                    found++;
                                    break;
                                } else
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a '")).append(node.getLocalName()).append("' node inside the cost loop, breaking out").toString());
                                    // Leaves this phase with i unchanged, so the rejected node is
                                    // offered to the next phase.
                                    break costLoop;
                                }
                                // Only comments and blank text reach this increment; accepting
                                // branches advance i themselves.
                                i++;
                            }
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Leaving element loop for cost at nodeIndex ")).append(i).toString());
                    }
                    {
                        int found = 0;
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Entering element loop for copyrightandotherrestrictions at nodeIndex ")).append(i).toString());
copyrightLoop:
                        while(i < sl && found < 1) 
                        {
                            Node node;
                            while(i < sl && (node = nl.item(i)) != null) 
                            {
                                LOG.finest((new StringBuffer("Working on nodeIndex:")).append(i).append(" type:").append(node.getNodeName()).append(" in copyrightandotherrestrictions?").toString());
                                if(node.getNodeType() == 8)
                                {
                                    LOG.finest("Found a comment node, skipping it");
                                } else
                                if(node.getNodeType() == 3)
                                {
                                    txt = node.getNodeValue().trim();
                                    if(txt.length() > 0)
                                    {
                                        LOG.finest("Found a Text Node while in the copyrightandotherrestrictions loop. Adding it");
                                        pcd = new PCData(txt);
                                        _Content.add(pcd);
                                        i++;
                                        found++;
                                        break;
                                    }
                                } else
                                if(node.getNodeType() == 4)
                                {
                                    LOG.finest("Found a CData Node while in the copyrightandotherrestrictions loop. Adding it");
                                    CData cdt = new CData(node.getNodeValue());
                                    _Content.add(cdt);
                                    i++;
                                    found++;
                                    break;
                                } else
                                if("copyrightandotherrestrictions".equals(node.getLocalName()))
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a copyrightandotherrestrictions node at nodeIndex ")).append(i).toString());
                                    em = new Copyrightandotherrestrictions();
                                    em.unmarshal(new Unmarshaller((Element)node));
                                    _Content.add(em);
                                    i++;
                                    found++;
                                    break;
                                } else
                                {
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest((new StringBuffer("Found a '")).append(node.getLocalName()).append("' node inside the copyrightandotherrestrictions loop, breaking out").toString());
                                    break copyrightLoop;
                                }
                                i++;
                            }
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer("Leaving element loop for copyrightandotherrestrictions at nodeIndex ")).append(i).toString());
                    }
                    {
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
                        LOG.finest("Unmarshalling Sequence **Any");
                        int anySeq = 0;
                        LOG.finest("Unmarshalling Sequence **Any");
                        // Runs once, from the first node none of the three named phases accepted.
                        // Unlike those phases it has no found limit, so it keeps taking nodes
                        // until one is rejected or the children run out.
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
                                    // Comments and blank text drop to the i++ below. Non-blank
                                    // text, CDATA and elements of any name are kept.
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
                                                // The binding is looked up by the child's namespace
                                                // URI and local name; the returned object unmarshals
                                                // the child and is stored as returned.
                                                MarshallableRootElement root = BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                                                root.unmarshal(new Unmarshaller((Element)node));
                                                _Content.add(root);
                                                i++;
                                                found++;
                                                break;
                                            }
                                            // Any other node type, such as a processing
                                            // instruction, ends the catch-all. That node and all
                                            // later siblings are left out of _Content, and no
                                            // error is raised.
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
                                    // Steps past comments and blank text.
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
     * Creates a fresh instance and fills it from the stream; the stream's element must be named
     * rights, or UnmarshalException is thrown.
     */
    public static Rights unmarshal(InputStream in)
        throws UnmarshalException
    {
        Rights e = new Rights();
        e.unmarshal(new Unmarshaller(in));
        return e;
    }// -------------- END METHOD ---------------///


    /**
     * Returns the superclass hash as it is; the content list adds nothing here.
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
