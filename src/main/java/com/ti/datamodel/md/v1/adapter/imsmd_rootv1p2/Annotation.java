/*
 * Binds one "annotation" XML element to an ordered, mixed list of content: Person, Date and
 * Description children, PCData for non-blank trimmed text, CData for CDATA sections, and any other
 * element created through BinderFactory. unmarshal walks the child nodes with one shared cursor
 * through four phases in a fixed order (person, date, description, then an open wildcard phase).
 * Each item is appended to the content list in document order. marshal writes that list back out,
 * in list order, between the start and end tags. The list is the only state, and getContent hands
 * it out directly, so callers and unmarshal both change the same object.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IAnnotation;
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
 * Annotation describes a personal entity and their comments.
 */
public class Annotation extends MarshallableObject implements IAnnotation,
        Serializable, Cloneable {

    /**
     * Returns the live backing list, not a copy; whatever a caller adds or removes is exactly what
     * marshal will write.
     */
    public List getContent() {
        return this._Content;
    }

    /**
     * Replaces the list instead of clearing it, so a list obtained earlier from getContent keeps
     * its old items and no longer tracks this object.
     */
    public void emptyContent() {
        this._Content = new ArrayList();
    }

    /**
     * Delegates entirely to MarshallableObject; the content list plays no part in the hash.
     */
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    /**
     * Used to look up the prefix when writing and returned by namespace(). The named phases of
     * unmarshal ignore it and match by local name only.
     */
    private static final java.lang.String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * Defines ordered and repeatable content.
     */
    private ArrayList _Content;

    /** This is the XML Tag name associated with this object */
    public static final String TAG = "annotation";

    /** Logger */
    private static final Logger LOG =
            Logger.getLogger(Annotation.class.getName());

    /**
     * Starting with an empty list lets marshal iterate and unmarshal append without null checks;
     * emptyContent keeps the field non-null too.
     */
    public Annotation() {
        super();
        this._Content = new ArrayList();
    }

    /**
     * Empty body, so an empty list or a list in any order passes local validation.
     */
    public void validateThis() throws LocalValidationException {
    }

    public void validate(final Validator validator)
            throws StructureValidationException {
    }

    /**
     * Writes this element to a stream via marshalling
     *
     * @param marshaller
     *            the marshaller used to marshall this instance
     *
     * @throws IOException
     */
    public void marshal(final Marshaller marshaller) throws IOException {
        XMLWriter writer = marshaller.writer();
        // The prefix comes from the marshaller's namespace bindings, not from anything stored on
        // this object.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);

        writer.start(prefix, TAG);

        //-- Marshall all fields regardless of group
        String getGroup = "Sequence (person?, date?, description?, **Any)";
        LOG.finest("Marshalling " + getGroup);
        //-- begin marshall fields
        Object obj;
        // Items are written strictly in list order, so the sequence read by unmarshal, or built by
        // a caller, is preserved on output.
        for (Iterator iterator = this._Content.iterator(); iterator.hasNext();) {
            obj = iterator.next();
            // Each list entry must be castable to MarshallableObject, or marshalling stops with a
            // ClassCastException partway through the element.
            marshaller.marshal((MarshallableObject) obj);
        }
        //-- end marshall fields

        writer.end(prefix, TAG);
    }

    /**
     * Reads this element from the root element of the unmarshaller
     *
     * @param unmarshaller
     *            the unmarshaller used to unmarshall this instance
     *
     * @throws UnmarshalException
     */
    public void unmarshal(final Unmarshaller unmarshaller) throws UnmarshalException {
        // The root element of the given unmarshaller must be this annotation element itself.
        Element element = unmarshaller.getRootElement();

        //-- Validate our current element name
        if (!TAG.equals(element.getLocalName())) {
            // The only error unmarshal raises itself: a root whose local name is not "annotation".
            throw new UnmarshalException("Expected " +
                    TAG +
                    " element and got '" +
                    element.getLocalName() +
                    "' instead");
        }
        // Without children nothing is appended. unmarshal never clears the list, so calling it
        // twice on one instance accumulates both readings.
        if (element.hasChildNodes()) {
            Node child;
            NodeList children = element.getChildNodes();
            // Single cursor shared by all four phases; each phase starts where the previous one
            // stopped.
            int i = 0;
            int length = children.getLength();
            int count;
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Unmarshalling Sequence (person?, date?, description?, **Any)");
            }
            // count < 1 makes the group run at most once; it only scopes the four phases.
            group_loop:        for (count = 0;
                    (i < length) && (count < 1);
                    count++) {

                // -------------------------
                // Element 'person' loop
                // -------------------------
                int person_count = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for person at nodeIndex " +
                            i);
                }
                // The person phase ends after the first person element, the first CDATA section,
                // or the first other element, whichever comes first.
                unmarshalLoop:            while ((i < length) && (person_count < 1)) {

                    child = null;
                    loop:                while ((i < length) && ((child = children.item(i)) != null)) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in person?");
                        }

                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            //-- Do nothing
                            //-- log message regarding comment node
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.TEXT_NODE) {
                            // Only trimmed, non-blank text becomes PCData. Blank text is stepped
                            // over without being counted.
                            String text = child.getNodeValue().trim();
                            if (text.length() > 0) {
                                //-- log message regarding adding text node
                                LOG.finest("Found a Text Node while in the person loop. Adding it");
                                PCData peekObj = new PCData(text);
                                _Content.add(peekObj);
                                // The count rises, but "continue loop" keeps the inner loop going,
                                // and it does not test person_count. So text such as [text,
                                // person] yields a PCData, then a Person, in the same phase.
                                person_count++;
                            }
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            //-- log message regarding adding CData Node
                            LOG.finest("Found a CData Node while in the person loop. Adding it");
                            // CDATA is stored with its raw, untrimmed value, even when blank, and
                            // it ends the person phase.
                            CData peekObj = new CData(child.getNodeValue());
                            _Content.add(peekObj);
                            person_count++;
                            i++;
                            break loop;
                        } else if ("person".equals(child.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a person node at nodeIndex " +
                                        i);
                            }
                            Person peekObj_0 = new Person();
                            // The child is parsed with its own Unmarshaller rooted at itself, then
                            // appended in document position.
                            peekObj_0.unmarshal( new Unmarshaller((Element) child));
                            _Content.add(peekObj_0);
                            person_count++;
                            i++;
                            break loop;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" +
                                        child.getLocalName() +
                                        "' node inside the person loop, breaking out");
                            }
                            // The cursor stays on this node, so the date phase examines it next;
                            // an out-of-order person or unknown element passes on in the same way.
                            break loop;
                        }

                    }
                    break unmarshalLoop;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for person at nodeIndex " +
                            i);
                }

                // -------------------------
                // Element 'date' loop
                // -------------------------
                int date_count = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for date at nodeIndex " +
                            i);
                }
                // Same rules as the person phase. For children [ws, person, ws, date], the person
                // phase stops at i=2, and this phase skips index 2 and adds the Date at index 3.
                unmarshalLoop:            while ((i < length) && (date_count < 1)) {

                    child = null;
                    loop:                while ((i < length) && ((child = children.item(i)) != null)) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in date?");
                        }

                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            //-- Do nothing
                            //-- log message regarding comment node
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.TEXT_NODE) {
                            String text = child.getNodeValue().trim();
                            if (text.length() > 0) {
                                //-- log message regarding adding text node
                                LOG.finest("Found a Text Node while in the date loop. Adding it");
                                PCData peekObj = new PCData(text);
                                _Content.add(peekObj);
                                date_count++;
                            }
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            //-- log message regarding adding CData Node
                            LOG.finest("Found a CData Node while in the date loop. Adding it");
                            CData peekObj = new CData(child.getNodeValue());
                            _Content.add(peekObj);
                            date_count++;
                            i++;
                            break loop;
                        } else if ("date".equals(child.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a date node at nodeIndex " +
                                        i);
                            }
                            // Only the first date in this position is handled here; a later one is
                            // left for the wildcard phase.
                            Date peekObj_0 = new Date();
                            peekObj_0.unmarshal( new Unmarshaller((Element) child));
                            _Content.add(peekObj_0);
                            date_count++;
                            i++;
                            break loop;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" +
                                        child.getLocalName() +
                                        "' node inside the date loop, breaking out");
                            }
                            break loop;
                        }

                    }
                    break unmarshalLoop;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for date at nodeIndex " +
                            i);
                }

                // -------------------------
                // Element 'description' loop
                // -------------------------
                int description_count = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for description at nodeIndex " +
                            i);
                }
                // Same rules again; an element that is not a description passes through unchanged
                // to the wildcard phase.
                unmarshalLoop:            while ((i < length) && (description_count < 1)) {

                    child = null;
                    loop:                while ((i < length) && ((child = children.item(i)) != null)) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in description?");
                        }

                        if (child.getNodeType() == Node.COMMENT_NODE) {
                            //-- Do nothing
                            //-- log message regarding comment node
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.TEXT_NODE) {
                            String text = child.getNodeValue().trim();
                            if (text.length() > 0) {
                                //-- log message regarding adding text node
                                LOG.finest("Found a Text Node while in the description loop. Adding it");
                                PCData peekObj = new PCData(text);
                                _Content.add(peekObj);
                                description_count++;
                            }
                            i++;
                            continue loop;
                        } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                            //-- log message regarding adding CData Node
                            LOG.finest("Found a CData Node while in the description loop. Adding it");
                            CData peekObj = new CData(child.getNodeValue());
                            _Content.add(peekObj);
                            description_count++;
                            i++;
                            break loop;
                        } else if ("description".equals(child.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a description node at nodeIndex " +
                                        i);
                            }
                            // Appended after any person and date items, so the list order follows
                            // the order of the children.
                            Description peekObj_0 = new Description();
                            peekObj_0.unmarshal( new Unmarshaller((Element) child));
                            _Content.add(peekObj_0);
                            description_count++;
                            i++;
                            break loop;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" +
                                        child.getLocalName() +
                                        "' node inside the description loop, breaking out");
                            }
                            break loop;
                        }

                    }
                    break unmarshalLoop;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for description at nodeIndex " +
                            i);
                }

                // -------------
                // wildcard loop
                // -------------
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Unmarshalling Sequence **Any");
                    LOG.finest("Unmarshalling Sequence **Any");
                }
                // j0 < 1 runs the wildcard phase once. Inside it, every remaining comment, text,
                // CDATA and element node is taken until the children run out.
                for (int j0 = 0;
                (i < length) && (j0 < 1);
                j0++) {
                    int wildcard_count = 0;
                    // Continues until the cursor reaches the end of the children or the inner loop
                    // breaks out of it on an unsupported node type.
                    wildcard_loop:                while (i < length) {
                        outer:                    while ((i < length) && ((child = children.item(i)) != null)) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Working on nodeIndex:" + i + " type:" + child.getNodeName() + " in **Any");
                            }

                            // Comments are skipped and never reach the content list.
                            if (child.getNodeType() == Node.COMMENT_NODE) {
                                //-- do nothing
                                i++;
                                continue outer;
                            } else if (child.getNodeType() == Node.TEXT_NODE) {
                                // As in the named phases, only non-blank trimmed text is kept;
                                // whitespace between elements is dropped.
                                String text = child.getNodeValue().trim();
                                if (text.length() > 0) {
                                    PCData peekObj = new PCData(text);
                                    _Content.add(peekObj);
                                    wildcard_count++;
                                    i++;
                                    continue outer;
                                }
                                //-- skip blank text
                                i++;
                                continue outer;
                            } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                                // CDATA here is kept unconditionally and untrimmed, even when
                                // blank.
                                CData peekObj = new CData(child.getNodeValue());
                                _Content.add(peekObj);
                                wildcard_count++;
                                i++;
                                continue outer;
                            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                                //-- dispatch to BinderFactory to unmarshal any element found here.
                                MarshallableRootElement peekObj = BinderFactory.create(child.getNamespaceURI(), child.getLocalName());
                                // The factory chooses the binding from the child's namespace URI
                                // and local name, unlike the named phases. So a person or date
                                // that came out of order is re-created by the factory here.
                                peekObj.unmarshal( new Unmarshaller((Element) child ));
                                _Content.add(peekObj);
                                wildcard_count++;
                                i++;
                                continue outer;
                            }
                            // Any other node type, such as a processing instruction, stops the
                            // phase. It and all later siblings are left unread without an error.
                            break wildcard_loop;
                        }
                    }
                }

            }

        }
    }

    /**
     * Unmarshals the provided InputStream into a new instance of this type
     * @param inStream - the InputStream of XML to unmarshal
     * @return the unmarshalled object
     * @throws UnmarshalException - if the XML does not follow a matching Schema
     */
    public static Annotation unmarshal(final InputStream inStream)
    throws UnmarshalException {
        // Parses the stream and fills a fresh instance, so the content list holds only what this
        // document contains.
        Unmarshaller unmarshaller = new Unmarshaller(inStream);
        Annotation afigone = new Annotation();
        afigone.unmarshal(unmarshaller);
        return afigone;
    }
    /**
     * Returns the namespace of this element
     */
    public String namespace() {
        // The namespace is fixed per class and does not depend on the content that was read.
        return NAMESPACE;
    }
}
