/*
 * Binds a contribute XML element in the imsmd_rootv1p2p1 namespace to an ordered list of child
 * objects, and writes that list back out. unmarshal walks the element's DOM children with a single
 * cursor through four phases in fixed order. The phases are at most one role, any run of centity,
 * at most one date, then the remaining children bound generically. Each phase appends Role,
 * Centity, Date, factory-bound elements, PCData or CData items to _Content in document order.
 * marshal writes the start tag, marshals every list item in list order, then writes the end tag,
 * so the same list is both the parsed result and the output.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IContribute;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Contribute extends MarshallableObject implements IContribute, Cloneable, Serializable {

    /**
     * Holds the parsed children in document order, mixing typed elements with trimmed text and raw
     * CDATA items; marshal writes exactly this list.
     */
    private ArrayList _Content;
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final String TAG = "contribute";

    public Contribute() {
        _Content = new ArrayList();
    }

    /**
     * Returns the field itself, not a copy, so items a caller adds or removes here are exactly
     * what marshal later writes.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Swaps in a new list instead of clearing the old one; a list obtained from getContent before
     * this call keeps its items and no longer affects marshal.
     */
    public void emptyContent() {
        _Content = new ArrayList();
    }

    /**
     * Performs no checks, so the role, centity, date ordering and the one-role and one-date limits
     * that unmarshal applies are not enforced on a list built by hand.
     */
    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Every item is cast to MarshallableObject, so the list may hold only objects that pass that
     * cast. Items are written in list order with no reordering into the role, centity, date
     * sequence.
     */
    public void marshal(Marshaller marshaller) throws java.io.IOException {
        XMLWriter __w = marshaller.writer();
        // The namespace URI repeats NAMESPACE and the tag name repeats TAG as literals, so
        // changing either constant needs the same change here and in unmarshal.
        String quifiedname0 = marshaller.getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        __w.start(quifiedname0, "contribute");

        LOG.finest("Marshalling Sequence (role, centity*, date?, **Any)");
        for (Iterator iterator = _Content.iterator(); iterator.hasNext();) {
            marshaller.marshal((MarshallableObject) iterator.next());
        }

        __w.end(quifiedname0, "contribute");
    }

    /**
     * Appends to _Content without clearing it, so calling this twice on one instance keeps the
     * items from both reads. The root's local name must be contribute or UnmarshalException is
     * thrown, and a root with no children leaves the list unchanged.
     */
    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
        Node node = null;
        org.w3c.dom.Element life = unmarshaller.getRootElement();
        if (!"contribute".equals(life.getLocalName())) {
            throw new UnmarshalException("Expected contribute element and got '" + life.getLocalName() + "' instead");
        }
        if (life.hasChildNodes()) {
            NodeList children = life.getChildNodes();
            // currentPosition is the one cursor shared by all phases; each phase starts where the
            // previous one stopped. For example, children [whitespace, role, centity, centity,
            // date, comment, x:foo] give [Role, Centity, Centity, Date, bound foo], with the
            // cursor ending at 7.
            int currentPosition = 0;
            int length = children.getLength();
            {
                LOG.finest("Unmarshalling Sequence (role, centity*, date?, **Any)");

                // The sequence loop runs at most once, so each child is visited by a single pass
                // through the phases.
                int occurrencesGroup0;
                //Loop through Sequence (role, centity*, date?, **Any)
                for (occurrencesGroup0 = 0; (currentPosition < length) && (occurrencesGroup0 < 1); occurrencesGroup0++) {
                    {
                        int occurrencesElement0;
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for role at nodeIndex " + currentPosition);
                        }
                        // The for body always ends in an unconditional break, so this phase fills
                        // at most one slot. Comments and whitespace-only text are skipped, and the
                        // first non-blank text, CDATA or role element fills the slot. Any other
                        // node stops the phase without advancing, which leaves it for the later
                        // phases.
                        for (occurrencesElement0 = 0; currentPosition < length && occurrencesElement0 < 1; occurrencesElement0++) {
                            while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in role");
                                if (node.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.TEXT_NODE) {
                                    // Non-blank text is stored trimmed and uses up the role slot.
                                    // A role element after such text is then not read here; it
                                    // fails the centity and date checks and is bound in the any
                                    // phase through BinderFactory rather than as a Role.
                                    if (node.getNodeValue().trim().length() > 0) {
                                        LOG.finest("Found a Text Node while in the role loop. Adding it");
                                        PCData __v = new PCData(node.getNodeValue().trim());
                                        _Content.add(__v);
                                        ++occurrencesElement0;
                                        currentPosition++;
                                        break;
                                    }
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    LOG.finest("Found a CData Node while in the role loop. Adding it");
                                    // CDATA is stored untrimmed and fills the slot even when it
                                    // holds only whitespace, unlike text nodes.
                                    CData __v = new CData(node.getNodeValue());
                                    _Content.add(__v);
                                    ++occurrencesElement0;
                                    currentPosition++;
                                    break;
                                } else if (("role").equals(node.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a role node at nodeIndex " + currentPosition);
                                    }
                                    Role f_Role = new Role();
                                    // Each child element is parsed by a nested Unmarshaller rooted
                                    // at that element, so the child's own unmarshal checks its tag
                                    // and walks its own subtree.
                                    Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                    f_Role.unmarshal(iunmarshaller);
                                    _Content.add(f_Role);
                                    ++occurrencesElement0;
                                    currentPosition++;
                                    break;
                                } else {// there is another thing after this Optional node
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the role loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Leaving element loop for role at nodeIndex " + currentPosition);
                        }
                    }
                    {
                        int occurrencesElement1;
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for centity at nodeIndex " + currentPosition);
                        }
                        // This loop has no occurrence limit, unlike the role and date loops. Each
                        // consumed item breaks only the inner while, and the for loop returns for
                        // the next node until the children run out or the labeled break fires.
                        get_centity_loop:
                        for (occurrencesElement1 = 0; currentPosition < length; occurrencesElement1++) {
                            while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in centity*");
                                if (node.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.TEXT_NODE) {
                                    // Text and CDATA are collected here as in the role phase and
                                    // each counts as one occurrence, so text between centity
                                    // elements does not end the run.
                                    if (node.getNodeValue().trim().length() > 0) {
                                        LOG.finest("Found a Text Node while in the centity loop. Adding it");
                                        PCData __v = new PCData(node.getNodeValue().trim());
                                        _Content.add(__v);
                                        ++occurrencesElement1;
                                        currentPosition++;
                                        break;
                                    }
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    LOG.finest("Found a CData Node while in the centity loop. Adding it");
                                    CData __v = new CData(node.getNodeValue());
                                    _Content.add(__v);
                                    ++occurrencesElement1;
                                    currentPosition++;
                                    break;
                                } else if (("centity").equals(node.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a centity node at nodeIndex " + currentPosition);
                                    }
                                    Centity f_Centity = new Centity();
                                    Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                    f_Centity.unmarshal(iunmarshaller);
                                    _Content.add(f_Centity);
                                    ++occurrencesElement1;
                                    currentPosition++;
                                    break;
                                } else {// there is another thing after this Optional node
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the centity loop, breaking out");
                                    }
                                    break get_centity_loop;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Leaving element loop for centity at nodeIndex " + currentPosition);
                        }
                    }
                    {
                        int occurrencesElement2;
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for date at nodeIndex " + currentPosition);
                        }
                        // Same single-slot shape as the role phase. A date after the centity run
                        // is read here; if it is missing, the cursor stays put for the any phase.
                        for (occurrencesElement2 = 0; currentPosition < length && occurrencesElement2 < 1; occurrencesElement2++) {
                            while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in date?");
                                if (node.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.TEXT_NODE) {
                                    if (node.getNodeValue().trim().length() > 0) {
                                        LOG.finest("Found a Text Node while in the date loop. Adding it");
                                        PCData __v = new PCData(node.getNodeValue().trim());
                                        _Content.add(__v);
                                        ++occurrencesElement2;
                                        currentPosition++;
                                        break;
                                    }
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    LOG.finest("Found a CData Node while in the date loop. Adding it");
                                    CData __v = new CData(node.getNodeValue());
                                    _Content.add(__v);
                                    ++occurrencesElement2;
                                    currentPosition++;
                                    break;
                                } else if (("date").equals(node.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a date node at nodeIndex " + currentPosition);
                                    }
                                    Date f_Date = new Date();
                                    Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                    f_Date.unmarshal(iunmarshaller);
                                    _Content.add(f_Date);
                                    ++occurrencesElement2;
                                    currentPosition++;
                                    break;
                                } else {// there is another thing after this Optional node
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the date loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Leaving element loop for date at nodeIndex " + currentPosition);
                        }
                    }
                    LOG.finest("Unmarshalling Sequence **Any");
                    LOG.finest("Unmarshalling Sequence **Any");

                    // Runs at most once and applies no name check. Every remaining element,
                    // including a second role or date out of sequence, is bound through
                    // BinderFactory and added without error.
                    int occurrencesAny0;
                    //Loop through Sequence **Any
                    for (occurrencesAny0 = 0; (currentPosition < length) && (occurrencesAny0 < 1); occurrencesAny0++) {
                        {
                            int occurrencesElement3;
                            get_any_loop:
                            for (occurrencesElement3 = 0; currentPosition < length; occurrencesElement3++) {
                                get_any_do_loop:
                                while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                    LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in **Any");
                                    if (node.getNodeType() == Node.COMMENT_NODE) {
                                        currentPosition++;
                                        continue;
                                    } else if (node.getNodeType() == Node.TEXT_NODE) {
                                        if (node.getNodeValue().trim().length() > 0) {
                                            PCData __v = new PCData(node.getNodeValue().trim());
                                            _Content.add(__v);
                                            ++occurrencesElement3;
                                            currentPosition++;
                                            break get_any_do_loop;
                                        }
                                        currentPosition++;
                                    } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                        CData __v = new CData(node.getNodeValue());
                                        _Content.add(__v);
                                        ++occurrencesElement3;
                                        currentPosition++;
                                        break get_any_do_loop;
                                    } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                                        MarshallableRootElement binder;
                                        Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                        // The concrete binder is chosen by BinderFactory from the
                                        // child's namespace URI and local name.
                                        binder = BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                                        binder.unmarshal(iunmarshaller);
                                        _Content.add(binder);
                                        ++occurrencesElement3;
                                        currentPosition++;
                                        break get_any_do_loop;
                                    } else {
                                        break get_any_loop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the stream with a new Unmarshaller into a fresh instance; throws UnmarshalException
     * when the document root is not contribute.
     */
    public static Contribute unmarshal(java.io.InputStream inputstream)
            throws UnmarshalException {
        Contribute out = new Contribute();
        Unmarshaller um = new Unmarshaller(inputstream);
        out.unmarshal(um);

        return out;
    }

    /**
     * Delegates to the inherited hash; this class defines no equals of its own.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns the same URI that marshal uses to look up its prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }

    /**
     * Caches the Class resolved by name for the logger; it is still null when LOG's initializer
     * first reads it, so the lookup runs once.
     */
    static Class contributeClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the lookup can run
     * inside a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The logger is named after the fully qualified class name given as a string. Moving or
     * renaming the class needs this string changed too, or class initialization fails with
     * NoClassDefFoundError.
     */
    private static final Logger LOG = Logger.getLogger(((contributeClass == null) ? (contributeClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Contribute")) : contributeClass).getName());
}
