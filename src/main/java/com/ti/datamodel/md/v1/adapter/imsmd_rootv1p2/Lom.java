/*
 * Converts between a Java object and an XML element with the local name "lom" that holds up to six
 * single optional sections followed by three repeated ones. marshal writes the start tag, the
 * namespace declarations and then each non-null section and each list entry in one fixed order,
 * closes the tag and drops the prefixes it registered. unmarshal reads the root element's children
 * with one index shared by nine consecutive passes in that same order, so output written by
 * marshal can be read back into the same fields. The static unmarshal(InputStream) creates a fresh
 * instance and fills it, while the setters and lists let callers build one by hand before
 * marshalling.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEducational;
import com.ti.datamodel.md.v1.IGeneral;
import com.ti.datamodel.md.v1.ILifecycle;
import com.ti.datamodel.md.v1.ILom;
import com.ti.datamodel.md.v1.IMetametadata;
import com.ti.datamodel.md.v1.IRights;
import com.ti.datamodel.md.v1.ITechnical;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the nine sections of a lom element. The single sections live in six interface-typed
 * fields, and the repeated sections live in three untyped lists. The nine fields are the only
 * state that marshal and unmarshal share: unmarshal fills them and marshal reads them.
 */
public class Lom extends MarshallableRootElement implements ILom, Cloneable, Serializable {

   // field definitions 
   private IGeneral _General;
   /**
    * Like _General, each single section field is null until it is set or read from XML, and
    * marshal simply leaves out any section that is still null.
    */
   private ILifecycle _Lifecycle;
   private IMetametadata _MetaMetadata;
   private ITechnical _Technical;
   private IEducational _Educational;
   private IRights _Rights;
   /**
    * Raw list with no element type. unmarshal adds Relation objects to it, and marshal casts every
    * entry to MarshallableObject, so an entry of any other type makes marshal throw
    * ClassCastException partway through writing.
    */
   private List _Relation = new ArrayList();
   /**
    * Holds Annotation objects after unmarshal. The same cast rule as _Relation applies when it is
    * marshalled.
    */
   private List _Annotation = new ArrayList();
   /**
    * Holds Classification objects after unmarshal. It is the last group that marshal writes and
    * the last pass that unmarshal runs.
    */
   private List _Classification = new ArrayList();

   // namespace definition
   private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

   // element name definition
   public static final String TAG = "lom";

   // logger instance
   private static final Logger LOG = Logger.getLogger(Lom.class.getName());

   /**
    * getGeneral
    * get general
    * @return the general.
    */
   public IGeneral getGeneral() {
      // Returns the stored reference itself. The value is null when no general section was set and
      // none was found before the first non-matching child during unmarshal.
      return _General;
   } 

   /**
    * setGeneral
    * set general
    * @param ageneral object.
    */
   public void setGeneral( final IGeneral ageneral ) {
      // Accepts null, which removes the section from marshal output. A non-null value must also be
      // a MarshallableObject, because marshal casts it before writing. This method is also how
      // unmarshal stores the parsed section, so a later unmarshal replaces whatever was set here.
      _General = ageneral;
   } 

   /**
    * getLifecycle
    * get lifecycle
    * @return the lifecycle.
    */
   public ILifecycle getLifecycle() {
      // Returns the stored reference. The value is null when the section is absent.
      return _Lifecycle;
   } 

   /**
    * setLifecycle
    * set lifecycle
    * @param alifecycle object.
    */
   public void setLifecycle( final ILifecycle alifecycle ) {
      // Stores the reference as given. The same rules as setGeneral apply: null drops the section,
      // and non-null values must be MarshallableObject.
      _Lifecycle = alifecycle;
   } 

   /**
    * getMetaMetadata
    * get metaMetadata
    * @return the metaMetadata.
    */
   public IMetametadata getMetaMetadata() {
      // Returns the stored reference. The value is null when no metametadata child was read or
      // set.
      return _MetaMetadata;
   } 

   /**
    * setMetaMetadata
    * set metaMetadata
    * @param ametaMetadata object.
    */
   public void setMetaMetadata( final IMetametadata ametaMetadata ) {
      // Called by unmarshal for a child element whose local name is metametadata. Note the
      // different spelling between the element name and this property.
      _MetaMetadata = ametaMetadata;
   } 

