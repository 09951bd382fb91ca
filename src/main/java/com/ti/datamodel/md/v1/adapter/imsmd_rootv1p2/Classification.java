/*
 * Maps an IMS metadata classification element to and from one ordered content list. That list
 * mixes child binding objects with trimmed text and CDATA items. unmarshal walks the element's DOM
 * children once with a shared index, in five phases run one after another: an optional purpose,
 * any number of taxonpath elements, an optional description, any number of keyword elements, and a
 * catch-all that builds every remaining element through BinderFactory. marshal writes the same
 * list back in its stored order inside a prefixed classification tag. Callers edit the content
 * through the live list that getContent returns, and nothing enforces the element sequence on
 * write.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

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

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Classification extends MarshallableObject implements com.ti.datamodel.md.v1.IClassification, java.lang.Cloneable, java.io.Serializable {


    /**
     * Holds every child in document order: PCData, CData, Purpose, Taxonpath, Description, Keyword
     * and objects built by BinderFactory. marshal casts each entry to MarshallableObject, so
     * anything added through getContent must allow that cast or marshal throws ClassCastException.
     */
    private  java.util.ArrayList  _Content = new java.util.ArrayList();

    /**
     * Namespace URI whose prefix marshal looks up and that namespace() reports; unmarshal does not
     * compare the incoming element against it.
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    /**
     * Local name that marshal writes and that unmarshal requires of the root element.
     */
    public static final String TAG = "classification";

    /**
     * The class reference is cached in classificationClass through a qualified name, which Java
     * accepts even though that field is declared further down. That later declaration has no
     * initializer, so it does not clear the value stored here during static initialization.
     */
    private static final Logger LOG = Logger.getLogger((Classification.classificationClass == null ? (Classification.classificationClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Classification")) : Classification.classificationClass).getName());

    public Classification() {
    }

    /**
     * Returns the backing list itself, so additions and removals by the caller change what marshal
     * writes.
     */
    public  java.util.List  getContent(){
        return this._Content;
    }

    /**
     * Swaps in a new list instead of clearing the old one, so a list obtained earlier from
     * getContent keeps its items but no longer affects this object.
     */
    public void emptyContent(){
        this._Content = new java.util.ArrayList();
    }


    /**
     * Makes no local checks; any content list passes.
     */
    public void validateThis()
        throws LocalValidationException {
    }

    /**
     * Nothing is checked against the validator either, so an out-of-order content list is not
     * rejected.
     */
    public void validate(Validator validator)
        throws StructureValidationException {
    }


    public void marshal(Marshaller out)
        throws java.io.IOException {
        XMLWriter w = out.writer();
        String prefix = out.getNamespacePrefix(NAMESPACE);
        // The prefix resolved for NAMESPACE is reused for the end tag so both tags match.
        w.start(prefix, TAG);

        LOG.finest("Marshalling Sequence (purpose?, taxonpath*, description?, keyword*, **Any)");

        // Items are written in list order with no check of the purpose, taxonpath, description,
        // keyword sequence, so the output follows whatever order the list holds.
        java.util.Iterator iter = _Content.iterator();

        while (iter.hasNext()) {
            Object content = iter.next();
            out.marshal((MarshallableObject)content);
        }

        w.end(prefix, TAG);
    }

    /**
     * Appends to the existing content instead of replacing it, so unmarshalling twice into one
     * instance keeps both sets of children; the static unmarshal(InputStream) starts from a fresh
     * object.
     */
    public void unmarshal(Unmarshaller in)
        throws UnmarshalException {

        Element startElement = in.getRootElement();
        String startElemName = startElement.getLocalName();

        // Only the local name is compared, so a classification element in any namespace is
        // accepted; any other name throws before the content is touched.
        if (!TAG.equals(startElemName))
            throw new UnmarshalException("Expected "
                                         + TAG + " element and got '"  + startElemName + "' instead");

        // An element without children leaves the content list unchanged.
        if (startElement.hasChildNodes()) {
            NodeList nodes = startElement.getChildNodes();

            Node now = null;
            // index is shared by all five phases. Each phase starts where the previous one stopped
            // and advances only past nodes it consumes or skips, so the node that ends one phase
            // is offered to the next.
            int index = 0;
            int length = nodes.getLength();

   LOG.finest("Unmarshalling Sequence (purpose?, taxonpath*, description?, keyword*, **Any)");



            // Runs once and only scopes the purpose phase; the index guard skips it when no
            // children remain.
            for ( int ii = 0 ; (ii < 1 ) && (index < length) ; ii++ ) {
   int seqCount = 0;
   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for purpose at nodeIndex ")
                  .append(index).toString());
   }
   // The inner while runs at most once here, because the break after it always leaves this loop;
   // seqCount is only tested on entry.
   for (; (index < length) && ( seqCount < 1 )  ;) {
       while ((index < length) && ((now = nodes.item(index)) != null)) {
            LOG.finest(new StringBuffer()
                      .append("Working on nodeIndex:")
                      .append(index)
                   .append(" type:")
                   .append(now.getNodeName())
                   .append(" in purpose?")
                   .toString());

                // Comments are passed over in every phase and never stored.
                if (now.getNodeType() == Node.COMMENT_NODE) {
            LOG.finest("Found a comment node, skipping it");
            index++;
                   continue;
                }


                // Non-blank text is stored as trimmed PCData and the scan stays in this phase, so
                // several text nodes can come before the purpose; whitespace-only text is dropped.
                if (now.getNodeType() == Node.TEXT_NODE) {
                   String value = now.getNodeValue().trim();
                   if (value.length() > 0) {
                     LOG.finest("Found a Text Node while in the purpose loop. Adding it");

                       PCData data = new PCData(value);
                       _Content.add(data);
                       seqCount++;
         }
        index++;
        continue;
                } else if (now.getNodeType() == Node.CDATA_SECTION_NODE) {
         LOG.finest("Found a CData Node while in the purpose loop. Adding it");
         CData data = new CData(now.getNodeValue());
              _Content.add(data);
              seqCount++;
              index++;
              break;
                }


                // Matching uses the local name only; a node whose local name is null, such as a
                // processing instruction, never matches and ends the phase.
                if ( "purpose".equals(now.getLocalName())) {
                  if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest(new StringBuffer()
                   .append("Found a purpose node at nodeIndex ")
                   .append(index).toString());
                 }
                 Purpose purpose = new Purpose();
                 purpose.unmarshal(new Unmarshaller((Element)now));
                 _Content.add(purpose);
                 seqCount++;
                 index++;
                 break;
                } else {
              if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(new StringBuffer()
                   .append("Found a '")
                   .append(now.getLocalName())
                   .append("' node inside the purpose loop, breaking out")
                   .toString());
              }
              // The node is left unconsumed so the taxonpath phase examines it next.
              break;
                }


       }
       break;
    }

    if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
           .append("Leaving element loop for purpose at nodeIndex ")
           .append(index).toString());
    }


            }



            for ( int ii = 0 ; ii < 1 ; ii++ ) {
   int seqCount = 0;

   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for taxonpath at nodeIndex ")
                  .append(index).toString());
   }
   // Unlike the optional phases, this labelled loop restarts the scan after each taxonpath or
   // CDATA node, so it takes any number of them; it ends when the children run out or at the first
   // other node.
   taxonpathLoop:
   for (; index < length ;) {
       while ((index < length) && ((now = nodes.item(index)) != null)) {
            LOG.finest(new StringBuffer()
                      .append("Working on nodeIndex:")
                      .append(index)
                   .append(" type:")
                   .append(now.getNodeName())
                   .append(" in taxonpath*")
                   .toString());


                if (now.getNodeType() == Node.COMMENT_NODE) {
            LOG.finest("Found a comment node, skipping it");
            index++;
                   continue;
                }


                if (now.getNodeType() == Node.TEXT_NODE) {
                   String value = now.getNodeValue().trim();
                   if (value.length() > 0) {
                     LOG.finest("Found a Text Node while in the taxonpath loop. Adding it");
                       PCData data = new PCData(value);
                       _Content.add(data);
                       seqCount++;
         }
         index++;
         continue;
                } else if (now.getNodeType() == Node.CDATA_SECTION_NODE) {
         LOG.finest("Found a CData Node while in the taxonpath loop. Adding it");
         CData data = new CData(now.getNodeValue());
              _Content.add(data);
              seqCount++;
              index++;
              break;
                }


                if ( "taxonpath".equals(now.getLocalName())) {
                  if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest(new StringBuffer()
                   .append("Found a taxonpath node at nodeIndex ")
                   .append(index).toString());
                 }
                 Taxonpath taxonpath = new Taxonpath();
                 taxonpath.unmarshal(new Unmarshaller((Element)now));
                 _Content.add(taxonpath);
                 seqCount++;
                 index++;
                 break;
                } else {
              if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(new StringBuffer()
                   .append("Found a '")
                   .append(now.getLocalName())
                   .append("' node inside the taxonpath loop, breaking out")
                   .toString());
              }
              // The labelled break leaves both loops without advancing index.
              break taxonpathLoop;
                }


       }
    }

    if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
           .append("Leaving element loop for taxonpath at nodeIndex ")
           .append(index).toString());
    }


            }



            for ( int ii = 0 ; ii < 1 ; ii++ ) {
   int seqCount = 0;
   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for description at nodeIndex ")
                  .append(index).toString());
   }
   // Same single-slot scan as the purpose phase, here for an optional description.
   for (; (index < length) && ( seqCount < 1 )  ;) {
       while ((index < length) && ((now = nodes.item(index)) != null)) {
            LOG.finest(new StringBuffer()
                      .append("Working on nodeIndex:")
                      .append(index)
                   .append(" type:")
                   .append(now.getNodeName())
                   .append(" in description?")
                   .toString());

                if (now.getNodeType() == Node.COMMENT_NODE) {
            LOG.finest("Found a comment node, skipping it");
            index++;
                   continue;
                }


                if (now.getNodeType() == Node.TEXT_NODE) {
                   String value = now.getNodeValue().trim();
                   if (value.length() > 0) {
                     LOG.finest("Found a Text Node while in the description loop. Adding it");

                       PCData data = new PCData(value);
                       _Content.add(data);
                       seqCount++;
         }
        index++;
        continue;
                } else if (now.getNodeType() == Node.CDATA_SECTION_NODE) {
         LOG.finest("Found a CData Node while in the description loop. Adding it");
         CData data = new CData(now.getNodeValue());
              _Content.add(data);
              seqCount++;
              index++;
              break;
                }


                if ( "description".equals(now.getLocalName())) {
                  if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest(new StringBuffer()
                   .append("Found a description node at nodeIndex ")
                   .append(index).toString());
                 }
                 Description description = new Description();
                 description.unmarshal(new Unmarshaller((Element)now));
                 _Content.add(description);
                 seqCount++;
                 index++;
                 break;
                } else {
              if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(new StringBuffer()
                   .append("Found a '")
                   .append(now.getLocalName())
                   .append("' node inside the description loop, breaking out")
                   .toString());
              }
              // The unconsumed node passes on to the keyword phase.
              break;
                }


       }
       break;
    }

    if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
           .append("Leaving element loop for description at nodeIndex ")
           .append(index).toString());
    }


            }



            for ( int ii = 0 ; ii < 1 ; ii++ ) {
   int seqCount = 0;

   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for keyword at nodeIndex ")
                  .append(index).toString());
   }
   // Repeats like the taxonpath phase, taking any number of keyword elements and CDATA sections.
   keywordLoop:
   for (; index < length ;) {
       while ((index < length) && ((now = nodes.item(index)) != null)) {
            LOG.finest(new StringBuffer()
                      .append("Working on nodeIndex:")
                      .append(index)
                   .append(" type:")
                   .append(now.getNodeName())
                   .append(" in keyword*")
                   .toString());


                if (now.getNodeType() == Node.COMMENT_NODE) {
            LOG.finest("Found a comment node, skipping it");
            index++;
                   continue;
                }


                if (now.getNodeType() == Node.TEXT_NODE) {
                   String value = now.getNodeValue().trim();
                   if (value.length() > 0) {
                     LOG.finest("Found a Text Node while in the keyword loop. Adding it");
                       PCData data = new PCData(value);
                       _Content.add(data);
                       seqCount++;
         }
         index++;
         continue;
                } else if (now.getNodeType() == Node.CDATA_SECTION_NODE) {
         LOG.finest("Found a CData Node while in the keyword loop. Adding it");
         CData data = new CData(now.getNodeValue());
              _Content.add(data);
              seqCount++;
              index++;
              break;
                }


                if ( "keyword".equals(now.getLocalName())) {
                  if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest(new StringBuffer()
                   .append("Found a keyword node at nodeIndex ")
                   .append(index).toString());
                 }
                 Keyword keyword = new Keyword();
                 keyword.unmarshal(new Unmarshaller((Element)now));
                 _Content.add(keyword);
                 seqCount++;
                 index++;
                 break;
                } else {
              if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest(new StringBuffer()
                   .append("Found a '")
                   .append(now.getLocalName())
                   .append("' node inside the keyword loop, breaking out")
                   .toString());
              }
              // Example: children [keyword, purpose] end the purpose, taxonpath and description
              // phases at keyword without consuming it. This phase takes keyword, then stops at
              // purpose, which reaches the catch-all.
              break keywordLoop;
                }


       }
    }

    if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
           .append("Leaving element loop for keyword at nodeIndex ")
           .append(index).toString());
    }


            }



   LOG.finest("Unmarshalling Sequence **Any");
   LOG.finest("Unmarshalling Sequence **Any");



            // Catch-all for whatever the named phases left, including known names that arrived out
            // of order. With children [keyword, taxonpath], the taxonpath phase stops at keyword,
            // so the taxonpath element reaches this phase and is built by BinderFactory rather
            // than as a Taxonpath.
            for ( int ii = 0 ; (ii < 1 ) && (index < length) ; ii++ ) {
   int seqCount = 0;


   anyLoop:
   for (; index < length ;) {
       while ((index < length) && ((now = nodes.item(index)) != null)) {
            LOG.finest(new StringBuffer()
                      .append("Working on nodeIndex:")
                      .append(index)
                   .append(" type:")
                   .append(now.getNodeName())
                   .append(" in **Any")
                   .toString());


                // Comments are skipped here without logging.
                if (now.getNodeType() == Node.COMMENT_NODE) {
            index++;
                   continue;
                }


                if (now.getNodeType() == Node.CDATA_SECTION_NODE) {
                   CData data = new CData(now.getNodeValue());
                   _Content.add(data);
                   seqCount++;
                   index++;
                   break;
                } else if (now.getNodeType() == Node.TEXT_NODE) {
                   String value = now.getNodeValue().trim();
                   if (value.length() > 0) {
                       PCData data = new PCData(value);
                       _Content.add(data);
                       seqCount++;
                       index++;
                       break;
         }
                   index++;
                } else if (now.getNodeType() == Node.ELEMENT_NODE) {
              MarshallableRootElement any = BinderFactory.create(now.getNamespaceURI(),
                                  now.getLocalName());
                   any.unmarshal(new Unmarshaller((Element) now));
                   _Content.add(any);
                   seqCount++;
                   index++;
                   break;
                } else {
              break anyLoop;
                }


       }
    }


            }


        }

    }


    // Class Marshalling Accessor Methods
    // =====================================================================

    /**
     * Unmarshal an object from the input stream.
     *
     * @param in The input stream.
     * @return The unmarshalled object.
     * @throws UnmarshalException When unmarshaller can't unmarshal object.
     */
    public static Classification unmarshal(java.io.InputStream in)
        throws UnmarshalException {

        // A fresh instance means the appending unmarshal starts from an empty list; the stream's
        // root element must be named classification.
        Classification r = new Classification();
        r.unmarshal(new Unmarshaller(in));

        return r;
    }


    // Methods to implement MarshallableObject
    // =====================================================================

    public int hashCode() {
    return super.hashCode();
    }

    /**
     * Same URI that marshal uses for its prefix lookup.
     */
    public String namespace() {
    return NAMESPACE;
    }




/**
 * Set once by the LOG initializer; nothing else here assigns it.
 */
static java.lang.Class classificationClass;

    /**
     * This method is used to initialize the logger
     * for the generated XML classes, please do not
     * use it for other ends.
     */
    static java.lang.Class loadClass(String name) {
        // ClassNotFoundException is turned into the unchecked NoClassDefFoundError so this can run
        // inside a static field initializer, which may not throw checked exceptions.
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    } //-- loadClass

 }
