/*
 * Maps an element whose local name is "educational" between a DOM tree and objects, keeping every
 * child as one entry of a single ordered content list. Unmarshalling checks the root's local name,
 * then walks the child nodes with one shared cursor through a fixed series of per-element sections
 * in sequence order. Each section turns matching children into their own binder objects, and a
 * final catch-all section creates objects through BinderFactory for elements that no named section
 * took. Marshalling writes the start tag, each list entry in list order and the end tag, so list
 * order is output order. Both validation hooks are empty, so nothing enforces that a list built in
 * code follows the sequence.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEducational;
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
 * Keeps no separate field per child kind. Every child, whatever its type, lives in the one content
 * list that marshal writes from and unmarshal appends to, and callers read or edit that list
 * directly.
 */
public class Educational
    extends MarshallableObject
    implements IEducational, Cloneable, Serializable
{

    /**
     * Raw list shared by marshal and unmarshal, holding PCData, CData, child binder objects and
     * factory-created elements in document order. Marshal casts every entry to MarshallableObject,
     * so any other type of entry makes marshal throw ClassCastException.
     */
    private ArrayList content = new ArrayList();
    /**
     * Returned by namespace() and passed to the marshaller to look up the prefix for the tag.
     * Unmarshal never compares it with the namespace of the element it reads.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Written by marshal and required of the root's local name by unmarshal. Being public, other
     * classes can refer to the element name without hard-coding it.
     */
    public static final String TAG = "educational";
    /**
     * Logger named after this class. All trace output here is at FINEST, and only some calls check
     * isLoggable before building their message.
     */
    private static final Logger LOG = Logger.getLogger(com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Educational.class.getName());

/** Getters **/
    public List getContent()
    {
        // Returns the live list, not a copy, so entries a caller adds or removes change what
        // marshal writes. A list obtained here before emptyContent is detached afterwards and no
        // longer affects this object.
        return content;
    }

    public void emptyContent()
    {
        // Swaps in a new list instead of clearing the old one, so earlier getContent results keep
        // their entries. Unmarshal only appends, so call this first to reuse an object for a
        // second parse without doubling its content.
        content = new ArrayList();
    }

    /**
     * Performs no checks and never throws, so any mix of entries passes local validation.
     */
    public void validateThis()
        throws LocalValidationException
    {
    }

    /**
     * The validator is not consulted either. Content added out of sequence order, or of unexpected
     * kinds, is accepted here.
     */
    public void validate(Validator validator)
        throws StructureValidationException
    {
    }

    /**
     * Output is the start tag, then each entry's own marshalled form, then the end tag. Entries
     * are written exactly in list order with nothing inserted between them, so text kept by
     * unmarshal reappears only at the list position where it was stored.
     */
    public void marshal(Marshaller marshaller)
        throws IOException
    {
        XMLWriter writer = marshaller.writer();
        // The prefix is looked up from the marshaller each time, so the same object can be written
        // with different prefixes by marshallers that map the namespace differently.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(prefix, TAG);
        LOG.finest("Marshalling Sequence (interactivitytype?, learningresourcetype*, interactivitylevel?, semanticdensity?, intendedenduserrole*, context*, typicalagerange*, difficulty?, typicallearningtime?, description?, language*, **Any)");
        MarshallableObject content_item;
        // The update clause marshals the item the body has just cast. Each entry is therefore cast
        // before it is written, and an entry that is not a MarshallableObject stops marshalling
        // after the start tag has already gone out.
        for(Iterator i = content.iterator(); i.hasNext(); marshaller.marshal(content_item))
            content_item = (MarshallableObject)i.next();

        // Uses the same prefix and tag as the start tag, so the two always match.
        writer.end(prefix, TAG);
    }

    /**
     * Fills the content list from the unmarshaller's root element, appending to whatever the list
     * already holds. Children are consumed in one forward pass: nodeIndex only moves ahead, and
     * each section either takes nodes or hands the current node to the next section untouched.
     */
    public void unmarshal(Unmarshaller unmarshaller)
        throws UnmarshalException
    {
        Element root = unmarshaller.getRootElement();
        // Only the local name is compared, so an educational element in any namespace, or with any
        // prefix, is accepted. Any other name raises UnmarshalException, and the message quotes
        // the name that was found.
        if(!TAG.equals(root.getLocalName()))
            throw new UnmarshalException((new StringBuffer()).append("Expected educational element and got '").append(root.getLocalName()).append("' instead").toString());
        // An element with no children leaves the list unchanged and returns without error.
        if(root.hasChildNodes())
        {
            // The child list holds text, comments and CDATA as well as elements, which is why
            // every section below sorts nodes by type before it looks at names.
            NodeList content_list = root.getChildNodes();
            Object content_item = null;
            // Shared cursor for every section below. Each section starts exactly where the
            // previous one stopped, and the length is read once because the node list is not
            // changed during the pass.
            int nodeIndex = 0;
            int nodeListLength = content_list.getLength();
            LOG.finest("Unmarshalling Sequence (interactivitytype?, learningresourcetype*, interactivitylevel?, semanticdensity?, intendedenduserrole*, context*, typicalagerange*, difficulty?, typicallearningtime?, description?, language*, **Any)");
            // The bound content_counter < 1 lets this body run at most once. It wraps the whole
            // sequence and is skipped entirely if no children remain.
            for(int content_counter = 0; nodeIndex < nodeListLength && content_counter < 1; content_counter++)
            {
                // Counts the entries taken by the current section. Optional sections stop once it
                // reaches 1, repeating sections never test it, and it is reset to zero between
                // sections.
                int elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for interactivitytype at nodeIndex ").append(nodeIndex).toString());
label1:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    // The null test cannot fail while nodeIndex is below the length. It exists so
                    // that node can be assigned inside the loop condition.
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in interactivitytype?").toString());
                        // Type 8 is a DOM comment node. Comments are dropped, not stored, so a
                        // parse-then-marshal round trip loses them.
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            // Text is trimmed before the length check, so a node holding only
                            // spaces and newlines counts as empty. Non-empty text is stored in its
                            // trimmed form.
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the interactivitytype loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                // The inner loop continues after this increment instead of
                                // breaking. A text node followed by an interactivitytype element
                                // therefore adds both in this section, leaving the counter at 2,
                                // because the limit of 1 is checked only after the inner loop
                                // breaks.
                                elementLoopCounter++;
                            }
                            // Whitespace-only text is consumed here without adding anything, which
                            // is how indentation between elements disappears from the list.
                            nodeIndex++;
                            continue;
                        }
                        // Type 4 is a DOM CDATA section; its value is kept untrimmed. It fills the
                        // optional slot and breaks, so an interactivitytype element right after it
                        // is not taken by this section and falls through to later ones.
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the interactivitytype loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        // Matched by local name only, without checking the namespace of the child.
                        if("interactivitytype".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a interactivitytype node at nodeIndex ").append(nodeIndex).toString());
                            Interactivitytype currentItem = new Interactivitytype();
                            // The child is parsed by its own Unmarshaller over that element, so
                            // its parse cannot move this method's cursor. Here nodeIndex advances
                            // by exactly one.
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the interactivitytype loop, breaking out").toString());
                        // Any other node, including an element that belongs to a later section,
                        // ends this section without advancing nodeIndex, so the next section sees
                        // the same node first.
                        break label1;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for interactivitytype at nodeIndex ").append(nodeIndex).toString());
                // Reset so the next section starts counting from zero.
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for learningresourcetype at nodeIndex ").append(nodeIndex).toString());
label2:
                while(nodeIndex < nodeListLength)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in learningresourcetype*").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the learningresourcetype loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the learningresourcetype loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("learningresourcetype".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a learningresourcetype node at nodeIndex ").append(nodeIndex).toString());
                            Learningresourcetype currentItem = new Learningresourcetype();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the learningresourcetype loop, breaking out").toString());
                        break label2;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for learningresourcetype at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for interactivitylevel at nodeIndex ").append(nodeIndex).toString());
label3:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in interactivitylevel?").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the interactivitylevel loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the interactivitylevel loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("interactivitylevel".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a interactivitylevel node at nodeIndex ").append(nodeIndex).toString());
                            Interactivitylevel currentItem = new Interactivitylevel();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the interactivitylevel loop, breaking out").toString());
                        break label3;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for interactivitylevel at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for semanticdensity at nodeIndex ").append(nodeIndex).toString());