   /**
    * getTechnical
    * get technical
    * @return the technical.
    */
   public ITechnical getTechnical() {
      // Returns the stored reference. The value is null when the section is absent.
      return _Technical;
   } 

   /**
    * setTechnical
    * set technical
    * @param atechnical object.
    */
   public void setTechnical( final ITechnical atechnical ) {
      // Stores the reference. A value that is not a MarshallableObject makes marshal fail with
      // ClassCastException.
      _Technical = atechnical;
   } 

   /**
    * getEducational
    * get educational
    * @return the educational.
    */
   public IEducational getEducational() {
      // Returns the stored reference. The value is null when the section is absent.
      return _Educational;
   } 

   /**
    * setEducational
    * set educational
    * @param aeducational object.
    */
   public void setEducational( final IEducational aeducational ) {
      // Stores the reference. A null value means marshal writes no educational child.
      _Educational = aeducational;
   } 

   /**
    * getRights
    * get rights
    * @return the rights.
    */
   public IRights getRights() {
      // Returns the stored reference. The value is null when the section is absent.
      return _Rights;
   } 

   /**
    * setRights
    * set rights
    * @param arights object.
    */
   public void setRights( final IRights arights ) {
      // Stores the reference. This is the last single section, written just before the relation
      // entries.
      _Rights = arights;
   } 

   /**
    * getRelation
    * get relation
    * @return the relation.
    */
   public List getRelation() {
      // Returns the live list, not a copy. Items a caller adds here are written by the next
      // marshal call in list order.
      return _Relation;
   } 

   /**
    * emptyRelation
    * empty relation
    * reinitialize to empty list
    */
   public void emptyRelation() {
      // Replaces the list with a new one instead of clearing it. A reference obtained earlier from
      // getRelation keeps its old items but is no longer read by marshal, so callers must fetch
      // the list again after this call.
      _Relation = new ArrayList();
   } 

   /**
    * getAnnotation
    * get annotation
    * @return the annotation.
    */
   public List getAnnotation() {
      // Returns the live list that marshal and unmarshal both use. Adding to it changes what is
      // written.
      return _Annotation;
   } 

   /**
    * emptyAnnotation
    * empty annotation
    * reinitialize to empty list
    */
   public void emptyAnnotation() {
      // Swaps in a new empty list. Any list reference held from getAnnotation becomes detached
      // from this object.
      _Annotation = new ArrayList();
   } 

   /**
    * getClassification
    * get classification
    * @return the classification.
    */
   public List getClassification() {
      // Returns the live list. Entries are written last, after all annotations.
      return _Classification;
   } 

   /**
    * emptyClassification
    * empty classification
    * reinitialize to empty list
    */
   public void emptyClassification() {
      // Swaps in a new empty list instead of clearing the old one, so earlier references see no
      // change.
      _Classification = new ArrayList();
   } 

   /**
    * Performs no checks, so it never throws and accepts any combination of null sections and list
    * contents.
    */
   public void validateThis() throws LocalValidationException {
   }

   /**
    * Ignores the validator and performs no structural check, so it never throws
    * StructureValidationException.
    */
   public void validate( final Validator validator ) throws StructureValidationException{
   }

