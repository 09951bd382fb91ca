/*
 * Maps an XML value element, in the imsmd_rootv1p2p1 namespace, to an object holding at most one
 * langstring child, and back. marshal writes the start tag, then the langstring through the
 * Marshaller when it is set, then the end tag. unmarshal checks the root's local name and scans
 * the children once, skipping comments and blank text until it reaches a langstring. A new
 * Langstring then reads that langstring through its own Unmarshaller. The static unmarshal does
 * the same, starting from a stream.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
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
 * representation of class IValue 
 *
 */
public class Value extends MarshallableObject
   implements IValue,Cloneable,Serializable
{

   /**
    * Null until set or read; when it is null, marshal writes an empty value element.
    */
   private ILangstring _LanguageString;
   private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
   public final static String TAG = "value";


    /** 
     * Logger 
     */
    private final static Logger LOG = Logger.getLogger(Value.cachedClass == null ? (Value.cachedClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value")).getName() : Value.cachedClass.getName());
   
   /**
    * Constructor
    * 
    */
    public Value()
    {
    }

    /* getters */


   /**
    * Get LanguageString of this object
    * @return Langstring
    */

   public ILangstring getLanguageString(){
        return _LanguageString;
   }
   



    /* setters */


   /**
    * set {@link ILangstring} value of this object
    *@param vLanguageString
    */
   public void setLanguageString( ILangstring vLanguageString){
         _LanguageString=vLanguageString;
   }
   

     /**
      * No local checks are made, so a null langstring is accepted.
      */
     public void validateThis()
     throws LocalValidationException
     {
     }

     public void validate(Validator v)
     throws StructureValidationException
     {
     }

     public void marshal(Marshaller out)
     throws IOException
     {
          XMLWriter rootWriter = out.writer();
          String nsPrefix = out.getNamespacePrefix(NAMESPACE);
          rootWriter.start(nsPrefix, TAG);
        /* All the Sequence Child elements must be Marshallable */
        LOG.finest("Marshalling Sequence langstring" );
        // The cast means the ILangstring must also be a MarshallableObject, or marshal throws
        // ClassCastException.
        if (_LanguageString != null) {
          /* Marshall langstring */ 
          out.marshal((MarshallableObject)_LanguageString);
        }

          rootWriter.end(nsPrefix, TAG);
     }
    
     public void unmarshal(Unmarshaller in)
     throws UnmarshalException
     {
       Element rootE = in.getRootElement();

       /* Verify if the qname is allowed */

        if(!"value".equals(rootE.getLocalName()))
        {
            // Only the local name is checked, not the namespace.
            throw new UnmarshalException("Expected value element and got '" + rootE.getLocalName() + "' instead");
        }
        // Without children, the field keeps its current value.
        if (rootE.hasChildNodes())
        {
           NodeList n = rootE.getChildNodes();
           Node cn = null;
           int nBegin = 0;
           int lNoOfNodes = n.getLength();        

    /* Process all the child objects in Sequence langstring */

       LOG.finest("Unmarshalling Sequence langstring" );
       for(int i=0; i<1 && nBegin < lNoOfNodes; i++ ) {
           int m = 0;  
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for langstring at nodeIndex " + nBegin); 
          // At most one langstring is taken. Example: for children whitespace, langstring,
          // langstring, index 0 is skipped and index 1 is read, making m 1. The loop then stops
          // with nBegin at 2, and the second langstring is ignored.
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
            LOG.finest("Working on nodeIndex:" + nBegin + " type:" + cn.getNodeName() + " in langstring" ); 
            if (cn.getNodeType() == Node.COMMENT_NODE) {
               LOG.finest("Found a comment node, skipping it");
               nBegin++;
               continue;
            }
            // Blank text between elements is skipped; non-blank text stops the scan with no error,
            // and the field stays unset if nothing was read yet.
            if (cn.getNodeType() == Node.TEXT_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if (cn.getNodeType() == Node.CDATA_SECTION_NODE) {
               if(!"".equals(cn.getNodeValue().trim())) {
                  LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
                  break;
               }
               nBegin++;
               continue;
            }
            else if ("langstring".equals(cn.getLocalName())) { 
	       if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a langstring node at nodeIndex " + nBegin);
                    Langstring dLanguageString = new Langstring();
                    // The child is parsed by a new Langstring rooted at that element, and the
                    // result replaces any earlier value.
                    dLanguageString.unmarshal(new Unmarshaller((Element) cn));
                    setLanguageString(dLanguageString);
               m++;
               nBegin++;
               continue;
            }    
            else {
              // Any other element ends the scan, and unmarshal returns normally without reading a
              // langstring.
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + cn.getLocalName() + "' node inside the langstring loop, breaking out");
              break;
            }
          }
          if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for langstring at nodeIndex " + nBegin);

       } /* end for */
        }
     }
    
     /**
      * Reads a value element from a stream into a new instance.
      */
     public static Value unmarshal(InputStream in)
     throws UnmarshalException
     {
        Value rv = new Value();
        rv.unmarshal(new Unmarshaller(in));
        return rv;
     }

    /**
     * No fields take part, so the superclass hash is used.
     */
    public int hashCode() {
        // no identity fields
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }
   /**
    * Fills cachedClass for the LOG initializer; a missing class surfaces as NoClassDefFoundError.
    */
   static Class cachedClass; static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