label4:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in semanticdensity?").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the semanticdensity loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the semanticdensity loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("semanticdensity".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a semanticdensity node at nodeIndex ").append(nodeIndex).toString());
                            Semanticdensity currentItem = new Semanticdensity();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the semanticdensity loop, breaking out").toString());
                        break label4;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for semanticdensity at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for intendedenduserrole at nodeIndex ").append(nodeIndex).toString());
label5:
                while(nodeIndex < nodeListLength)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in intendedenduserrole*").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the intendedenduserrole loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the intendedenduserrole loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("intendedenduserrole".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a intendedenduserrole node at nodeIndex ").append(nodeIndex).toString());
                            Intendedenduserrole currentItem = new Intendedenduserrole();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the intendedenduserrole loop, breaking out").toString());
                        break label5;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for intendedenduserrole at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for context at nodeIndex ").append(nodeIndex).toString());
label6:
                while(nodeIndex < nodeListLength)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in context*").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the context loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the context loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("context".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a context node at nodeIndex ").append(nodeIndex).toString());
                            Context currentItem = new Context();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the context loop, breaking out").toString());
                        break label6;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for context at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for typicalagerange at nodeIndex ").append(nodeIndex).toString());
label7:
                while(nodeIndex < nodeListLength)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in typicalagerange*").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the typicalagerange loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the typicalagerange loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("typicalagerange".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a typicalagerange node at nodeIndex ").append(nodeIndex).toString());
                            Typicalagerange currentItem = new Typicalagerange();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the typicalagerange loop, breaking out").toString());
                        break label7;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for typicalagerange at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for difficulty at nodeIndex ").append(nodeIndex).toString());
