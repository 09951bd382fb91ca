package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.IValue;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Copyrightandotherrestrictions extends MarshallableObject implements com.ti.datamodel.md.v1.ICopyrightandotherrestrictions, Cloneable, Serializable {

    /**
     * Both fields start null and stay null when unmarshal finds no matching child; marshal omits
     * any that is null.
     */
    private ISource _Source;
    private IValue _Value;
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final String TAG = "copyrightandotherrestrictions";

    public Copyrightandotherrestrictions() {
    }

    public ISource getSource() {
        return _Source;
    }

    /**
     * Accepts any ISource, but marshal casts it to MarshallableObject, so an implementation that
     * is not one fails only at marshal time with ClassCastException.
     */
    public void setSource(ISource _Source) {
        this._Source = _Source;
    }

    public IValue getValue() {
        return _Value;
    }

    /**
     * The same MarshallableObject cast applies to the value when marshalling.
     */
    public void setValue(IValue _Value) {
        this._Value = _Value;
    }

    /**
     * Performs no checks, so a missing source or value is not reported here.
     */
    public void validateThis() throws LocalValidationException {
    }

    public void validate(com.ti.xml.binder.bind.Validator validator) throws com.ti.xml.binder.bind.StructureValidationException {
    }

    /**
     * Writes source before value regardless of the order the setters were called, matching the
     * order unmarshal reads them.
     */
    public void marshal(Marshaller marshaller) throws java.io.IOException {
        XMLWriter __w = marshaller.writer();
        // The URI literal repeats NAMESPACE and the tag literals repeat TAG, so a change to either
        // must also be made here and in unmarshal.
        String quifiedname0 = marshaller.getNamespacePrefix("http://www.imsglobal.org/xsd/imsmd_rootv1p2p1");
        __w.start(quifiedname0, "copyrightandotherrestrictions");

        LOG.finest("Marshalling Sequence (source, value)");
        if (null != _Source) {
            marshaller.marshal((MarshallableObject) _Source);
        }

        if (null != _Value) {
            marshaller.marshal((MarshallableObject) _Value);
        }

        __w.end(quifiedname0, "copyrightandotherrestrictions");
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
        Node node = null;
        org.w3c.dom.Element life = unmarshaller.getRootElement();
        if (!"copyrightandotherrestrictions".equals(life.getLocalName())) {
            throw new UnmarshalException("Expected copyrightandotherrestrictions element and got '" + life.getLocalName() + "' instead");
        }
        if (life.hasChildNodes()) {
            NodeList children = life.getChildNodes();
            int currentPosition = 0;
            int length = children.getLength();
            {
                LOG.finest("Unmarshalling Sequence (source, value)");

                int occurrencesGroup0;
                //Loop through Sequence (source, value)
                for (occurrencesGroup0 = 0; (currentPosition < length) && (occurrencesGroup0 < 1); occurrencesGroup0++) {
                    {
                        int occurrencesElement0;
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for source at nodeIndex " + currentPosition);
                        }
                        // The trailing break makes this a single-slot phase. A value element met
                        // first stops it without advancing, so the value phase reads that node.
                        // For children [value, source], the value is stored and the later source
                        // is never read.
                        for (occurrencesElement0 = 0; currentPosition < length && occurrencesElement0 < 1; occurrencesElement0++) {
                            while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in source");
                                if (node.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.TEXT_NODE) {
                                    node.getNodeValue();
                                    // Non-blank text stops this phase without advancing, and the
                                    // value phase then stops on the same node. Text ahead of both
                                    // children therefore leaves both fields null, with no
                                    // exception.
                                    if (!"".equals(node.getNodeValue().trim())) {
                                        LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                                        break;
                                    } else {
                                        currentPosition++;
                                    }
                                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    // CDATA follows the same rule as text after trimming:
                                    // whitespace-only sections are skipped and any other section
                                    // stops the phase.
                                    if (!"".equals(node.getNodeValue().trim())) {
                                        LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                                        break;
                                    } else {
                                        currentPosition++;
                                    }
                                } else if (("source").equals(node.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a source node at nodeIndex " + currentPosition);
                                    }
                                    Source f_Source = new Source();
                                    // Source parses its own subtree through a nested Unmarshaller
                                    // rooted at this child; the result replaces any earlier
                                    // source.
                                    Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                    f_Source.unmarshal(iunmarshaller);
                                    setSource(f_Source);
                                    ++occurrencesElement0;
                                    currentPosition++;
                                    break;
                                } else {// there is another thing after this Optional node
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the source loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Leaving element loop for source at nodeIndex " + currentPosition);
                        }
                    }
                    {
                        int occurrencesElement1;
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Entering element loop for value at nodeIndex " + currentPosition);
                        }
                        // Nothing is read after this phase, so children left after the value,
                        // including extra source or value elements, are ignored.
                        for (occurrencesElement1 = 0; currentPosition < length && occurrencesElement1 < 1; occurrencesElement1++) {
                            while (currentPosition < length && (node = children.item(currentPosition)) != null) {
                                LOG.finest("Working on nodeIndex:" + currentPosition + " type:" + node.getNodeName() + " in value");
                                if (node.getNodeType() == Node.COMMENT_NODE) {
                                    LOG.finest("Found a comment node, skipping it");
                                    currentPosition++;
                                    continue;
                                } else if (node.getNodeType() == Node.TEXT_NODE) {
                                    node.getNodeValue();
                                    if (!"".equals(node.getNodeValue().trim())) {
                                        LOG.finest("Found an unexpected text node in the value loop. Breaking out");
                                        break;
                                    } else {
                                        currentPosition++;
                                    }
                                } else if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                                    if (!"".equals(node.getNodeValue().trim())) {
                                        LOG.finest("Found an unexpected CData node in the value loop. Breaking out");
                                        break;
                                    } else {
                                        currentPosition++;
                                    }
                                } else if (("value").equals(node.getLocalName())) {
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a value node at nodeIndex " + currentPosition);
                                    }
                                    Value f_Value = new Value();
                                    Unmarshaller iunmarshaller = new Unmarshaller((org.w3c.dom.Element) node);
                                    f_Value.unmarshal(iunmarshaller);
                                    setValue(f_Value);
                                    ++occurrencesElement1;
                                    currentPosition++;
                                    break;
                                } else {// there is another thing after this Optional node
                                    if (LOG.isLoggable(Level.FINEST)) {
                                        LOG.finest("Found a '" + node.getLocalName() + "' node inside the value loop, breaking out");
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Leaving element loop for value at nodeIndex " + currentPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh instance from the stream; throws UnmarshalException when the document root
     * has a different local name.
     */
    public static Copyrightandotherrestrictions unmarshal(java.io.InputStream inputstream)
            throws UnmarshalException {
        Copyrightandotherrestrictions out = new Copyrightandotherrestrictions();
        Unmarshaller um = new Unmarshaller(inputstream);
        out.unmarshal(um);

        return out;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }

    /**
     * Caches the Class looked up by name for the logger below.
     */
    static Class copyrightClass;

    /**
     * Rethrows a missing class as NoClassDefFoundError so it can run during static initialization.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The logger name comes from this class's fully qualified name written as a string, which must
     * match the class's real name or class initialization fails.
     */
    private static final Logger LOG = Logger.getLogger(((copyrightClass == null) ? (copyrightClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Copyrightandotherrestrictions")) : copyrightClass).getName());
}
