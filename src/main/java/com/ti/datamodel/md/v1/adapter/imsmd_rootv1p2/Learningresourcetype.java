/*
 * Binds one learningresourcetype element in the IMS metadata namespace to a Java object with an
 * optional source child and an optional value child. marshal writes the element with source before
 * value and skips either one when it is null. The instance unmarshal reads the children back in
 * that same order from a DOM element, storing them through setSource and setValue. The static
 * unmarshal builds a new object from a stream and delegates to the instance method, so the fields
 * it fills are the ones marshal writes next.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILearningresourcetype;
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
import java.util.logging.Level;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Learningresourcetype extends MarshallableObject
    implements ILearningresourcetype, java.lang.Cloneable, java.io.Serializable {
    /**
     * Null until a source child is read or set. A non-null value must also be a
     * MarshallableObject, because marshal casts it before writing.
     */
    private ISource _Source;
    /**
     * Null until a value child is read or set. Like _Source, it is cast to MarshallableObject by
     * marshal.
     */
    private IValue _Value;
    /**
     * Used to look up the prefix when writing and returned by namespace(). unmarshal does not
     * compare it against the input; it matches elements by local name only.
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public final static java.lang.String TAG = "learningresourcetype";

    /**
     * Set while LOG is initialized, from the class loaded by its full name, so the logger is named
     * after this class.
     */
    static Class cachedClass;
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.
        getLogger((cachedClass == null ?
                   (cachedClass = classForName(
        "com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Learningresourcetype")) :
                   cachedClass).getName());

    public Learningresourcetype() {
    }


     public ISource getSource() {
        return _Source;
     }
     
     public void setSource(ISource newSource) {
        _Source = newSource;
     }
     public IValue getValue() {
        return _Value;
     }
     
     public void setValue(IValue newValue) {
        _Value = newValue;
     }
    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Writes the start tag with the prefix the marshaller has for NAMESPACE, then each non-null
     * child through the marshaller, then the end tag. An object with both fields null produces an
     * empty learningresourcetype element.
     */
    public void marshal(Marshaller _m) throws IOException {
        XMLWriter _w = _m.writer();
        final String _prefix = _m.getNamespacePrefix(NAMESPACE);
        _w.start(_prefix, TAG);

        LOG.finest("Marshalling Sequence (source, value)");

        // Source has to come first because unmarshal looks for source before value and never goes
        // back. With value written first, a later read would keep the value and ignore the source.
        if (_Source != null) { _m.marshal((MarshallableObject)_Source); }        
        if (_Value != null) { _m.marshal((MarshallableObject)_Value); }


        _w.end(_prefix, TAG);
    }

    /**
     * Rejects any root whose local name is not learningresourcetype. It then walks the children
     * once, with a single cursor _n shared by a source scan followed by a value scan. Fields with
     * no matching child are left as they were rather than cleared, so on a fresh object they stay
     * null.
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

            LOG.finest("Unmarshalling Sequence (source, value)");

            // The body runs at most once, because seqIndex stops at 1.
            for (int seqIndex = 0; _n < nodeCount && seqIndex < 1; seqIndex++) {
                int _b = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for source at nodeIndex "+_n);
                }
                // The outer while always ends at the break after the inner loop, so this scan
                // takes at most one source element; _b records whether it did.
                while (_n < nodeCount && _b < 1) {
                            while (_n < nodeCount && (_t = _c.item(_n)) != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in source");
                                // Comments, whitespace-only text and whitespace-only CDATA are
                                // stepped over. Non-blank text or CDATA stops the scan without
                                // advancing _n; the value scan then stops at the same node, so the
                                // remaining children are ignored.
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue();
                                    if ("".equals(_t.getNodeValue().trim())) {
                                        _n++;
                                        continue;
                                    }
                                    LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                                    break;
                                }
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    if (!"".equals(_t.getNodeValue().trim())) {
                                            LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                                            break;
                                    }
                                    _n++;
                                    continue;
                                }
                                // Matched on local name only. Any other element ends this scan
                                // with _n still on it, so a value element with no source before it
                                // is left for the next scan.
                                if ("source".equals(_t.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a source node at nodeIndex "+_n);
                                    }
                                    // The nested Source parses its own subtree through a new
                                    // Unmarshaller rooted at this child.
                                    Source d = new Source();
                                    d.unmarshal(new Unmarshaller((Element)_t));
                                    setSource(d);
                                    _b++;
                                    _n++;
                                    break;
                                } else {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + _t.getLocalName() +
                                                   "' node inside the source loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                  }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for source at nodeIndex "+_n);
                }
                _b = 0;

                if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for value at nodeIndex "+_n);
                }
                // Follows the same rules as the source scan. Example: children [blank text,
                // source, blank text, value, blank text] give nodeCount 5. The source scan skips
                // index 0, reads index 1 and leaves _n at 2. This scan skips 2, reads 3 and leaves
                // _n at 4, and index 4 is never visited. Anything after the value element,
                // including a second source, is ignored without an error.
                while (_n < nodeCount && _b < 1) {
                            while (_n < nodeCount && (_t = _c.item(_n)) != null) {
                                LOG.finest("Working on nodeIndex:"+_n+" type:"+_t.getNodeName()+" in value");
                                if (_t.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    _n++;
                                    continue;
                                }
                                if (_t.getNodeType() == Node.TEXT_NODE) {
                                    String tmp = _t.getNodeValue();
                                    if ("".equals(_t.getNodeValue().trim())) {
                                        _n++;
                                        continue;
                                    }
                                    LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                                    break;
                                }
                                if (_t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    if (!"".equals(_t.getNodeValue().trim())) {
                                            LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                                            break;
                                    }
                                    _n++;
                                    continue;
                                }
                                if ("value".equals(_t.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a value node at nodeIndex "+_n);
                                    }
                                    Value d = new Value();
                                    d.unmarshal(new Unmarshaller((Element)_t));
                                    setValue(d);
                                    _b++;
                                    _n++;
                                    break;
                                } else {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + _t.getLocalName() +
                                                   "' node inside the value loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                  }

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for value at nodeIndex "+_n);
                }

            }
        }
    }

    /**
     * Parses the stream into an Unmarshaller. The root must be learningresourcetype, otherwise the
     * UnmarshalException from the instance method propagates.
     */
    public static Learningresourcetype unmarshal(InputStream stream)
        throws UnmarshalException {
        Learningresourcetype obj = new Learningresourcetype();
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
