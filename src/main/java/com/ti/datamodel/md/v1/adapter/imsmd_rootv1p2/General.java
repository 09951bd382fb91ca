/*
 * Converts a "general" XML element to and from one ordered list of child objects. unmarshal walks
 * the root element's DOM children with a single shared index. It passes through nine per-name
 * loops in a fixed order (identifier, title, catalogentry, language, description, keyword,
 * coverage, structure, aggregationlevel) and then a catch-all loop. As it goes, it appends each
 * child object, trimmed text or CDATA section to the content list. marshal writes the start tag,
 * marshals each list item in list order and writes the end tag, so list order is output order.
 * That list is the only instance state the methods share.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.CData;
import com.ti.xml.binder.bind.PCData;

import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every child, whatever its kind, is kept in the one list rather than in per-name fields, so
 * document order survives a read followed by a write; finding a given child means scanning the
 * list and checking each item's type.
 */
public class General extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IGeneral, Cloneable, java.io.Serializable {

    /**
     * Holds children in document order: Identifier, Title and the other per-name types, PCData for
     * non-blank trimmed text, CData for CDATA sections, and whatever BinderFactory.create returns
     * in the catch-all part. The list is raw, so any object can be added, but marshal casts every
     * item to MarshallableObject.
     */
    private java.util.ArrayList _Content;

    /**
     * Returned by namespace(); marshal passes the same URI, written as a literal, to
     * getNamespacePrefix.
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Equals the element name that marshal writes and unmarshal requires on the root element,
     * although both use their own literal rather than this constant.
     */
    public final static String TAG = "general";
    /**
     * Only FINEST-level messages are logged here, so the trace of the unmarshal walk appears only
     * when this logger is set to FINEST.
     */
    private static final Logger LOG = Logger.getLogger(General.class.getName());

    /**
     * Starts with an empty, non-null list, so getContent and marshal work on a fresh instance;
     * marshal then writes an empty general element.
     */
    public General() {
        super();
        _Content = new java.util.ArrayList();
    }


    /**
     * Returns the live list, not a copy: adding or removing items changes what marshal writes
     * next.
     */
    public java.util.List getContent() {
        return this._Content;
    }


    /**
     * Replaces the list instead of clearing it, so a list obtained earlier from getContent keeps
     * its items and is detached from this object. unmarshal appends without clearing, so call this
     * first when reading into an instance that already has content.
     */
    public void emptyContent() {
        this._Content = new java.util.ArrayList();
    }

    /**
     * The body is empty, so no local checks are made and the declared exception is never thrown
     * from here.
     */
    public void validateThis()
        throws com.ti.xml.binder.bind.LocalValidationException
    {
    }

    /**
     * Also empty: the validator is not consulted and the children in the list are not validated
     * through this object.
     */
    public void validate(com.ti.xml.binder.bind.Validator validator)
        throws com.ti.xml.binder.bind.StructureValidationException
    {
    }