label8:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in difficulty?").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the difficulty loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the difficulty loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("difficulty".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a difficulty node at nodeIndex ").append(nodeIndex).toString());
                            Difficulty currentItem = new Difficulty();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the difficulty loop, breaking out").toString());
                        break label8;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for difficulty at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for typicallearningtime at nodeIndex ").append(nodeIndex).toString());
label9:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in typicallearningtime?").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the typicallearningtime loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the typicallearningtime loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("typicallearningtime".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a typicallearningtime node at nodeIndex ").append(nodeIndex).toString());
                            Typicallearningtime currentItem = new Typicallearningtime();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the typicallearningtime loop, breaking out").toString());
                        break label9;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for typicallearningtime at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for description at nodeIndex ").append(nodeIndex).toString());
label10:
                while(nodeIndex < nodeListLength && elementLoopCounter < 1)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in description?").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the description loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the description loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("description".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a description node at nodeIndex ").append(nodeIndex).toString());
                            Description currentItem = new Description();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the description loop, breaking out").toString());
                        break label10;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for description at nodeIndex ").append(nodeIndex).toString());
                elementLoopCounter = 0;
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Entering element loop for language at nodeIndex ").append(nodeIndex).toString());
label11:
                while(nodeIndex < nodeListLength)
                {
                    Node node;
                    while(nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null)
                    {
                        LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in language*").toString());
                        if(node.getNodeType() == 8)
                        {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 3)
                        {
                            String nodeValue = node.getNodeValue().trim();
                            if(nodeValue.length() > 0)
                            {
                                LOG.finest("Found a Text Node while in the language loop. Adding it");
                                PCData data = new PCData(nodeValue);
                                content.add(data);
                                elementLoopCounter++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        if(node.getNodeType() == 4)
                        {
                            LOG.finest("Found a CData Node while in the language loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            content.add(data);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if("language".equals(node.getLocalName()))
                        {
                            if(LOG.isLoggable(Level.FINEST))
                                LOG.finest((new StringBuffer()).append("Found a language node at nodeIndex ").append(nodeIndex).toString());
                            Language currentItem = new Language();
                            currentItem.unmarshal(new Unmarshaller((Element)node));
                            content.add(currentItem);
                            elementLoopCounter++;
                            nodeIndex++;
                            break;
                        }
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest((new StringBuffer()).append("Found a '").append(node.getLocalName()).append("' node inside the language loop, breaking out").toString());
                        break label11;
                    }
                }
                if(LOG.isLoggable(Level.FINEST))
                    LOG.finest((new StringBuffer()).append("Leaving element loop for language at nodeIndex ").append(nodeIndex).toString());
                LOG.finest("Unmarshalling Sequence **Any");
                LOG.finest("Unmarshalling Sequence **Any");
                // Catch-all for whatever the named sections left; its body runs at most once. In
                // the [difficulty, context] example, context at index 1 arrives here and is built
                // through BinderFactory rather than by the context section.
                for(int any_counter = 0; nodeIndex < nodeListLength && any_counter < 1; any_counter++)
                {
                    int any_loop_item_count = 0;
// Restarts the inner for loop after each stored entry. It ends when the children run out or when a
// node type that is not handled is met.
label12:
                    while(nodeIndex < nodeListLength)
                    {
                        Node node;
                        // Skipped nodes advance the cursor through the for update. A stored entry
                        // advances it explicitly before breaking, because break skips the update,
                        // so each node is still passed exactly once.
                        for(; nodeIndex < nodeListLength && (node = content_list.item(nodeIndex)) != null; nodeIndex++)
                        {
                            LOG.finest((new StringBuffer()).append("Working on nodeIndex:").append(nodeIndex).append(" type:").append(node.getNodeName()).append(" in **Any").toString());
                            // Comments are skipped silently here, without the trace message the
                            // named sections log.
                            if(node.getNodeType() == 8)
                                continue;
                            if(node.getNodeType() == 3)
                            {
                                String nodeValue = node.getNodeValue().trim();
                                // Whitespace-only text falls through to the continue below and is
                                // skipped, while non-empty text is stored trimmed, as in the named
                                // sections.
                                if(nodeValue.length() > 0)
                                {
                                    PCData data = new PCData(nodeValue);
                                    content.add(data);
                                    any_loop_item_count++;
                                    nodeIndex++;
                                    break;
                                }
                                continue;
                            }
                            if(node.getNodeType() == 4)
                            {
                                CData data = new CData(node.getNodeValue());
                                content.add(data);
                                any_loop_item_count++;
                                nodeIndex++;
                                break;
                            }
                            // Type 1 is a DOM element. Any element that reaches this point is
                            // accepted, whatever its name or namespace.
                            if(node.getNodeType() == 1)
                            {
                                // Unknown elements are bound through the factory by namespace and local name
                                MarshallableRootElement object = BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                                // The created object parses the element with its own Unmarshaller,
                                // just as the named sections do for their child types.
                                object.unmarshal(new Unmarshaller((Element)node));
                                content.add(object);
                                any_loop_item_count++;
                                nodeIndex++;
                                break;
                            }
                            // Any other node type, such as a processing instruction or an entity
                            // reference, ends unmarshalling. The children after it are left
                            // unread, and no exception is raised.
                            break label12;
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point that parses a stream in one call. The fresh instance starts with an empty list,
     * so no earlier content is mixed in.
     */
    public static Educational unmarshal(InputStream io)
        throws UnmarshalException
    {
        Educational x = new Educational();
        // The stream is handed to an Unmarshaller, whose root element is what the instance method
        // checks for the educational name.
        Unmarshaller u = new Unmarshaller(io);
        // A root with another local name surfaces here as UnmarshalException, and no instance is
        // returned.
        x.unmarshal(u);
        return x;
    }

    /**
     * Uses MarshallableObject's hash unchanged; this class adds no hashing based on the content
     * list.
     */
    public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Returns the same constant that marshal uses to look up the prefix.
     */
    public String namespace()
    {
        return NAMESPACE;
    }

}
