/*
 * Binds the role element of the metadata schema to an object that holds one source child and one
 * value child, and converts it to and from XML. marshal writes the element under the prefix the
 * Marshaller gives NAMESPACE, then emits source and then value through the same Marshaller,
 * skipping whichever is null. unmarshal walks the DOM children of a role element with one shared
 * index. It first looks for at most one source, then looks for at most one value from where that
 * scan stopped, and fills the fields through the setters.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IRole;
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
 * Class Role: binding for the {@code role} element (sequence of source and
 * value).
 * 
 * @see IRole
 */
public class Role extends MarshallableObject implements IRole, Cloneable,
        Serializable {
    /**
     * Null means the source child is absent, and marshal then writes no source element; when set,
     * it must also be a MarshallableObject because marshal casts it.
     */
    private ISource _Source;
    /**
     * Null means the value child is absent; like _Source, it is cast to MarshallableObject when
     * marshalled.
     */
    private IValue _Value;

    /**
     * Used to look up the element prefix in marshal and returned by namespace(), so both always
     * agree.
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Written as the element name by marshal and compared with the root's local name in unmarshal;
     * the root's namespace is not compared.
     */
    public static final String TAG = "role";

    /**
     * Logger for debug and diagnostic output
     */
    private final static Logger LOG = Logger.getLogger(Role.class.getName());

    /**
     * Accessor for getSource
     * 
     * @return Returns the Source.
     */
    public ISource getSource() {
        return _Source;
    }

    /**
     * Mutator for setSource
     * 
     * @param source
     */
    public void setSource(ISource source) {
        this._Source = source;
    }

    /**
     * Accessor for getValue
     * 
     * @return Returns the Value.
     */
    public IValue getValue() {
        return _Value;
    }

    /**
     * Mutator for setValue
     * 
     * @param value
     */
    public void setValue(IValue value) {
        this._Value = value;
    }

    /**
     * Method validateThis
     * 
     * @throws LocalValidationException
     */
    public void validateThis() throws LocalValidationException {
    }

    /**
     * @param _validator
     * @see com.ti.xml.binder.bind.MarshallableObject#validate(com.ti.xml.binder.bind.Validator)
     */
    public void validate(Validator _validator)
            throws StructureValidationException {
    }

    /**
     * Method marshal
     * 
     * @param _m
     * @throws IOException
     */
    public void marshal(Marshaller _m) throws IOException {
        XMLWriter _w = _m.writer();

        // The prefix is fetched once so the start and end tags are written with the same one.
        String _pfx = _m.getNamespacePrefix(NAMESPACE);

        _w.start(_pfx, TAG);

        LOG.finest("Marshalling Sequence (source, value)");

        // Source is written before value because unmarshal scans for source first; in the reverse
        // order the source loop would stop at value, and the value loop would end after its one
        // match, so the source would be lost.
        if (_Source != null) {
            // Throws ClassCastException if the ISource set here is not a MarshallableObject.
            _m.marshal((MarshallableObject) _Source);
        }

        if (_Value != null) {
            _m.marshal((MarshallableObject) _Value);
        }

        _w.end(_pfx, TAG);
    }

    /**
     * Method unmarshal
     * 
     * @param _u
     * @throws UnmarshalException
     */
    public void unmarshal(Unmarshaller _u) throws UnmarshalException {
        Element _root = _u.getRootElement();

        // Rejects any root whose local name is not role before any field is touched, so a mismatch
        // leaves the object unchanged.
        if (!TAG.equals(_root.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG
                    + " element and got '" + _root.getLocalName()
                    + "' instead");
        }

        // With no children, both fields keep whatever they held before this call.
        if (_root.hasChildNodes()) {
            NodeList _list = _root.getChildNodes();
            Node _node = null;
            // i is shared by both scans: the value loop resumes at the index where the source loop
            // stopped.
            int i = 0, len = _list.getLength();

            Source _mySource = null;
            Value _myValue = null;

            LOG.finest("Unmarshalling Sequence (source, value)");

            // The body runs at most once, and not at all when the child list is empty.
            for (int _mConst_1 = 0; i < len && _mConst_1 < 1; _mConst_1++) {
                // source
                int _li_0 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Entering element loop for source at nodeIndex "
                                    + i);
                }
                // The loop ends after one source match because _li_0 reaches 1; the continue after
                // a match still advances i past that source element.
                for (; i < len && _li_0 < 1
                        && (_node = _list.item(i)) != null; i++) {
                    LOG.finest("Working on nodeIndex:" + i + " type:"
                            + _node.getNodeName() + " in source");
                    if (_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        continue;
                    }

                    // Whitespace-only text such as indentation is skipped. Other text ends the
                    // scan without advancing i, so the value loop meets the same node and stops
                    // too, and neither child is read, with no exception.
                    if (_node.getNodeType() == Node.TEXT_NODE) {
                        String _txt = _node.getNodeValue();
                        if ("".equals(_node.getNodeValue().trim())) {
                            continue;
                        } else {
                            LOG
                                    .finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                    }

                    // CDATA follows the same rule as text: blank sections are skipped and anything
                    // else stops both scans.
                    if (_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if ("".equals(_node.getNodeValue().trim())) {
                            continue;
                        } else {
                            LOG
                                    .finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                    }

                    // Any other node, including a value element when source is missing, ends this
                    // loop without being consumed, so the value loop can take it. Example: with
                    // children whitespace, source, whitespace and value at indices 0 to 3, source
                    // is found at 1 and the loop ends with i = 2; the value loop skips 2, finds
                    // value at 3 and ends with i = 4.
                    if ("source".equals(_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a source node at nodeIndex " + i);
                        }
                        // The child parses its own subtree through a new Unmarshaller rooted at
                        // this element; an UnmarshalException it throws leaves the method before
                        // setSource runs.
                        _mySource = new Source();
                        _mySource
                                .unmarshal(new Unmarshaller((Element) _node));
                        setSource(_mySource);
                        _li_0++;
                        continue;
                    }

                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Found a '" + _node.getLocalName()
                                + "' node inside the source loop, breaking out");
                    }

                    break;
                } // ~for.source

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Leaving element loop for source at nodeIndex "
                                    + i);
                }
                // value
                int _li_1 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Entering element loop for value at nodeIndex "
                                    + i);
                }
                // Same skipping and stopping rules as the source loop; nodes after the first value
                // are never visited, so extra trailing children are ignored without error.
                for (; i < len && _li_1 < 1
                        && (_node = _list.item(i)) != null; i++) {
                    LOG.finest("Working on nodeIndex:" + i + " type:"
                            + _node.getNodeName() + " in value");
                    if (_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        continue;
                    }

                    if (_node.getNodeType() == Node.TEXT_NODE) {
                        String _txt = _node.getNodeValue();
                        if ("".equals(_node.getNodeValue().trim())) {
                            continue;
                        } else {
                            LOG
                                    .finest("Found an unexpected text node in the value loop. Breaking out");
                            break;
                        }
                    }

                    if (_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if ("".equals(_node.getNodeValue().trim())) {
                            continue;
                        } else {
                            LOG
                                    .finest("Found an unexpected CData node in the value loop. Breaking out");
                            break;
                        }
                    }

                    if ("value".equals(_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a value node at nodeIndex " + i);
                        }
                        // As with source, a failure here propagates and leaves _Value as it was.
                        _myValue = new Value();
                        _myValue.unmarshal(new Unmarshaller((Element) _node));
                        setValue(_myValue);
                        _li_1++;
                        continue;
                    }

                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Found a '" + _node.getLocalName()
                                + "' node inside the value loop, breaking out");
                    }

                    break;
                } // ~for.value

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Leaving element loop for value at nodeIndex "
                                    + i);
                }
            }
        }
    }

    /**
     * Method unmarshal
     * 
     * @param inStream
     * @return the unmarshalled Role
     * @throws UnmarshalException
     */
    public static Role unmarshal(InputStream inStream)
            throws UnmarshalException {
        // A fresh instance means any child missing from the stream stays null in the result.
        Role _temp = new Role();
        _temp.unmarshal(new Unmarshaller(inStream));
        return _temp;
    }

    /**
     * Method hashCode
     * 
     * @return the inherited hash code
     */
    public int hashCode() {
        // Delegates to MarshallableObject without combining _Source or _Value.
        return super.hashCode();
    }

    /**
     * Method namespace
     * 
     * @return the namespace URI of this element
     */
    public String namespace() {
        // Same constant that marshal uses to choose the element prefix.
        return NAMESPACE;
    }

}