   /**
    * Writes this object as one element. It writes the start tag and the namespace attributes
    * first, because attributes must precede any child content. Then it writes the nine sections in
    * sequence order, and finally the end tag. Each child is written through the same marshaller,
    * so the children share its writer and its registered prefixes.
    */
   public void marshal( final Marshaller marshaller ) throws IOException {
      final XMLWriter writer = marshaller.writer();

      // The prefix is looked up once and reused for the end tag at the close of this method, so
      // the start and end tags always use matching names.
      final String namespacePrefix = marshaller.getNamespacePrefix(NAMESPACE);
      writer.start(namespacePrefix,TAG);

      // The default namespace attribute is added only when isCurrentRootElement reports true.
      // Otherwise the element relies on declarations already written by an enclosing element.
      if ( isCurrentRootElement()) {
         writer.attribute( "xmlns", NAMESPACE );
      }
      // Each prefix-to-URI entry becomes an xmlns:prefix attribute on this element. A null map
      // means no extra declarations are written.
      final Map imports = imports();
      if ( imports != null ) {
         final Set importKeys = imports.keySet();
         final Iterator importKeysIt = importKeys.iterator();
         while ( importKeysIt.hasNext()) {
            final String nsprefix = (String) importKeysIt.next();
            final String nsuri = (String) imports.get(nsprefix);

            writer.attribute( "xmlns", nsprefix, nsuri );
            // The prefix is registered before any child is marshalled, so nested elements can
            // resolve it while they are written inside this element.
            marshaller.registerNamespacePrefix(nsprefix,nsuri);
         }
      }
      // The logged sequence is the order the following statements follow. unmarshal reads the
      // children in the same order, and it stops at the first child that is out of place.
      LOG.finest("Marshalling Sequence (general?, lifecycle?, metametadata?, technical?, educational?, rights?, relation*, annotation*, classification*)");
      // Each single section is skipped when null, so an object with only rights set produces one
      // child element. Reordering these blocks would make unmarshal drop the sections that end up
      // out of sequence.
      if ( _General != null ) {
         marshaller.marshal((MarshallableObject) _General);
      }
      if ( _Lifecycle != null ) {
         marshaller.marshal((MarshallableObject) _Lifecycle);
      }
      if ( _MetaMetadata != null ) {
         marshaller.marshal((MarshallableObject) _MetaMetadata);
      }
      if ( _Technical != null ) {
         marshaller.marshal((MarshallableObject) _Technical);
      }
      if ( _Educational != null ) {
         marshaller.marshal((MarshallableObject) _Educational);
      }
      if ( _Rights != null ) {
         marshaller.marshal((MarshallableObject) _Rights);
      }
      {
         // List items are written in list order with no null check. A null entry reaches
         // marshaller.marshal unchanged.
         final Iterator iter = _Relation.iterator();
         while ( iter.hasNext()) {
            final MarshallableObject inner = (MarshallableObject) iter.next();
            marshaller.marshal(inner);
         }
      }
      {
         final Iterator iter = _Annotation.iterator();
         while ( iter.hasNext()) {
            final MarshallableObject inner = (MarshallableObject) iter.next();
            marshaller.marshal(inner);
         }
      }
      {
         final Iterator iter = _Classification.iterator();
         while ( iter.hasNext()) {
            final MarshallableObject inner = (MarshallableObject) iter.next();
            marshaller.marshal(inner);
         }
      }

      // Closes the element with the same prefix and tag used to open it, after every child has
      // been written.
      writer.end(namespacePrefix,TAG);

      // The prefixes registered above are removed once the element is closed, which keeps them
      // scoped to this element and its children.
      if ( imports != null ) {
         final Set importKeys = imports.keySet();
         final Iterator importKeysIt = importKeys.iterator();
         while ( importKeysIt.hasNext()) {
            final String nsprefix = (String) importKeysIt.next();
            marshaller.unregisterNamespacePrefix(nsprefix);
         }
      }
   }