    /**
     * Nothing here reorders items into the identifier, title, catalogentry sequence, so a list
     * built out of that order is written out of that order.
     */
    public void marshal(com.ti.xml.binder.bind.Marshaller marshaller)
        throws java.io.IOException
    {
        // All output for this element and its children goes through the writer the marshaller
        // owns.
        com.ti.xml.binder.marshal.XMLWriter             writer;
        writer = marshaller.writer();
        // The prefix is looked up per call for this namespace URI, so the element is written under
        // whatever prefix the marshaller has bound to it.
        String _NS = marshaller.getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");

        // start and end use the same prefix and name; every child is written between them, nested
        // inside general.
        writer.start(_NS, "general");
        LOG.finest("Marshalling Sequence (identifier?, title?, catalogentry*, language*, description*, keyword*, coverage*, structure?, aggregationlevel?, **Any)");

        // Each item is handed back to the marshaller, which writes the child's own element or
        // text.
        Iterator iterator = _Content.iterator();
        while (iterator.hasNext()) {
            Object node = iterator.next();
            // An item that is not a MarshallableObject makes this cast throw ClassCastException
            // after the start tag has already been written.
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject)node);
        }

        // Runs only if every child marshalled without exception; an IOException from a child
        // leaves the element unclosed in the writer.
        writer.end(_NS, "general");
    }

    /**
     * Reads only the root element's direct children; each recognised child element gets its own
     * Unmarshaller over that element, so deeper levels are read by the child types. Results are
     * appended to whatever the list already holds.
     */
    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller)
        throws com.ti.xml.binder.bind.UnmarshalException
    {
        // The Unmarshaller supplies the DOM element this object is read from.
        org.w3c.dom.Element elem = unmarshaller.getRootElement();
        // Only the local name is compared, so a general element in any namespace, or in none, is
        // accepted; any other name throws before the list is touched.
        if (!"general".equals(elem.getLocalName())) {
            throw new com.ti.xml.binder.bind.UnmarshalException("Expected general element and got '" + elem.getLocalName() + "' instead");
        }
        // An element with no children leaves the list unchanged and returns normally.
        if (elem.hasChildNodes()) {
            org.w3c.dom.Node node;
            org.w3c.dom.NodeList children = elem.getChildNodes();
            // childcount is read once; the code below only reads nodes and never removes them, so
            // indexes up to childcount stay valid.
            int childcount = children.getLength();

            // i is the single cursor shared by every loop below. Each loop starts where the
            // previous one stopped, so a node taken by one loop is never seen again, and the node
            // a loop stops on is offered to the next loop.
            int i = 0;

            // This is the order the named loops below match in; a child that arrives out of this
            // order falls through to the catch-all part.
            LOG.finest("Unmarshalling Sequence (identifier?, title?, catalogentry*, language*, description*, keyword*, coverage*, structure?, aggregationlevel?, **Any)");

           // identifier?, title?, catalogentry*, language*, description*, keyword*, coverage*, structure?, aggregationlevel?

            // this is an elements sequence! 

            for (int curSequenceIndex = 0; (i < childcount) && (curSequenceIndex < 1); curSequenceIndex++) {

                // The enclosing for loop runs its body at most once, and only when at least one
                // child exists. i1 counts what the identifier loop takes; the outer while allows
                // at most one item, matching the optional marker.
                int i1 = 0;
                // The isLoggable guard keeps the message string from being built when FINEST is
                // off; the unguarded finest calls below pass constant strings, which cost nothing
                // to build.
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for identifier at nodeIndex " + i);
                }
                // Ends when the children run out, when one item has been taken, or at break loop1
                // on a node that does not belong here.
                loop1: while ((i < childcount) && (i1 < 1)) {

                    // The inner loop keeps going over comments and text without rechecking i1.
                    // Several non-blank text nodes in a row are therefore all added here, and an
                    // identifier element after them is still taken in the same pass.
                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in identifier?");
                        }

                        // Comments are dropped: nothing is added and the cursor moves on.
                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            // Advancing i before continue is what moves past the comment; without
                            // it the inner loop would read the same node again and never end.
                            i++;
                            continue;
                        }

                        // Whitespace-only text, such as indentation between elements, trims to an
                        // empty string and is skipped without counting. A node holding a newline
                        // and four spaces is skipped, while " abc " is stored as PCData "abc".
                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the identifier loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                // Non-blank text counts as this loop's item, but the continue
                                // below keeps scanning rather than ending the loop.
                                i1++;
                            }
                            // i advances for blank and non-blank text alike, so whitespace never
                            // stops a loop.
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the identifier loop. Adding it");
                            // CDATA is stored untrimmed and counts as the item.
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i1++;
                            i++;
                            // The break returns to the outer while, which sees i1 equal to 1 and
                            // hands over to the title loop.
                            break;
                        }


                        // Elements are matched by local name only; the namespace is not checked.
                        if ("identifier".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a identifier node at nodeIndex " + i);
                            }
                            Identifier ch = new Identifier();
                            // The child reads itself from a new Unmarshaller rooted at this node.
                            // An UnmarshalException from it leaves this method, and the items
                            // already appended stay in the list.
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i1++;
                            i++;
                            // Returns to the outer while, which now exits because i1 is 1. A
                            // second identifier is then met by the title loop, which stops on it,
                            // and it ends up in the catch-all part.
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the identifier loop, breaking out");
                            }
                            // A different element, or a node of another type such as a processing
                            // instruction, ends this loop without advancing i, so the same node is
                            // offered to the title loop next.
                            break loop1;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for identifier at nodeIndex " + i);
                }


                // Same pattern as the identifier loop, for at most one title element.
                int i2 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for title at nodeIndex " + i);
                }
                // Ends after one title, CDATA section or CDATA-free run of text, or on the first
                // node that is none of these.
                loop2: while ((i < childcount) && (i2 < 1)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in title?");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the title loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i2++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the title loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i2++;
                            i++;
                            break;
                        }


                        if ("title".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a title node at nodeIndex " + i);
                            }
                            Title ch = new Title();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i2++;
                            i++;
                            // The break reaches the outer while, which exits now that i2 is 1.
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the title loop, breaking out");
                            }
                            // The stop node stays at i for the catalogentry loop.
                            break loop2;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for title at nodeIndex " + i);
                }


                // Unlike the optional loops, catalogentry may repeat: i3 is counted but does not
                // limit the outer while.
                int i3 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for catalogentry at nodeIndex " + i);
                }
                // Repeats until a node that is not a comment, text, CDATA section or catalogentry
                // element is met, or the children run out.
                loop3: while ((i < childcount)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in catalogentry*");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the catalogentry loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i3++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the catalogentry loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i3++;
                            i++;
                            break;
                        }


                        if ("catalogentry".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a catalogentry node at nodeIndex " + i);
                            }
                            Catalogentry ch = new Catalogentry();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i3++;
                            i++;
                            // Breaking the inner loop only returns to the outer while, which
                            // starts the scan again for the next catalogentry.
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the catalogentry loop, breaking out");
                            }
                            // The stop node stays at i for the language loop.
                            break loop3;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for catalogentry at nodeIndex " + i);
                }


                // language, description, keyword and coverage follow, each repeating like
                // catalogentry. The order of these loops fixes which children land in their own
                // types and which fall through to the catch-all part, so moving one changes the
                // result for the same input.
                int i4 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for language at nodeIndex " + i);
                }
                // Same unlimited loop as catalogentry; it ends only on a non-language element,
                // another node type, or the end of the children.
                loop4: while ((i < childcount)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in language*");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the language loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i4++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the language loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i4++;
                            i++;
                            break;
                        }


                        if ("language".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a language node at nodeIndex " + i);
                            }
                            Language ch = new Language();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i4++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the language loop, breaking out");
                            }
                            break loop4;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for language at nodeIndex " + i);
                }


                // Worked example with children description, keyword, description: this loop takes
                // the first description and stops on keyword. The keyword loop takes keyword and
                // stops on the second description. No later named loop accepts it, so it is
                // created in the catch-all part.
                int i5 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for description at nodeIndex " + i);
                }
                loop5: while ((i < childcount)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in description*");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the description loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i5++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the description loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i5++;
                            i++;
                            break;
                        }


                        if ("description".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a description node at nodeIndex " + i);
                            }
                            Description ch = new Description();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i5++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the description loop, breaking out");
                            }
                            break loop5;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for description at nodeIndex " + i);
                }


                // Repeating loop for keyword, same pattern as catalogentry.
                int i6 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for keyword at nodeIndex " + i);
                }
                loop6: while ((i < childcount)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in keyword*");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the keyword loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i6++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the keyword loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i6++;
                            i++;
                            break;
                        }


                        if ("keyword".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a keyword node at nodeIndex " + i);
                            }
                            Keyword ch = new Keyword();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i6++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the keyword loop, breaking out");
                            }
                            break loop6;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for keyword at nodeIndex " + i);
                }


                // Repeating loop for coverage, the last of the repeating named loops.
                int i7 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for coverage at nodeIndex " + i);
                }
                loop7: while ((i < childcount)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in coverage*");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the coverage loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i7++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the coverage loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i7++;
                            i++;
                            break;
                        }


                        if ("coverage".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a coverage node at nodeIndex " + i);
                            }
                            Coverage ch = new Coverage();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i7++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the coverage loop, breaking out");
                            }
                            break loop7;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for coverage at nodeIndex " + i);
                }


                // structure and aggregationlevel are optional again: at most one element each,
                // through the same count-limited loop as identifier and title.
                int i8 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for structure at nodeIndex " + i);
                }
                // i8 below 1 ends this loop after one structure, so a second structure is left for
                // the catch-all part.
                loop8: while ((i < childcount) && (i8 < 1)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in structure?");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the structure loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i8++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the structure loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i8++;
                            i++;
                            break;
                        }


                        if ("structure".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a structure node at nodeIndex " + i);
                            }
                            Structure ch = new Structure();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i8++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the structure loop, breaking out");
                            }
                            break loop8;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for structure at nodeIndex " + i);
                }


                // Last named loop; whatever node it stops on is where the catch-all part begins.
                int i9 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for aggregationlevel at nodeIndex " + i);
                }
                // Limited to one item, like the structure loop above.
                loop9: while ((i < childcount) && (i9 < 1)) {

                    while ((i < childcount) && (node = children.item(i)) != null) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in aggregationlevel?");
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                            // ignore comments
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue;
                        }

                        if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                            // TEXTNODE
                            String content = node.getNodeValue().trim();
                            if (content.length() > 0) {
                                // found a text node
                                LOG.finest("Found a Text Node while in the aggregationlevel loop. Adding it");
                                PCData data = new PCData(content);
                                _Content.add(data);
                                i9++;
                            }
                            i++;
                            continue;
                        } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                            // CDATA
                            LOG.finest("Found a CData Node while in the aggregationlevel loop. Adding it");
                            CData data = new CData(node.getNodeValue());
                            _Content.add(data);
                            i9++;
                            i++;
                            break;
                        }


                        if ("aggregationlevel".equals(node.getLocalName())) {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a aggregationlevel node at nodeIndex " + i);
                            }
                            Aggregationlevel ch = new Aggregationlevel();
                            ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                            _Content.add(ch);

                            i9++;
                            i++;
                            break;
                        } else {

                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + node.getLocalName() + "' node inside the aggregationlevel loop, breaking out");
                            }
                            break loop9;
                        }
                    }
                }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for aggregationlevel at nodeIndex " + i);
                }

                // Reached in the single pass of the enclosing for loop, whatever the named loops
                // consumed.
                LOG.finest("Unmarshalling Sequence **Any");


                // The catch-all part starts at the first node that none of the nine named loops
                // accepted.
                LOG.finest("Unmarshalling Sequence **Any");
                // **Any
                for (int ri10 = 0; (i < childcount) && (ri10 < 1); ri10++) {

                    // The loop over ri10 runs at most once, and only if nodes remain. i10Count
                    // counts what the catch-all part takes but limits nothing.
                    int i10Count = 0;

                    // Each break from the inner for returns here and scanning resumes at i; only
                    // running out of children or break loop10Any ends it.
                    loop10Any: while ((i < childcount)) {

                        // Here i advances in the for header, so continue skips a node. The paths
                        // that take a node add 1 themselves before break, because break skips the
                        // header's increment.
                        for (; (i < childcount) && (node = children.item(i)) != null; i++) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in **Any");
                            }

                            // Comments are skipped without the log message the named loops write.
                            if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                                // ignore comments
                                continue;
                            }

                            if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                                // if this is a text node, we treat it similar as a basic type
                                // TEXTNODE
                                String content = node.getNodeValue().trim();
                                // Non-blank text is stored trimmed, as in the named loops.
                                if (content.length() > 0) {
                                    // found a text node
                                    PCData data = new PCData(content);
                                    _Content.add(data);
                                    i10Count++;
                                    // Advanced by hand because the break below skips the for
                                    // header's increment.
                                    i++;
                                    break;
                                }
                                // Blank text is skipped through continue, which advances i in the
                                // for header.
                                continue;

                            } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                                // CDATA
                                CData data = new CData(node.getNodeValue());
                                // CDATA is stored untrimmed, as above.
                                _Content.add(data);
                                i10Count++;
                                i++;
                                break;
                            }

                                // Any element is accepted here, whatever its name or namespace;
                                // this is where out-of-order and unknown children end up. A node
                                // of another type, such as a processing instruction, falls through
                                // to break loop10Any, and every child after it is left unread.
                                if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                                    // The object type is chosen by BinderFactory from the node's
                                    // namespace URI and local name.
                                    com.ti.xml.binder.bind.MarshallableRootElement ch = com.ti.xml.binder.BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                                    // The created object reads the element itself, as the named
                                    // children above do.
                                    ch.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((org.w3c.dom.Element)node));
                                    _Content.add(ch);
                                    i10Count++;
                                    i++;
                                    // Returns to the outer while so scanning continues with the
                                    // next child.
                                    break;
                                }

                            // any other node type ends the sequence
                            break loop10Any;
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an Unmarshaller over the stream and reads into a fresh instance, so the stream's root
     * element must be named general or UnmarshalException is thrown.
     */
    public static com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.General unmarshal(InputStream in) throws com.ti.xml.binder.bind.UnmarshalException {
        General obj = new General();
        obj.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(in));
        return obj;
    }

    /**
     * Delegates to the superclass; the content list takes no part in the hash.
     */
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    /**
     * Returns the same namespace URI that marshal asks the marshaller to map to a prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }

}
