/*
 * Maps an XML element named typicallearningtime, in the imsmd_rootv1p2p1 namespace, to an object
 * holding an optional datetime child and an optional description child, and back. marshal writes
 * the start tag, then each non-null child through the Marshaller, then the end tag, always with
 * datetime before description. unmarshal checks the root's local name and then walks the child
 * nodes with one shared index: it first tries to take a datetime and then a description, so input
 * must use that order too. The static unmarshal builds a fresh object from a stream in the same
 * way.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDatetime;
import com.ti.datamodel.md.v1.IDescription;
import com.ti.datamodel.md.v1.ITypicallearningtime;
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
 * representation of class ITypicallearningtime 
 *
 */
public class Typicallearningtime extends MarshallableObject
   implements ITypicallearningtime,Cloneable,Serializable
{

   /**
    * Null until set or read from XML; a null value is left out of the output by marshal.
    */
   private IDatetime _DateAndTime;
   private IDescription _Description;
   private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
   /**
    * Local name used for both the start and end tags that marshal writes.
    */
   public final static String TAG = "typicallearningtime";


    /** 
     * Logger 
     */
    private final static Logger LOG = Logger.getLogger(Typicallearningtime.cachedClass == null ? (Typicallearningtime.cachedClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Typicallearningtime")).getName() : Typicallearningtime.cachedClass.getName());
   
   /**
    * Constructor
    * 
    */
    public Typicallearningtime()
    {
    }

    /* getters */


   /**
    *  get DateAndTime of this object
    * @return Datetime
    */

   public IDatetime getDateAndTime(){
        return _DateAndTime;
   }
   
   


   /**
    * Get Description of this object
    * @return Description
    */

   public IDescription getDescription(){
        return _Description;
   }
   



    /* setters */


   /**
    * set {@link IDatetime} value of this object
    *@param vDateAndTime
    */
   public void setDateAndTime( IDatetime vDateAndTime){
         _DateAndTime=vDateAndTime;
   }
   


   /**
    * set {@link IDescription} value of this object
    *@param vDescription
    */
   public void setDescription( IDescription vDescription){
         _Description=vDescription;
   }
   

     /**
      * Performs no local checks, so any mix of null and non-null fields is accepted.
      */
     public void validateThis()
     throws LocalValidationException
     {
     }

     /**
      * Performs no structural checks on the children either.
      */
     public void validate(Validator v)
     throws StructureValidationException
     {
     }

     public void marshal(Marshaller out)
     throws IOException
     {
          // The prefix is looked up once for NAMESPACE, so the start and end tags carry the same
          // prefix.
          XMLWriter rootWriter = out.writer();
          String nsPrefix = out.getNamespacePrefix(NAMESPACE);
          rootWriter.start(nsPrefix, TAG);
        /* All the Sequence Child elements must be Marshallable */
        /* Sequence is OPTIONAL */
        LOG.finest("Marshalling Sequence (datetime?, description?)" );
        // Each child is cast to MarshallableObject, so an IDatetime or IDescription implementation
        // that does not extend it makes marshal throw ClassCastException.
        if (_DateAndTime != null) {
          /* Marshall datetime */ 
          out.marshal((MarshallableObject)_DateAndTime);
        }
        if (_Description != null) {
          /* Marshall description */ 
          out.marshal((MarshallableObject)_Description);
        }

          rootWriter.end(nsPrefix, TAG);
     }
    
     public void unmarshal(Unmarshaller in)
     throws UnmarshalException
     {
       Element rootE = in.getRootElement();

       /* Verify if the qname is allowed */

        if(!"typicallearningtime".equals(rootE.getLocalName()))
        {
            // Only the local name is compared; the element's namespace is not checked here.
            throw new UnmarshalException("Expected typicallearningtime element and got '" + rootE.getLocalName() + "' instead");
        }
        // With no child nodes, both fields keep their current values, which are null on a new
        // object.
        if (rootE.hasChildNodes())
        {
           NodeList n = rootE.getChildNodes();
           Node cn = null;
           // nBegin is the one cursor shared by the datetime and description loops, so the
           // description loop resumes where the datetime loop stopped.
           int nBegin = 0;
           int lNoOfNodes = n.getLength();        

    /* Process all the child objects in Sequence (datetime?, description?) */

       LOG.finest("Unmarshalling Sequence (datetime?, description?)" );
       // The i<1 bound makes this a single pass, and the pass is skipped when there are no child
       // nodes.
       for(int i=0; i<1 && nBegin < lNoOfNodes; i++ ) {
           int m = 0;  
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for datetime at nodeIndex " + nBegin); 
          // m counts the datetime elements taken, and the loop ends after the first one, so a
          // second datetime is left for the description loop, which then stops on it.
          while(nBegin < lNoOfNodes && m < 1 ) {
            cn = null;
            if(nBegin < lNoOfNodes) {
              cn = n.item(nBegin ); 
            }
            else {
              break;
            }
            if (cn == null) {
              continue;
            }    
            LOG.finest("Working on nodeIndex:" + nBegin + " type:" + cn.getNodeName() + " in datetime?" ); 
            if (cn.getNodeType() == Node.COMMENT_NODE) {
               LOG.finest("Found a comment node, skipping it");
               nBegin++;
               continue;
            }
            // Whitespace-only text, such as indentation between elements, is skipped; any other
            // text ends the loop without an error and leaves nBegin on that node.
            if (cn.getNodeType() == Node.TEXT_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected text node in the datetime loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if (cn.getNodeType() == Node.CDATA_SECTION_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected CData node in the datetime loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if ("datetime".equals(cn.getLocalName())) { 
	       if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a datetime node at nodeIndex " + nBegin);
                    // The child element is read by a new Datetime through its own Unmarshaller
                    // rooted at that element, and the result replaces any earlier value.
                    Datetime dDateAndTime = new Datetime();
                    dDateAndTime.unmarshal(new Unmarshaller((Element) cn));
                    setDateAndTime(dDateAndTime);
               m++;
               nBegin++;
               continue;
            }    
            else {
              // Any other element ends the loop with nBegin still on it, so it is offered to the
              // description loop next. Example: for children whitespace, description, whitespace,
              // datetime, this loop stops at index 1, the description loop takes index 1 and stops
              // at index 2, and the trailing datetime is never read.
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + cn.getLocalName() + "' node inside the datetime loop, breaking out");
              break;
            }
          }
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for datetime at nodeIndex " + nBegin);
          // Reset so that the description loop can also take at most one element.
          m = 0;  
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for description at nodeIndex " + nBegin); 
          while(nBegin < lNoOfNodes && m < 1 ) {
            cn = null;
            if(nBegin < lNoOfNodes) {
              cn = n.item(nBegin ); 
            }
            else {
              break;
            }
            if (cn == null) {
              continue;
            }    
            LOG.finest("Working on nodeIndex:" + nBegin + " type:" + cn.getNodeName() + " in description?" ); 
            if (cn.getNodeType() == Node.COMMENT_NODE) {
               LOG.finest("Found a comment node, skipping it");
               nBegin++;
               continue;
            }
            if (cn.getNodeType() == Node.TEXT_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected text node in the description loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if (cn.getNodeType() == Node.CDATA_SECTION_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected CData node in the description loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if ("description".equals(cn.getLocalName())) { 
	       if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a description node at nodeIndex " + nBegin);
                    Description dDescription = new Description();
                    dDescription.unmarshal(new Unmarshaller((Element) cn));
                    setDescription(dDescription);
               m++;
               nBegin++;
               continue;
            }    
            else {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + cn.getLocalName() + "' node inside the description loop, breaking out");
              break;
            }
          }
          // Nodes past this index are not examined, so trailing content is ignored rather than
          // reported.
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for description at nodeIndex " + nBegin);

       } /* end for */
        }
     }
    
     /**
      * Wraps the stream in an Unmarshaller and fills a new instance; the UnmarshalException from
      * the root name check reaches the caller.
      */
     public static Typicallearningtime unmarshal(InputStream in)
     throws UnmarshalException
     {
        Typicallearningtime rv = new Typicallearningtime();
        rv.unmarshal(new Unmarshaller(in));
        return rv;
     }

    /**
     * Uses the superclass hash, since no field takes part.
     */
    public int hashCode() {
        // no identity fields
        return super.hashCode();
    }

    /**
     * Returns the same namespace that marshal uses to get the element prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }
   /**
    * cachedClass has no initializer of its own, so the value stored by the LOG initializer stays;
    * loadClass turns a ClassNotFoundException into a NoClassDefFoundError.
    */
   static Class cachedClass; static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
