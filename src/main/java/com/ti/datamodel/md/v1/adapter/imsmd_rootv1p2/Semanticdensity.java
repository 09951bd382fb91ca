/*
 * Binds the semanticdensity element to an object that holds an optional source child and an
 * optional value child, and reads and writes it as XML. marshal opens the element under the prefix
 * mapped to NAMESPACE, delegates each non-null child to the Marshaller in source-then-value order,
 * and closes it. unmarshal first checks the root name. It then scans the children once in document
 * order, taking at most one source and, from the index where that scan ended, at most one value,
 * and stores them through the setters.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISemanticdensity;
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
 * Class Semanticdensity: binding for the {@code semanticdensity} element
 * (sequence of source and value).
 * 
 * @see ISemanticdensity
 */
public class Semanticdensity extends MarshallableObject implements
        ISemanticdensity, Cloneable, Serializable {
    /**
     * Stays null when no source was set or read; marshal omits the child then, and otherwise casts
     * it to MarshallableObject.
     */
    private ISource _Source;
    /**
     * Stays null when no value was set or read; marshal omits the child then, and otherwise casts
     * it to MarshallableObject.
     */
    private IValue _Value;

    /**
     * Shared by marshal, for the prefix lookup, and by namespace().
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Used as the written element name and as the only check on the root in unmarshal, which
     * compares local names only.
     */
    public static final String TAG = "semanticdensity";

    /**
     * Logger for debug and diagnostic output
     */
    private final static Logger LOG = Logger.getLogger(Semanticdensity.class
            .getName());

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

        // Looked up once so the start and end tags carry the same prefix.
        String _pfx = _m.getNamespacePrefix(NAMESPACE);

        _w.start(_pfx, TAG);

        LOG.finest("Marshalling Sequence (source, value)");

        // The order source then value matches what unmarshal expects; swapping it would make a
        // round trip drop the source.
        if (_Source != null) {
            // A ClassCastException results if the ISource held here is not a MarshallableObject.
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

        // A root with another local name is rejected before any child is read.
        if (!TAG.equals(_root.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG
                    + " element and got '" + _root.getLocalName()
                    + "' instead");
        }

        // An element without children leaves both fields untouched.
        if (_root.hasChildNodes()) {
            NodeList _list = _root.getChildNodes();
            Node _node = null;
            // One index runs through both scans, so the value scan starts where the source scan
            // stopped.
            int i = 0, len = _list.getLength();

            Source _mySource = null;
            Value _myValue = null;

            LOG.finest("Unmarshalling Sequence (source, value)");

            // Runs the body once at most, and skips it entirely when there are no children.
            for (int _mConst_1 = 0; i < len && _mConst_1 < 1; _mConst_1++) {
                // source
                int _li_0 = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG
                            .finest("Entering element loop for source at nodeIndex "
                                    + i);
                }
                // _li_0 caps this loop at one source; after a match, continue still increments i,
                // so the next scan starts just past the source.
                for (; i < len && _li_0 < 1
                        && (_node = _list.item(i)) != null; i++) {
                    LOG.finest("Working on nodeIndex:" + i + " type:"
                            + _node.getNodeName() + " in source");
                    if (_node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        continue;
                    }

                    // Blank text is passed over. Non-blank text breaks out with i still on it,
                    // which then also stops the value scan, so mixed text silently leaves both
                    // children unset.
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

                    // CDATA is handled like text, even though Size's parser keeps CDATA content.
                    if (_node.getNodeType() == Node.CDATA_SECTION_NODE) {
                        if ("".equals(_node.getNodeValue().trim())) {
                            continue;
                        } else {
                            LOG
                                    .finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                    }

                    // A node that is not source, such as a value with no preceding source, breaks
                    // out with i unchanged so the value scan sees it. Example: with children value
                    // and whitespace at indices 0 and 1, this loop stops at 0, and the value loop
                    // reads value at 0 and ends with i = 1.
                    if ("source".equals(_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a source node at nodeIndex " + i);
                        }
                        // The source subtree is parsed by its own Unmarshaller; if that throws,
                        // setSource is never reached and the exception leaves this method.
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
                // _li_1 caps this loop at one value; anything after it, duplicates included, is
                // never examined.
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
                        // Parsed the same way as source; a failure propagates before setValue
                        // runs.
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
     * @return the unmarshalled Semanticdensity
     * @throws UnmarshalException
     */
    public static Semanticdensity unmarshal(InputStream inStream)
            throws UnmarshalException {
        // Starting from a new instance means children absent from the stream come back null.
        Semanticdensity _temp = new Semanticdensity();
        _temp.unmarshal(new Unmarshaller(inStream));
        return _temp;
    }

    /**
     * Method hashCode
     * 
     * @return the inherited hash code
     */
    public int hashCode() {
        // Uses the inherited hash only; the source and value fields are not mixed in here.
        return super.hashCode();
    }

    /**
     * Method namespace
     * 
     * @return the namespace URI of this element
     */
    public String namespace() {
        // Returns the constant marshal uses to pick the element prefix.
        return NAMESPACE;
    }

}
