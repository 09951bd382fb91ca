/*
 * Maps an XML vcard element, in the imsmd_rootv1p2p1 namespace, to a single text string, and back.
 * marshal writes the start tag, then the string through the writer's chars call when it is set,
 * then the end tag. unmarshal checks the root's local name, joins the leading run of text and
 * CDATA children into one trimmed string, and stores it. The static unmarshal does the same,
 * starting from a stream.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IVcard;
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
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * representation of class IVcard 
 *
 */
public class Vcard extends MarshallableObject
   implements IVcard,Cloneable,Serializable
{

   /**
    * Holds the element's text; null means no text was set or read, and marshal then writes an
    * empty element.
    */
   private String _Content;
   private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
   public final static String TAG = "vcard";


    /** 
     * Logger 
     */
    private final static Logger LOG = Logger.getLogger(Vcard.cachedClass == null ? (Vcard.cachedClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Vcard")).getName() : Vcard.cachedClass.getName());
   
   /**
    * Constructor
    * 
    */
    public Vcard()
    {
    }

    /* getters */


   /**
    * access to the TEXT content
    *   Content of this object
    * @return String
    */

   public String getContent(){
        return _Content;
   }
   



    /* setters */


   /**
    * set {@link String} value of this object
    *@param vContent
    */
   public void setContent( String vContent){
         _Content=vContent;
   }
   

     /**
      * No checks are made; any string, including null, is accepted.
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

         if (_Content!=null){
            rootWriter.chars(_Content.toString());
         }

          rootWriter.end(nsPrefix, TAG);
     }
    
     public void unmarshal(Unmarshaller in)
     throws UnmarshalException
     {
       Element rootE = in.getRootElement();

       /* Verify if the qname is allowed */

        if(!"vcard".equals(rootE.getLocalName()))
        {
            // Only the local name is compared, not the namespace.
            throw new UnmarshalException("Expected vcard element and got '" + rootE.getLocalName() + "' instead");
        }
        if (rootE.hasChildNodes())
        {
           NodeList n = rootE.getChildNodes();
           Node cn = null;
           int lNoOfNodes = n.getLength();        

    // SimpleType - represented as String
        StringBuffer cDataBuffer = new StringBuffer();
        cn = null;
        // Children are read in document order. Comments are skipped, and the first node that is
        // neither text nor CDATA ends the scan, so text after a child element is dropped.
        for (int k = 0; k < lNoOfNodes; k++) {
           cn = n.item(k);
           if (cn==null)
           {
             break;
           }
           if (cn.getNodeType() == Node.COMMENT_NODE) {
              continue;
           }
           if (cn.getNodeType() != Node.TEXT_NODE && cn.getNodeType() != Node.CDATA_SECTION_NODE) {
             break; // encountering some other node, must be a component
           }
          if (cn.getNodeType() == Node.TEXT_NODE) {
             cDataBuffer.append(cn.getNodeValue());
 	 }
          else if (cn.getNodeType() == Node.CDATA_SECTION_NODE) {
             // CDATA sections are kept with their markers. Example: text " Begin " followed by
             // CDATA "x" builds " Begin <![CDATA[x]]>", which is stored after trimming as "Begin
             // <![CDATA[x]]>".
             StringBuffer cDataTempBuffer = new StringBuffer();
             cDataTempBuffer.append("<![CDATA[");
             cDataTempBuffer.append(cn.getNodeValue());
             cDataTempBuffer.append("]]>");
             cDataBuffer.append(cDataTempBuffer.toString());
          }
        } // end for
       // When nothing was collected, _Content keeps its previous value. Whitespace-only text still
       // gives a non-empty buffer and so stores an empty string, because trim removes whitespace
       // only at the two ends.
       if (cDataBuffer.length() > 0) {
          String vString = cDataBuffer.toString().trim();
          _Content = new String(vString);
        }
     // end if rootE.hasChildNodes()
        }
     }
    
     /**
      * Builds a new Vcard from a stream through an Unmarshaller.
      */
     public static Vcard unmarshal(InputStream in)
     throws UnmarshalException
     {
        Vcard rv = new Vcard();
        rv.unmarshal(new Unmarshaller(in));
        return rv;
     }

    /**
     * No fields take part in the hash.
     */
    public int hashCode() {
        // no identity fields
        return super.hashCode();
    }

    public String namespace() {
        return NAMESPACE;
    }
   /**
    * cachedClass is set by the LOG initializer; loadClass turns a ClassNotFoundException into a
    * NoClassDefFoundError.
    */
   static Class cachedClass; static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
