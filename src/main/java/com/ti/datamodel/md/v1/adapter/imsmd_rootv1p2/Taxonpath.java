/*
 * Binds the IMS metadata taxonpath element, which holds an optional source followed by an optional
 * taxon, to a Java object. marshal writes the element with whichever of the two children are
 * non-null, source first. unmarshal walks the DOM children with one shared cursor, reading a
 * source and then a taxon in that order and leaving absent ones untouched. The taxon child is read
 * and written by Taxon, whose own nested taxons let the path go as deep as the document.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.ITaxon;
import com.ti.datamodel.md.v1.ITaxonpath;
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
 * Class Taxonpath.
 */
public class Taxonpath extends MarshallableObject  implements ITaxonpath, Cloneable
    , Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private ISource _Source;

    /**
     * unmarshal only ever stores a Taxon here; deeper levels hang off that Taxon's own nested
     * taxon.
     */
    private ITaxon _Taxon;
    
    /**
     * The namespace
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * The XML element Tag
     */
    public static final String TAG = "taxonpath";

    // cached class reference, resolved lazily by loadClass
    static Class taxonpathClass;

    /**
     * Runs during class initialisation while taxonpathClass is still null, so loadClass resolves
     * and caches this class and the logger takes its name.
     */
    private static final Logger LOG = 
        Logger.getLogger((taxonpathClass == null ? (taxonpathClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxonpath")) : taxonpathClass).getName());

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getSource.
     * 
     * @return the value of field 'Source'.
     */
    public ISource getSource()
    {
        return this._Source;
    } //-- ISource getSource() 

    /**
     * Method getTaxon.
     * 
     * @return the value of field 'Taxon'.
     */
    public ITaxon getTaxon()
    {
        return this._Taxon;
    } //-- ITaxon getTaxon() 

    /**
     * Method setSource.
     * 
     * @param Source the value of field 'Source'.
     */
    public void setSource(final ISource Source)
    {
        // Stored as given; null makes marshal omit the source, and a non-null value must be a
        // MarshallableObject for marshal's cast.
        this._Source = Source;
    } //-- void setSource(ISource) 

    /**
     * Method setTaxon.
     * 
     * @param Taxon the value of field 'Taxon'.
     */
    public void setTaxon(final ITaxon Taxon)
    {
        this._Taxon = Taxon;
    } //-- void setTaxon(ITaxon) 

    /**
     * Method validateThis.
     */
    public void validateThis()
        throws LocalValidationException
    {
    } //-- void validateThis() 

/**
 * Method validate.
 */
    public void validate(Validator officer)
    throws StructureValidationException 
    {
    } //-- void validate(Validator)
    
    public void marshal(Marshaller officer) throws IOException {
        XMLWriter writer = officer.writer();
        String prefix = officer.getNamespacePrefix(NAMESPACE);
        // The prefix for NAMESPACE is used for both the start and end tags so they match.
        writer.start(prefix, TAG);

        LOG.finest("Marshalling Sequence (source?, taxon?)");

        // Source is written before taxon, the order unmarshal expects; null fields produce no
        // element.
        if (_Source != null) {
            officer.marshal((MarshallableObject) _Source);
        }
        if (_Taxon != null) {
            officer.marshal((MarshallableObject) _Taxon);
        }
        writer.end(prefix, TAG);
    }
    
    public void unmarshal(Unmarshaller officer) throws UnmarshalException {
        Element root = officer.getRootElement();
        // Only the local name is checked; any other root throws before a field is set.
        if (!TAG.equals(root.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG +" element and got '" + root.getLocalName() +
                                         "\' instead");
        }
        // An empty taxonpath element leaves both fields as they were, null on a fresh instance.
        if (!root.hasChildNodes()) {
            return;
        }
        NodeList children = root.getChildNodes();
        Node prev = null;
        // index is shared by the source and taxon sections, so the taxon scan resumes exactly
        // where the source scan stopped.
        int index = 0;
        int ccount = children.getLength();

        LOG.finest("Unmarshalling Sequence (source?, taxon?)");

        for (int loop = 0, minAllowed = 1; index < ccount && loop < minAllowed; loop++){
            // offset stays 0 because each section loop leaves by break, which skips offset++, so
            // the taxon section still runs.
            int offset = 0;
            
            // element "source"
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for source" + " at nodeIndex " + index);
            }
            for (; index < ccount && offset < 1; offset++) {

                Node child = null;
                // Comments and whitespace-only text or CDATA are skipped; any other node stops the
                // scan with index left on it for the taxon section.
                while (index < ccount && (child = children.item(index)) != null) {
                    
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName() +
                                   " in source?" );
                    }
                    
                    short type = child.getNodeType();
                    if (type == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        index++;
                        continue;
                    } else if (type == Node.TEXT_NODE) {
                        child.getNodeValue();
                        // Non-blank text halts both sections at this node, so parsing ends with
                        // the remaining field unset and no exception.
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the source loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else if (type == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the source loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else {
                        // an element
                        Source source = null;
                        // Example: children [comment, taxon]. The source section skips index 0,
                        // sees taxon at 1, stops there; the taxon section reads it and ends at 2,
                        // with source still null.
                        if ("source".equals(child.getLocalName())) {
                            
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a source node at nodeIndex " + index);
                            }
                            source = new Source();
                            source.unmarshal(new Unmarshaller((Element)child));
                            setSource(source);
                            index++;
                            // Only one source is read; a second one is not a taxon, so it stops
                            // the taxon section too.
                            break;  // at most one allowed
                        }
                        // unexpected element break out of loop
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a \'" + child.getLocalName() +
                                       "\' node inside the source loop, breaking out");
                        }
                    }
                    break;
                }
                break;
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for source"  + " at nodeIndex " + index);
            }
            
            
            // element "taxon"
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for taxon" + " at nodeIndex " + index);
            }
            for (; index < ccount && offset < 1; offset++) {

                Node child = null;
                while (index < ccount && (child = children.item(index)) != null) {
                    
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName() +
                                   " in taxon?" );
                    }
                    
                    short type = child.getNodeType();
                    if (type == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        index++;
                        continue;
                    } else if (type == Node.TEXT_NODE) {
                        child.getNodeValue();
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the taxon loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else if (type == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the taxon loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else {
                        // an element
                        Taxon taxon = null;
                        // The element is parsed by Taxon.unmarshal, which recurses into any nested
                        // taxons. A taxon placed before the source is still read here, but the
                        // source after it is not.
                        if (Taxon.TAG.equals(child.getLocalName())) {
                            
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a taxon node at nodeIndex " + index);
                            }
                            taxon = new Taxon();
                            taxon.unmarshal(new Unmarshaller((Element)child));
                            setTaxon(taxon);
                            // Nothing after the taxon is examined, so later children are ignored
                            // without error.
                            index++;
                            break;  // at most one allowed
                        }
                        // unexpected element break out of loop
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a \'" + child.getLocalName() +
                                       "\' node inside the taxon loop, breaking out");
                        }
                    }
                    break;
                }
                break;
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for taxon"  + " at nodeIndex " + index);
            }
            
            
        }
    }
    
    /**
     * Wraps the stream in an Unmarshaller; its root must be taxonpath or UnmarshalException
     * propagates.
     */
    public static Taxonpath unmarshal(final InputStream instream) throws UnmarshalException {
        Taxonpath instance = new Taxonpath();
        instance.unmarshal(new Unmarshaller(instream));
        return instance;
    }

    public int hashCode() {
        // Delegates to MarshallableObject; neither field takes part.
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converted to an Error because its caller is the static LOG initialiser.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