   /**
    * Fills this object from the child nodes of the unmarshaller's root element. The nine blocks
    * run in fixed order and share one index. Each block consumes matching elements and skips
    * comments and blank text. When a block meets anything else, it stops without advancing, and
    * the next block starts at that same node. Nodes left after the last block are ignored without
    * an error.
    */
   public void unmarshal( final Unmarshaller unmarshaller ) throws UnmarshalException {
      final Element rootElement = unmarshaller.getRootElement();
      // Only the local name is compared, case-sensitively. An element "lom" in any namespace is
      // accepted, while "LOM" or "metadata" raises UnmarshalException before any field is changed.
      if ( !TAG.equals(rootElement.getLocalName())) {
         throw new UnmarshalException("Expected lom element and got '"+rootElement.getLocalName()+"' instead");
      }
      // A root element with no children leaves every field as it was before the call, so a fresh
      // instance stays empty.
      if ( rootElement.hasChildNodes()) {
         final NodeList nodelist = rootElement.getChildNodes();
         Node node = null;
         // This index is shared across all nine blocks. Trace the children [blank text, technical,
         // blank text, relation, relation]. The general block skips index 0 and stops at 1. The
         // lifecycle and metametadata blocks stop at 1 at once. The technical block consumes index
         // 1, the educational block skips 2, relation consumes 3 and 4, and the last two blocks
         // find index 5 equal to the count.
         int index = 0;
         final int nodeListCount = nodelist.getLength();
         LOG.finest("Unmarshalling Sequence (general?, lifecycle?, metametadata?, technical?, educational?, rights?, relation*, annotation*, classification*)");
         {
            // Counts the general elements consumed, so the loop condition below caps this optional
            // section at one element.
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for general at nodeIndex ").append(index).toString());
            // The loop ends after one general element or at the end of the children. A second
            // general element therefore reaches the lifecycle block, which stops on it. Every
            // later block then stops there too, so that element and all children after it are
            // silently ignored.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                // The null check guards the item lookup. Every branch below either advances the
                // index or breaks out, so the loop cannot spin on one node.
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in general?").toString());
                    // Comment nodes are consumed wherever they appear, so comments between
                    // sections never end a block.
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        // Only the local name is matched, so a general element carries no
                        // namespace check here.
                        if ( "general".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a general node at nodeIndex ").append(index).toString());
                            final General general = new General();
                            // The child gets its own Unmarshaller rooted at its element. Its
                            // parsing does not touch this method's index, which is advanced
                            // separately just below.
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            general.unmarshal( unmarshaller1 );
                            // Overwrites any general section that was set before this unmarshal
                            // call.
                            setGeneral( general );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "general" ).append( " loop, breaking out").toString());
                            // The index stays on this node, so the next block examines the same
                            // element. For example, if technical comes first, the general block
                            // ends here and the technical block later consumes it.
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        // CDATA that is empty after trimming is treated like whitespace and
                        // skipped. Any other CDATA ends the block and, since no later block
                        // consumes text, ends the whole read.
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "general" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        // Indentation between elements trims to the empty string and is skipped.
                        // Non-blank text stops this block and every block after it, because none
                        // of them consume text.
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "general" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            // Logs the index where the lifecycle block will start.
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for general at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for lifecycle at nodeIndex ").append(index).toString());
            // Same pattern as the general block. It consumes at most one lifecycle element,
            // starting at the node where the general block stopped.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in lifecycle?").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "lifecycle".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a lifecycle node at nodeIndex ").append(index).toString());
                            final Lifecycle lifecycle = new Lifecycle();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            lifecycle.unmarshal( unmarshaller1 );
                            // Replaces any lifecycle value set before this call.
                            setLifecycle( lifecycle );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "lifecycle" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "lifecycle" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "lifecycle" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for lifecycle at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for metametadata at nodeIndex ").append(index).toString());
            // Matches on the local name metametadata and stores the result through
            // setMetaMetadata. It consumes at most one element.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in metametadata?").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "metametadata".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a metametadata node at nodeIndex ").append(index).toString());
                            final Metametadata metametadata = new Metametadata();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            metametadata.unmarshal( unmarshaller1 );
                            setMetaMetadata( metametadata );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "metametadata" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "metametadata" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "metametadata" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for metametadata at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for technical at nodeIndex ").append(index).toString());
            // Consumes at most one technical element, starting at the index left by the
            // metametadata block.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in technical?").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "technical".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a technical node at nodeIndex ").append(index).toString());
                            final Technical technical = new Technical();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            technical.unmarshal( unmarshaller1 );
                            setTechnical( technical );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "technical" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "technical" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "technical" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for technical at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for educational at nodeIndex ").append(index).toString());
            // Consumes at most one educational element. A missing educational section simply lets
            // the index pass unchanged to the rights block.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in educational?").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "educational".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a educational node at nodeIndex ").append(index).toString());
                            final Educational educational = new Educational();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            educational.unmarshal( unmarshaller1 );
                            setEducational( educational );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "educational" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "educational" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "educational" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for educational at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for rights at nodeIndex ").append(index).toString());
            // Consumes at most one rights element. This is the last single section before the
            // repeated ones.
            while (( index < nodeListCount ) && ( elementIndex < 1 )){
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in rights?").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "rights".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a rights node at nodeIndex ").append(index).toString());
                            final Rights rights = new Rights();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            rights.unmarshal( unmarshaller1 );
                            setRights( rights );
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "rights" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "rights" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "rights" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for rights at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for relation at nodeIndex ").append(index).toString());
            // Unlike the single sections, this loop has no count limit. elementIndex is
            // incremented but never tested, so any number of consecutive relation elements are
            // read.
            while ( index < nodeListCount ) {
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in relation*").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "relation".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a relation node at nodeIndex ").append(index).toString());
                            final Relation relation = new Relation();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            relation.unmarshal( unmarshaller1 );
                            // Appends instead of replacing. Calling unmarshal on an instance whose
                            // list already has items adds the parsed relations after them.
                            _Relation.add(relation);
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "relation" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "relation" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "relation" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for relation at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for annotation at nodeIndex ").append(index).toString());
            // Reads every consecutive annotation element after the relations. An annotation placed
            // before a relation stops the relation block, so any relation after it is ignored.
            while ( index < nodeListCount ) {
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in annotation*").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "annotation".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a annotation node at nodeIndex ").append(index).toString());
                            final Annotation annotation = new Annotation();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            annotation.unmarshal( unmarshaller1 );
                            // Appended to the existing annotation list, in document order.
                            _Annotation.add(annotation);
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "annotation" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "annotation" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "annotation" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for annotation at nodeIndex ").append(index).toString());
         }
         {
            int elementIndex = 0;
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Entering element loop for classification at nodeIndex ").append(index).toString());
            // The final pass. Any node it stops on, and every node after it, is left unread
            // without an error.
            while ( index < nodeListCount ) {
                node = nodelist.item(index);
                if ( node != null ) {
                    LOG.finest(new StringBuffer("Working on nodeIndex:").append(index).append(" type:").append(node.getNodeName()).append(" in classification*").toString());
                    if ( node.getNodeType() == Node.COMMENT_NODE ) {
                        LOG.finest( "Found a comment node, skipping it" );
                        index++;
                    } else if ( node.getNodeType() != Node.CDATA_SECTION_NODE && node.getNodeType() != Node.TEXT_NODE ) {
                        if ( "classification".equals(node.getLocalName())) {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a classification node at nodeIndex ").append(index).toString());
                            final Classification classification = new Classification();
                            final Unmarshaller unmarshaller1 = new Unmarshaller(( Element ) node );
                            classification.unmarshal( unmarshaller1 );
                            // Appended to the existing list. A repeated unmarshal on one instance
                            // accumulates classifications.
                            _Classification.add(classification);
                            index++;
                            elementIndex++;

                        } else {
                            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Found a '").append(node.getLocalName()).append("' node inside the ").append( "classification" ).append( " loop, breaking out").toString());
                            break;
                        }
                    } else if ( node.getNodeType() == Node.CDATA_SECTION_NODE ){
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected CData node in the " + "classification" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }else if ( node.getNodeType() == Node.TEXT_NODE ) {
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim())) {
                            LOG.finest( "Found an unexpected text node in the " + "classification" + " loop. Breaking out" );
                            break;
                        } else {
                            index++;
                        }
                    }
                }
            }
            if ( LOG.isLoggable(Level.FINEST)) LOG.finest(new StringBuffer("Leaving element loop for classification at nodeIndex ").append(index).toString());
         }
      }
   }

   /**
    * Creates a new instance for each call, so the lists start empty and nothing accumulates from
    * earlier reads. Errors raised by the instance unmarshal, such as a wrong root element name,
    * propagate as UnmarshalException.
    */
   public static Lom unmarshal( final InputStream is ) throws UnmarshalException {
      final Lom alom = new Lom();
      final Unmarshaller unmarshaller = new Unmarshaller( is );
      alom.unmarshal( unmarshaller );
      return alom;
   }

   /**
    * Delegates to the superclass, so none of this class's nine fields contribute to the result
    * here.
    */
   public int hashCode() {
      return super.hashCode(); 
   }


   /**
    * Returns the same constant that marshal uses to look up the element prefix and the default
    * namespace declaration.
    */
   public String namespace() {
      return NAMESPACE;
   }



}
