/*
 * Binds the simple-content "format" element to a single string field. marshal writes that field as
 * one start tag, text and end tag in the IMS metadata namespace, and unmarshal reads it back from
 * a DOM root element. The static unmarshal(InputStream) wraps a stream in an Unmarshaller and
 * fills a new instance; this is the object that Factory.createFormat(InputStream) returns. Both
 * validation methods are empty, so no content is ever rejected.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

/**
*
* class Format
*/
public class Format extends com.ti.xml.binder.bind.MarshallableObject implements com.ti.datamodel.md.v1.IFormat, java.lang.Cloneable, java.io.Serializable {
   /**
   * private String _Content;
   */
   private String _Content;

   /**
   * private static final String NAMESPACE
   */
   private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";

   /**
   * public static final String TAG
   */
   public static final String TAG = "format";

   /**
   * private static final Logger LOG
   */
   private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger((Format.formatClass == null ? (Format.formatClass = classForName("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Format")) : Format.formatClass).getName());



   public Format() {
   }



   /**
    * The value is null until setContent is called or an unmarshal finds text. Text is trimmed only
    * when it is read from XML, never on set.
    */
   public java.lang.String getContent() {
      return _Content;
   }



   public void setContent(java.lang.String _Content) {
      this._Content = _Content;
   }

  public void validateThis() throws com.ti.xml.binder.bind.LocalValidationException {
  }

   public void validate(com.ti.xml.binder.bind.Validator validator) throws com.ti.xml.binder.bind.StructureValidationException  {
   }



   /**
    * Writes the start tag with the prefix the marshaller maps to NAMESPACE, then the content as
    * character data, then the matching end tag.
    */
   public void marshal(com.ti.xml.binder.bind.Marshaller marshaller) throws java.io.IOException {
      com.ti.xml.binder.marshal.XMLWriter writer = marshaller.writer();
      String prefixNS = marshaller.getNamespacePrefix(NAMESPACE);
      writer.start(prefixNS, TAG);
      // Null content produces an empty format element rather than omitting the element.
      if(_Content != null) { 
         writer.chars(_Content.toString());
      }
      writer.end(prefixNS, TAG);
   }



   public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller) throws com.ti.xml.binder.bind.UnmarshalException {
      org.w3c.dom.Element rootElement = unmarshaller.getRootElement();
      // Only the local name is compared, so a "format" root in any namespace passes. A title root
      // fails with the message "Expected format element and got 'title' instead".
      if(!TAG.equals(rootElement.getLocalName())) { 
         throw new com.ti.xml.binder.bind.UnmarshalException("Expected " + TAG + " element and got '" + rootElement.getLocalName() + "' instead");
      }
       if(rootElement.hasChildNodes()) { 
         org.w3c.dom.NodeList nodeList = rootElement.getChildNodes();

         // content field
         org.w3c.dom.Node contentNode = null;
         int nodeLength = nodeList.getLength();
         StringBuffer sb = new StringBuffer();

         // search for range of valid nodes [0..n] which are:
         //      COMMENT_NODES
         //      TEXT_NODES
         //      CDATA_SECTIONS
         //
         for(int i = 0; i < nodeLength; i++) { 
            // Collects only the leading run of text and CDATA children and skips comments. The
            // first element or other node type ends the scan, so for the children "a", an element
            // b, then "c", the result is "a".
            contentNode = nodeList.item(i);
            if(contentNode != null) { 
               if(contentNode.getNodeType() == org.w3c.dom.Node.COMMENT_NODE || contentNode.getNodeType() == org.w3c.dom.Node.TEXT_NODE || contentNode.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) { 
                  if(contentNode.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) { 
                     continue;
                  }
                  // text
                  else if(contentNode.getNodeType() == org.w3c.dom.Node.TEXT_NODE) { 
                     sb.append(contentNode.getNodeValue());
                  }
                  // cdata
                  else if(contentNode.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) { 
                     // CDATA text is stored with its delimiters kept as literal characters, so a
                     // section holding x becomes the string "<![CDATA[x]]>".
                     sb.append("<![CDATA[");
                     sb.append(contentNode.getNodeValue());
                     sb.append("]]>");
                  }
               }
               else {
                  // we are done
                  break;
               }
            }
            else {
               break;
            }
         }

         // If no text was collected, the field keeps its previous value. Whitespace-only text
         // passes this check and trims to an empty string; for example, "  pdf " becomes "pdf".
         if(sb.length() > 0) {
            // save string
            String str = sb.toString().trim();
            _Content = new String(str);
         }
      }
   }



   /**
    * Factory.createFormat(InputStream) lands here. The Unmarshaller built from input supplies the
    * root element that is checked above.
    */
   public static Format unmarshal(java.io.InputStream input) throws com.ti.xml.binder.bind.UnmarshalException {
         Format object = new Format();
         com.ti.xml.binder.bind.Unmarshaller u = new com.ti.xml.binder.bind.Unmarshaller(input);
         object.unmarshal(u);
         return object;
   }

   /**
   * public int hashCode()
   */
  public int hashCode() { 
    int result = 0;

      // The hash comes only from the superclass, so _Content has no effect on it.
      result = super.hashCode();

    return result;

  } 

   /**
   * public java.lang.String namespace()
   */
   public java.lang.String namespace() {
      return Format.NAMESPACE;
   } 


   /**
    * This field is filled during class initialization by the LOG initializer. It has no
    * initializer of its own, so it is not reset to null afterwards.
    */
   static Class formatClass; 


 static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // throw exception
      NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
      throw error;
    }
  }

}// end class Format
