/*
 * Binds the IMS metadata taxon element to a Java object with three optional children: an id, an
 * entry and a nested taxon, so a taxon can carry a chain of taxons to any depth. marshal writes
 * the element and its non-null children in the fixed order id, entry, taxon. unmarshal reads a DOM
 * element back in that same order, filling the children that appear and leaving the rest
 * untouched. The nested child is itself a Taxon, so both directions recurse once per level of
 * nesting.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEntry;
import com.ti.datamodel.md.v1.IId;
import com.ti.datamodel.md.v1.ITaxon;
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
 * Class Taxon.
 */
public class Taxon extends MarshallableObject implements ITaxon, Cloneable, Serializable {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _Id
     */
    private IId _Id;

    /**
     * Field _Entry
     */
    private IEntry _Entry;

    /**
     * Field _Taxon
     */
    private ITaxon _Taxon;
    
    /**
     * The namespace
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

    /**
     * The XML element Tag
     */
    public static final String TAG = "taxon";

    // cached class reference, resolved lazily by loadClass
    static Class taxonClass;

    /**
     * Runs during class initialisation, while taxonClass is still null, so loadClass resolves this
     * class by name and caches it; the logger is named after that class.
     */
    private static final Logger LOG = 
        Logger.getLogger((taxonClass == null ? (taxonClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Taxon")) : taxonClass).getName());


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getId.
     * 
     * @return the value of field 'Id'.
     */
    public IId getId()
    {
        return this._Id;
    } //-- IId getId() 

    /**
     * Method getEntry.
     * 
     * @return the value of field 'Entry'.
     */
    public IEntry getEntry()
    {
        return this._Entry;
    } //-- IEntry getEntry() 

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
     * Method setId.
     * 
     * @param Id the value of field 'Id'.
     */
    public void setId(final IId Id)
    {
        // Stores the reference as given; null makes marshal omit the id, and a non-null value must
        // be a MarshallableObject because marshal casts it.
        this._Id = Id;
    } //-- void setId(IId) 

    /**
     * Method setEntry.
     * 
     * @param Entry the value of field 'Entry'.
     */
    public void setEntry(final IEntry Entry)
    {
        this._Entry = Entry;
    } //-- void setEntry(IEntry) 

    /**
     * Method setTaxon.
     * 
     * @param Taxon the value of field 'Taxon'.
     */
    public void setTaxon(final ITaxon Taxon)
    {
        // Any ITaxon is accepted, but unmarshal only ever stores a Taxon here; marshal's cast
        // needs a MarshallableObject.
        this._Taxon = Taxon;
    } //-- void setTaxon(ITaxon) 

    /**
     * Method validateThis.
     */
    public void validateThis()
        throws LocalValidationException
    {
    } //-- void validateThis() 

    public void validate(Validator officer) throws StructureValidationException {
    }

    public void marshal(Marshaller officer) throws IOException {
        XMLWriter writer = officer.writer();
        // The one prefix looked up for NAMESPACE is passed to both start and end, so the opening
        // and closing tags match.
        String prefix = officer.getNamespacePrefix(NAMESPACE);
        writer.start(prefix, TAG);
        
        LOG.finest("Marshalling Sequence (id?, entry?, taxon?)");
        // Children go out as id, entry, taxon, the order unmarshal expects; a null field writes
        // nothing, and each cast throws ClassCastException for a stored object that is not a
        // MarshallableObject.
        if (_Id != null) {
            officer.marshal((MarshallableObject) _Id);
        }
        if (_Entry != null) {
            officer.marshal((MarshallableObject) _Entry);
        }
        if (_Taxon != null) {
            officer.marshal((MarshallableObject) _Taxon);
        }
        writer.end(prefix, TAG);
    }
    
    public void unmarshal(Unmarshaller officer) throws UnmarshalException {
        Element root = officer.getRootElement();
        // Only the local name is compared, not the namespace; any other root is rejected before a
        // field is touched.
        if (!TAG.equals(root.getLocalName())) {
            throw new UnmarshalException("Expected " + TAG +" element and got '" + root.getLocalName() +
                                         "\' instead");
        }
        // An empty taxon element leaves the fields as they were, so a fresh instance keeps all
        // three null.
        if (!root.hasChildNodes()) {
            return;
        }
        NodeList children = root.getChildNodes();
        Node prev = null;
        // index is the single cursor shared by the id, entry and taxon sections; each section
        // starts where the previous one stopped, which is what enforces their order.
        int index = 0;
        int ccount = children.getLength();

        LOG.finest("Unmarshalling Sequence (id?, entry?, taxon?)");

        for (int loop = 0, minAllowed = 1; index < ccount && loop < minAllowed; loop++){
            // offset stays 0: every pass of the three section loops ends in a break, which skips
            // the offset++ update, so each later section still runs.
            int offset = 0;
            
            // element "id"
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for id" + " at nodeIndex " + index);
            }
            for (; index < ccount && offset < 1; offset++) {

                Node child = null;
                // Comments and whitespace-only text or CDATA are skipped by advancing index; any
                // other node ends the id scan without advancing, leaving it for the entry and
                // taxon sections.
                while (index < ccount && (child = children.item(index)) != null) {
                    
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName() +
                                   " in id?" );
                    }

                    short type = child.getNodeType();
                    if (type == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        index++;
                        continue;
                    } else if (type == Node.TEXT_NODE) {
                        child.getNodeValue();
                        // Non-blank text stops this section with index still on it; the later
                        // sections meet the same node and stop as well, so parsing ends quietly
                        // with the remaining fields unset.
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the id loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else if (type == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the id loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else {
                        // an element
                        Id id = null;
                        // Example: children [whitespace, entry, whitespace, taxon]. The id section
                        // skips index 0, sees entry at 1 and stops with index 1; the entry section
                        // reads it (index 2); the taxon section skips 2, reads the taxon at 3 and
                        // ends at 4, with id still null.
                        if ("id".equals(child.getLocalName())) {
                            
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a id node at nodeIndex " + index);
                            }
                            id = new Id();
                            id.unmarshal(new Unmarshaller((Element)child));
                            setId(id);
                            index++;
                            // Advancing past the match means at most one id is read; a second id
                            // matches neither entry nor taxon, so it stops both later sections.
                            break;  // at most one allowed
                        }
                        // unexpected element break out of loop
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a \'" + child.getLocalName() +
                                       "\' node inside the id loop, breaking out");
                        }
                    }
                    break;
                }
                break;
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for id"  + " at nodeIndex " + index);
            }

            
            // element "entry"
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Entering element loop for entry" + " at nodeIndex " + index);
            }
            for (; index < ccount && offset < 1; offset++) {

                Node child = null;
                while (index < ccount && (child = children.item(index)) != null) {
                    
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest("Working on nodeIndex:" + index + " type:" + child.getNodeName() +
                                   " in entry?" );
                    }

                    short type = child.getNodeType();
                    if (type == Node.COMMENT_NODE) {
                        LOG.finest("Found a comment node, skipping it");
                        index++;
                        continue;
                    } else if (type == Node.TEXT_NODE) {
                        child.getNodeValue();
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected text node in the entry loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else if (type == Node.CDATA_SECTION_NODE) {
                        if (!("".equals(child.getNodeValue().trim()))) {
                            LOG.finest("Found an unexpected CData node in the entry loop. Breaking out");
                            break;
                        }
                        index++;
                        continue;
                    } else {
                        // an element
                        Entry entry = null;
                        if ("entry".equals(child.getLocalName())) {
                            
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a entry node at nodeIndex " + index);
                            }
                            entry = new Entry();
                            entry.unmarshal(new Unmarshaller((Element)child));
                            setEntry(entry);
                            index++;
                            break;  // at most one allowed
                        }
                        // unexpected element break out of loop
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Found a \'" + child.getLocalName() +
                                       "\' node inside the entry loop, breaking out");
                        }
                    }
                    break;
                }
                break;
            }
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Leaving element loop for entry"  + " at nodeIndex " + index);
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
                        // The nested element is parsed by a new Taxon running this same method, so
                        // recursion depth equals the nesting depth in the document.
                        if (Taxon.TAG.equals(child.getLocalName())) {
                            
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a taxon node at nodeIndex " + index);
                            }
                            taxon = new Taxon();
                            taxon.unmarshal(new Unmarshaller((Element)child));
                            setTaxon(taxon);
                            // No child after the taxon is examined, so trailing elements or text
                            // are ignored without error.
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
     * Builds an Unmarshaller over the stream; a root other than taxon raises UnmarshalException
     * from the instance method.
     */
    public static Taxon unmarshal(final InputStream instream) throws UnmarshalException {
        Taxon instance = new Taxon();
        instance.unmarshal(new Unmarshaller(instream));
        return instance;
    }

    public int hashCode() {
        // Uses MarshallableObject's result; none of the three fields takes part.
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, which the static LOG initialiser that
            // calls this method may throw.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
