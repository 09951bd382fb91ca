/*
 * Binds the lifecycle element of the IMS metadata namespace to one ordered list of mixed content:
 * Version, Status and Contribute children, text and CDATA pieces, and extension elements built by
 * BinderFactory. unmarshal fills the list in document order through four consecutive scans over
 * the children: version, then status, then contribute, then whatever remains. The four scans share
 * one cursor. marshal writes the list back exactly in list order. getContent returns the list
 * itself, so callers add, remove or reorder children there before marshalling.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILifecycle;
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
import java.util.logging.Level;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Lifecycle extends MarshallableObject
    implements ILifecycle, java.lang.Cloneable, java.io.Serializable {
    /**
     * Holds every parsed child in the order it was met. Entries are cast to MarshallableObject
     * when marshal writes them.
     */
    private java.util.ArrayList _Content = new java.util.ArrayList();
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public final static java.lang.String TAG = "lifecycle";

    /**
     * Set while LOG is initialized, from the class loaded by its full name, so the logger is named
     * after this class.
     */
    static Class cachedClass;
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.
        getLogger((cachedClass == null ?
                   (cachedClass = classForName(
        "com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Lifecycle")) :
                   cachedClass).getName());

    public Lifecycle() {
    }

    /**
     * Returns the live list rather than a copy, so changes made through it decide what marshal
     * writes.
     */
    public java.util.List getContent() {
        return(_Content);
    }

    /**
     * Replaces the list rather than clearing it. A list obtained from getContent before this call
     * keeps its entries and is no longer the one this object marshals.
     */
    public void emptyContent() {
        _Content  = new java.util.ArrayList();
    }
     public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Writes each _Content entry in list order between the start and end tags. The element order
     * in the output is therefore the list's order, not the sequence named in the log message.
     */
    public void marshal(Marshaller _m) throws IOException {
        XMLWriter _w = _m.writer();
        final String _prefix = _m.getNamespacePrefix(NAMESPACE);
        _w.start(_prefix, TAG);

        LOG.finest("Marshalling Sequence (version?, status?, contribute*, **Any)");
        for (java.util.Iterator i =
                 _Content.iterator();
             i.hasNext(); ) {
            _m.marshal((MarshallableObject)i.next());
        }

        _w.end(_prefix, TAG);
    }

    /**
     * Checks the root's local name, then appends to _Content without clearing it first, so two
     * calls on one object accumulate both parses. The four scans run in turn. Each scan stops at
     * an element it does not own without consuming it, which hands that node to the next scan.
     */
    public void unmarshal(Unmarshaller _u) throws UnmarshalException {
        Element _r = _u.getRootElement();
        if (!TAG.equals(_r.getLocalName())) {
            throw new UnmarshalException("Expected "+TAG+" element and got '"+
                                         _r.getLocalName()+"' instead");
        }
        if (_r.hasChildNodes()) {
            NodeList _c = _r.getChildNodes();
            Object _f = null;
            Node _t = null;
            int _n = 0;
            final int nodeCount = _c.getLength();

            LOG.finest("Unmarshalling Sequence (version?, status?, contribute*, **Any)");

            // Runs at most once. Example: children [blank, version, blank, status, blank,
            // contribute, blank, contribute, blank, ext] give nodeCount 10. The version scan reads
            // index 1, the status scan reads 3, and the contribute scan reads 5 and 7 and stops at
            // 9. The any scan then builds index 9, leaving _Content as Version, Status,
            // Contribute, Contribute and the extension object.
            for (int seqIndex = 0; _n < nodeCount && seqIndex < 1; seqIndex++) {
                int _b = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for version at nodeIndex "+_n);
                }
                // Takes at most one version element, because the outer while always ends at the
                // break after the inner loop. Non-blank text is trimmed, stored as PCData and the
                // inner loop keeps going, so text before the version element is kept as well.
                while (_n < nodeCount && _b < 1) {
                            while (_n < nodeCount && (_t = _c.item(_n)) != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in version?");
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue().trim();
                                    if (tmp.length() > 0) {
                                        LOG.finest("Found a Text Node while in the version loop. Adding it");
                                        PCData pcd = new PCData(tmp);
                                        _Content.add(pcd);
                                        _b++;
                                        _n++;
                                        continue;
                                    }
                                    _n++;
                                    continue;
                                }
                                // CDATA is stored untrimmed, even when it is blank, and ends the
                                // version scan. A version element after it is therefore left to
                                // the later scans.
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                            LOG.finest("Found a CData Node while in the version loop. Adding it");
                                            CData cdata = new CData(_t.getNodeValue());
                                            _Content.add(cdata);
                                    _b++;
                                    _n++;
                                    break;
                                }
                                // Matched by local name only. Any other element, for example a
                                // status or contribute when no version is present, ends the scan
                                // without advancing _n.
                                if ("version".equals(_t.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a version node at nodeIndex "+_n);
                                    }
                                    Version d = new Version();
                                    d.unmarshal(new Unmarshaller((Element)_t));
                                    _Content.add(d);
                                    _b++;
                                    _n++;
                                    break;
                                } else {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + _t.getLocalName() +
                                                   "' node inside the version loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                  }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for version at nodeIndex "+_n);
                }
                _b = 0;

                if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for status at nodeIndex "+_n);
                }
                // Uses the same rules as the version scan and starts where that scan stopped. A
                // version element met here ends this scan too, so an out-of-order version falls
                // through to the later scans.
                while (_n < nodeCount && _b < 1) {
                            while (_n < nodeCount && (_t = _c.item(_n)) != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in status?");
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue().trim();
                                    if (tmp.length() > 0) {
                                        LOG.finest("Found a Text Node while in the status loop. Adding it");
                                        PCData pcd = new PCData(tmp);
                                        _Content.add(pcd);
                                        _b++;
                                        _n++;
                                        continue;
                                    }
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                            LOG.finest("Found a CData Node while in the status loop. Adding it");
                                            CData cdata = new CData(_t.getNodeValue());
                                            _Content.add(cdata);
                                    _b++;
                                    _n++;
                                    break;
                                }
                                if ("status".equals(_t.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a status node at nodeIndex "+_n);
                                    }
                                    Status d = new Status();
                                    d.unmarshal(new Unmarshaller((Element)_t));
                                    _Content.add(d);
                                    _b++;
                                    _n++;
                                    break;
                                } else {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + _t.getLocalName() +
                                                   "' node inside the status loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                  }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for status at nodeIndex "+_n);
                }
                _b = 0;

                if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for contribute at nodeIndex "+_n);
                }
                // Repeats until a node that is not a contribute element is met
                contributeLoop:
                while (_n < nodeCount) {
                            // Unlike the first two scans, a match here breaks only the inner loop,
                            // and the outer while re-enters it. Contribute elements are therefore
                            // taken until another element reaches break contributeLoop or the
                            // children run out. CDATA also ends just one pass, so CDATA between
                            // contribute elements does not stop the repetition.
                            while (_n < nodeCount && (_t = _c.item(_n)) != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in contribute*");
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue().trim();
                                    if (tmp.length() > 0) {
                                        LOG.finest("Found a Text Node while in the contribute loop. Adding it");
                                        PCData pcd = new PCData(tmp);
                                        _Content.add(pcd);
                                        _b++;
                                        _n++;
                                        continue;
                                    }
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                            LOG.finest("Found a CData Node while in the contribute loop. Adding it");
                                            CData cdata = new CData(_t.getNodeValue());
                                            _Content.add(cdata);
                                    _b++;
                                    _n++;
                                    break;
                                }
                                if ("contribute".equals(_t.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a contribute node at nodeIndex "+_n);
                                    }
                                    Contribute d = new Contribute();
                                    d.unmarshal(new Unmarshaller((Element)_t));
                                    _Content.add(d);
                                    _b++;
                                    _n++;
                                    break;
                                } else {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + _t.getLocalName() +
                                                   "' node inside the contribute loop, breaking out");
                                    }
                                    break contributeLoop;
                                }
                            }
                  }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for contribute at nodeIndex "+_n);
                }

                LOG.finest("Unmarshalling Sequence **Any");
                LOG.finest("Unmarshalling Sequence **Any");
                // Runs once, and only if nodes remain. Every element still unread, including a
                // version or status that appeared out of sequence, is taken here. Repeated passes
                // through anyLoop take elements, non-blank text and CDATA. A node of any other
                // type, such as a processing instruction, ends the loop and leaves the later nodes
                // unread.
                for (int anySeqIndex = 0; _n < nodeCount && anySeqIndex < 1; anySeqIndex++) {
                    _b = 0;
                    // Repeats until a node that is neither text, CData nor an element is met
                    anyLoop:
                    while (_n < nodeCount) {
                            while (_n < nodeCount && (_t = _c.item(_n))  != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in **Any");
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue().trim();
                                    if (tmp.length() > 0) {
                                        PCData pcd = new PCData(tmp);
                                        _Content.add(pcd);
                                        _b++;
                                        _n++;
                                        break;
                                    }
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                            CData cdata = new CData(_t.getNodeValue());
                                            _Content.add(cdata);
                                    _b++;
                                    _n++;
                                    break;
                                }
                                // The binder is chosen from the element's namespace URI and local
                                // name, then parses its own subtree. It is added only after its
                                // unmarshal returns. An UnmarshalException from it propagates with
                                // _Content holding what was read up to that point.
                                if (_t.getNodeType() == Node.ELEMENT_NODE) {
                                    MarshallableRootElement newObj =
                                        BinderFactory.
                                        create(_t.getNamespaceURI(),
                                               _t.getLocalName());
                                    newObj.unmarshal(new Unmarshaller((Element)_t));
                                    _Content.add(newObj);
                                    _b++;
                                    _n++;
                                    break;
                                }
                                break anyLoop;
                            }
                    }
                }



            }
        }
    }

    /**
     * Parses the stream into an Unmarshaller. The root must be lifecycle, otherwise the
     * UnmarshalException from the instance method propagates.
     */
    public static Lifecycle unmarshal(InputStream stream)
        throws UnmarshalException {
        Lifecycle obj = new Lifecycle();
        obj.unmarshal(new Unmarshaller(stream));
        return obj;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
     * called from the static LOG initializer. If it is thrown there, initialization of the class
     * fails.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
