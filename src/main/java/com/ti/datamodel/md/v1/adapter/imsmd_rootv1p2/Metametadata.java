/*
 * Maps a metametadata XML element to one ordered list of mixed content that holds trimmed text,
 * CDATA sections and child binder objects. unmarshal walks the root element's children with a
 * single shared index through phases for identifier?, catalogentry*, contribute*, metadatascheme*,
 * language? and then any remaining element, and each phase resumes where the previous one stopped.
 * marshal writes the start tag, hands each list entry to the marshaller in list order, then closes
 * the tag. The static unmarshal reads a stream into a new instance, and the instance method
 * appends to whatever the list already holds.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IMetametadata;
import com.ti.xml.binder.bind.CData;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.PCData;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Metametadata.
 */
public class Metametadata extends MarshallableObject
    implements IMetametadata, Cloneable, java.io.Serializable {


    //--------------------------/
    //- Private Member Variables -/
    //--------------------------/


    /**
     * contains a mixture of elements and text internally.
     */
    private java.util.ArrayList _Content = new java.util.ArrayList();

    /**
     * Namespace URI that marshal resolves to a prefix and that namespace() reports; unmarshal does
     * not compare it against the element's namespace.
     */
    private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Local name checked by unmarshal and written by marshal for both the start and the end tag.
     */
    public static final String TAG = "metametadata";
    private static final Logger LOG = Logger.getLogger(Metametadata.class.getName());

    //----------------/
    //- Constructors -/
    //----------------/
    public Metametadata() {
        super();
    }




    ////////////////
    //- Methods -//
    ////////////////


    /**
     * Returns the value of field 'content'. The field 'content' has
     * the following description: contains a mixture of elements and
     * text internally.
     * 
     * @return the value of field 'Content'.
     */
    public List getContent() {
        // Returns the live list rather than a copy, so entries a caller adds or removes here are
        // exactly what marshal writes; each one must be a MarshallableObject or marshal fails on
        // its cast.
        return this._Content;
    }

    /**
     * Removes all currently stored content.
     */
    public void emptyContent() {
        // Swaps in a fresh list instead of clearing the old one, so a list obtained earlier from
        // getContent keeps its entries but is no longer written by marshal.
        this._Content = new ArrayList();
    }

    /**
     * Method validateThis.
     * 
     * @throws com.ti.xml.binder.bind.LocalValidationException if this object is
     * invalid.
     */
    public void validateThis()
    throws LocalValidationException {
    }


    /**
     * Method validate.
     * 
     * @throws com.ti.xml.binder.bind.StructureValidationException if this object
     * is an invalid structure.
     * @param target the validator to use.
     */
    public void validate(final com.ti.xml.binder.bind.Validator target)
    throws StructureValidationException {
    }

    /**
     * Writes this element and all of its content.
     */
    public void marshal(final Marshaller marshaller)
    throws java.io.IOException {
        // All output goes through this writer, and the nested entries are written through the same
        // marshaller, so their tags land between this element's start and end tags.
        final XMLWriter writer = marshaller.writer();

        // The same prefix is used for the start tag and the end tag, which keeps the two matching.
        final String ns = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(ns, TAG);



        LOG.finest("Marshalling Sequence (identifier?, catalogentry*, contribute*, metadatascheme*, language?, **Any)");


        // Order of the list is the document order, so entries are written exactly as unmarshal
        // collected them, text and CDATA interleaved with elements.
        for (Iterator iter = _Content.iterator(); iter.hasNext();) {
            // The cast throws ClassCastException for any entry that is not a MarshallableObject,
            // which matters only for content added by callers through getContent.
            MarshallableObject content = (MarshallableObject) iter.next();
            marshaller.marshal( content );
        }
        // Closing with the same prefix and tag completes the element even when the list is empty,
        // giving an element with no content.
        writer.end(ns, TAG);
    }

    /**
     * Reads this element's content from the root element of the unmarshaller.
     */
    public void unmarshal(final Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException {
        // Only the local name is checked below, so a metametadata element from any namespace is
        // accepted.
        Element root = unmarshaller.getRootElement();
        // Wrong root name aborts before anything is added to the list, so a rejected element
        // leaves existing content untouched.
        if ( !TAG.equals(root.getLocalName())) {
            throw new UnmarshalException("Expected metametadata element and got '" + root.getLocalName() + "' instead");
        }
        // An element with no child nodes adds nothing, and the content list keeps whatever it held
        // before.
        if ( root.hasChildNodes() ) {
            final NodeList children = root.getChildNodes();


            // Single cursor shared by every phase below; each phase starts at the node where the
            // previous phase gave up, which is how the sequence order is enforced.
            int nodeIndex = 0;
            int nodelength = children.getLength();
            Node node = null;


            int loopCount = 0;
LOG.finest("Unmarshalling Sequence (identifier?, catalogentry*, contribute*, metadatascheme*, language?, **Any)");


            // ** identifier?

            loopCount = 0;
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Entering element loop for identifier at nodeIndex " + nodeIndex );
            }

            // Body ends in an unconditional break, so this phase makes at most one pass and
            // therefore consumes at most one identifier or CDATA section.
            while ( nodeIndex < nodelength && loopCount < 1) {
                // The node is fetched inside the condition so every branch below works on the
                // child at nodeIndex.
                while ( nodeIndex < nodelength && ( (node = children.item( nodeIndex )) != null ) ) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in identifier?");
                    // Comments are passed over without being stored, so they do not survive a read
                    // and write round trip.
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest( "Found a comment node, skipping it" );
                        nodeIndex++;
                        continue;
                    }
                    // Text is trimmed before storing; whitespace-only text such as the indentation
                    // between elements is skipped, and other text is added and the scan continues
                    // to the next node.
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String text = node.getNodeValue().trim();
                        if (text.length() > 0) {
                            LOG.finest( "Found a Text Node while in the identifier loop. Adding it" );
                            PCData pcdata = new PCData(text);
                            _Content.add(pcdata);
                            loopCount++;
                        }
                        nodeIndex++;
                        continue;
                    }
                    // A CDATA section counts as this phase's one item and ends the phase, and its
                    // value is stored untrimmed.
                    if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                        LOG.finest( "Found a CData Node while in the identifier loop. Adding it" );
                        final CData cdata = new CData(node.getNodeValue());
                        _Content.add( cdata );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    // Matched by local name only; the child gets its own Unmarshaller rooted at
                    // that element, so Identifier reads its own subtree.
                    if ("identifier".equals(node.getLocalName())) {
                        if ( LOG.isLoggable(Level.FINEST)) {
                            LOG.finest( "Found a identifier node at nodeIndex " + nodeIndex );
                        }
                        Identifier identifier = new Identifier();
                        identifier.unmarshal( new Unmarshaller((Element) node) );
                        _Content.add( identifier );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    if ( LOG.isLoggable(Level.FINEST) ) {
                        LOG.finest( "Found a '" + node.getLocalName() + "' node inside the identifier loop, breaking out" );
                    }
                    // Any other node ends the phase without advancing the index, leaving that node
                    // for the catalogentry phase.
                    break;
                } // end while children left
                break;
            } // end while loop
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Leaving element loop for identifier at nodeIndex " + nodeIndex );
            }

            // ** catalogentry*

            loopCount = 0;
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Entering element loop for catalogentry at nodeIndex " + nodeIndex );
            }

            // Label lets an unmatched node leave both loops at once, while the plain breaks below
            // return to the outer loop to look for another catalogentry.
            catalogentryLoop:
            while ( nodeIndex < nodelength ) {
                // Example: children [ws, catalogentry, ws, catalogentry, contribute] take two
                // passes of the outer loop, adding two Catalogentry objects and stopping at index
                // 4 on contribute.
                while ( nodeIndex < nodelength && ( (node = children.item( nodeIndex )) != null ) ) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in catalogentry*");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest( "Found a comment node, skipping it" );
                        nodeIndex++;
                        continue;
                    }
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String text = node.getNodeValue().trim();
                        if (text.length() > 0) {
                            LOG.finest( "Found a Text Node while in the catalogentry loop. Adding it" );
                            PCData pcdata = new PCData(text);
                            _Content.add(pcdata);
                            loopCount++;
                        }
                        nodeIndex++;
                        continue;
                    }
                    if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                        LOG.finest( "Found a CData Node while in the catalogentry loop. Adding it" );
                        final CData cdata = new CData(node.getNodeValue());
                        _Content.add( cdata );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    // Each match adds one Catalogentry in document order, so repeated elements
                    // stay in sequence with any text between them.
                    if ("catalogentry".equals(node.getLocalName())) {
                        if ( LOG.isLoggable(Level.FINEST)) {
                            LOG.finest( "Found a catalogentry node at nodeIndex " + nodeIndex );
                        }
                        Catalogentry catalogentry = new Catalogentry();
                        catalogentry.unmarshal( new Unmarshaller((Element) node) );
                        _Content.add( catalogentry );
                        nodeIndex++;
                        loopCount++;
                        // Plain break returns to the outer while, which restarts the scan at the
                        // advanced index for the next repetition.
                        break;
                    }
                    if ( LOG.isLoggable(Level.FINEST) ) {
                        LOG.finest( "Found a '" + node.getLocalName() + "' node inside the catalogentry loop, breaking out" );
                    }
                    // Labeled break ends the whole catalogentry phase with nodeIndex still on the
                    // unmatched node, so the contribute phase sees it next.
                    break catalogentryLoop;
                } // end while children left
            } // end while loop
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Leaving element loop for catalogentry at nodeIndex " + nodeIndex );
            }

            // ** contribute*

            loopCount = 0;
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Entering element loop for contribute at nodeIndex " + nodeIndex );
            }

            // Same repeating pattern as catalogentry, taking zero or more contribute elements from
            // the current index.
            contributeLoop:
            while ( nodeIndex < nodelength ) {
                while ( nodeIndex < nodelength && ( (node = children.item( nodeIndex )) != null ) ) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in contribute*");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest( "Found a comment node, skipping it" );
                        nodeIndex++;
                        continue;
                    }
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String text = node.getNodeValue().trim();
                        if (text.length() > 0) {
                            LOG.finest( "Found a Text Node while in the contribute loop. Adding it" );
                            PCData pcdata = new PCData(text);
                            _Content.add(pcdata);
                            nodeIndex++;
                            loopCount++;
                        }
                        nodeIndex++;
                        continue;
                    }
                    if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                        LOG.finest( "Found a CData Node while in the contribute loop. Adding it" );
                        final CData cdata = new CData(node.getNodeValue());
                        _Content.add( cdata );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    // Each contribute child is read by a Contribute object built on its own
                    // element subtree.
                    if ("contribute".equals(node.getLocalName())) {
                        if ( LOG.isLoggable(Level.FINEST)) {
                            LOG.finest( "Found a contribute node at nodeIndex " + nodeIndex );
                        }
                        Contribute contribute = new Contribute();
                        contribute.unmarshal( new Unmarshaller((Element) node) );
                        _Content.add( contribute );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    if ( LOG.isLoggable(Level.FINEST) ) {
                        LOG.finest( "Found a '" + node.getLocalName() + "' node inside the contribute loop, breaking out" );
                    }
                    // Stops the contribute phase, leaving the current node for metadatascheme.
                    break contributeLoop;
                } // end while children left
            } // end while loop
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Leaving element loop for contribute at nodeIndex " + nodeIndex );
            }

            // ** metadatascheme*

            loopCount = 0;
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Entering element loop for metadatascheme at nodeIndex " + nodeIndex );
            }

            // Zero or more metadatascheme elements, using the same labeled-loop pattern as the two
            // phases before it.
            metadataschemeLoop:
            while ( nodeIndex < nodelength ) {
                while ( nodeIndex < nodelength && ( (node = children.item( nodeIndex )) != null ) ) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in metadatascheme*");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest( "Found a comment node, skipping it" );
                        nodeIndex++;
                        continue;
                    }
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String text = node.getNodeValue().trim();
                        if (text.length() > 0) {
                            LOG.finest( "Found a Text Node while in the metadatascheme loop. Adding it" );
                            PCData pcdata = new PCData(text);
                            _Content.add(pcdata);
                            nodeIndex++;
                            loopCount++;
                        }
                        nodeIndex++;
                        continue;
                    }
                    if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                        LOG.finest( "Found a CData Node while in the metadatascheme loop. Adding it" );
                        final CData cdata = new CData(node.getNodeValue());
                        _Content.add( cdata );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    // Each metadatascheme child is read by a Metadatascheme object from its own
                    // element.
                    if ("metadatascheme".equals(node.getLocalName())) {
                        if ( LOG.isLoggable(Level.FINEST)) {
                            LOG.finest( "Found a metadatascheme node at nodeIndex " + nodeIndex );
                        }
                        Metadatascheme metadatascheme = new Metadatascheme();
                        metadatascheme.unmarshal( new Unmarshaller((Element) node) );
                        _Content.add( metadatascheme );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    if ( LOG.isLoggable(Level.FINEST) ) {
                        LOG.finest( "Found a '" + node.getLocalName() + "' node inside the metadatascheme loop, breaking out" );
                    }
                    break metadataschemeLoop;
                } // end while children left
            } // end while loop
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Leaving element loop for metadatascheme at nodeIndex " + nodeIndex );
            }

            // ** language?

            loopCount = 0;
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Entering element loop for language at nodeIndex " + nodeIndex );
            }

            // Like the identifier phase, this runs once and takes at most one language element or
            // one CDATA section.
            while ( nodeIndex < nodelength && loopCount < 1) {
                while ( nodeIndex < nodelength && ( (node = children.item( nodeIndex )) != null ) ) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in language?");
                    if (node.getNodeType() == Node.COMMENT_NODE) {
                        LOG.finest( "Found a comment node, skipping it" );
                        nodeIndex++;
                        continue;
                    }
                    if (node.getNodeType() == Node.TEXT_NODE) {
                        String text = node.getNodeValue().trim();
                        if (text.length() > 0) {
                            LOG.finest( "Found a Text Node while in the language loop. Adding it" );
                            PCData pcdata = new PCData(text);
                            _Content.add(pcdata);
                            loopCount++;
                        }
                        nodeIndex++;
                        continue;
                    }
                    if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                        LOG.finest( "Found a CData Node while in the language loop. Adding it" );
                        final CData cdata = new CData(node.getNodeValue());
                        _Content.add( cdata );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    // A second language element is not taken here and falls through to the any
                    // phase below.
                    if ("language".equals(node.getLocalName())) {
                        if ( LOG.isLoggable(Level.FINEST)) {
                            LOG.finest( "Found a language node at nodeIndex " + nodeIndex );
                        }
                        Language language = new Language();
                        language.unmarshal( new Unmarshaller((Element) node) );
                        _Content.add( language );
                        nodeIndex++;
                        loopCount++;
                        break;
                    }
                    if ( LOG.isLoggable(Level.FINEST) ) {
                        LOG.finest( "Found a '" + node.getLocalName() + "' node inside the language loop, breaking out" );
                    }
                    break;
                } // end while children left
                break;
            } // end while loop
            if ( LOG.isLoggable(Level.FINEST) ) {
                LOG.finest( "Leaving element loop for language at nodeIndex " + nodeIndex );
            }


        	LOG.finest("Unmarshalling Sequence **Any");


            // **any

            LOG.finest("Unmarshalling Sequence **Any");
            // Loop variable limits this to one pass; the inner loops then take every remaining
            // child until the list ends or an unhandled node type appears.
            for (int i=0; nodeIndex < nodelength && i < 1; i++) {
                boolean loop = true;
                int myLoopCount = 0;
                // Here continue jumps to the while (loop) test, which stays true, so each handled
                // node moves straight on to the next one.
                do {
                    do {
                        // Reaching the end of the children clears loop, which stops both do-while
                        // loops.
                        if ( nodeIndex >= nodelength ||  ((node = children.item( nodeIndex )) == null) ) {
                            loop = false;
                            break;
                        }
                        LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in **Any");
                        // Comments are skipped here just as in the earlier phases.
                        if (node.getNodeType() == Node.COMMENT_NODE) {
                            nodeIndex++;
                            continue;
                        }
                        // Text handling matches the earlier phases: trimmed, stored only when
                        // non-empty, and the index always advances.
                        if(node.getNodeType() == Node.TEXT_NODE ) {
                            String text = node.getNodeValue().trim();
                            if (text.length() > 0) {
                                PCData pcdata = new PCData(text);
                                _Content.add(pcdata);
                                myLoopCount++;
                            }
                            nodeIndex++;
                            continue;
                        }
                        // Unlike the earlier phases, a CDATA section here does not end the scan.
                        if(node.getNodeType() == Node.CDATA_SECTION_NODE ) {
                            final CData cdata = new CData(node.getNodeValue());
                            _Content.add( cdata );
                            nodeIndex++;
                            myLoopCount++;
                            continue;
                        }
                        // Any element that the ordered phases did not take lands here, including
                        // out-of-order ones; for children [catalogentry, identifier] the
                        // identifier is read by this branch.
                        if(node.getNodeType() == Node.ELEMENT_NODE) {
                            MarshallableRootElement any = null;
                            // The binder class is chosen from the node's namespace URI and local
                            // name, so which object ends up in the list depends on the factory's
                            // mapping for that pair.
                            any = com.ti.xml.binder.BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
                            any.unmarshal( new Unmarshaller((Element) node) );
                            _Content.add(any);
                            myLoopCount++;
                            nodeIndex++;
                            continue;
                        }
                        // Any other node type, such as a processing instruction, stops the scan
                        // and leaves the children after it unread.
                        loop = false;
                        break;
                    } while (loop); // end text,cdata,element loop

                } while (loop); // end white space / comment / text / cdata / element loop
            } // end of **any

        } // end of has childNodes

    } // unmarshal


    /**
     * Method unmarshal
     * 
     * @param reader the stream to read the element from
     */
    public static Metametadata unmarshal(
            final java.io.InputStream reader)
    throws com.ti.xml.binder.bind.UnmarshalException {
        // Starts from an empty list, so the result holds only what this stream's element contains.
        Metametadata object = new Metametadata();
        // The Unmarshaller built from the stream provides the root element that the instance
        // unmarshal checks and walks.
        object.unmarshal(new Unmarshaller(reader));
        return object;
    }


    /**
     * Method hashCode
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Inherits the superclass hash, so two objects with the same content do not necessarily
        // hash alike.
        return super.hashCode();
    }

    /**
     * Reports the same namespace constant that marshal uses for the tag prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }

}
