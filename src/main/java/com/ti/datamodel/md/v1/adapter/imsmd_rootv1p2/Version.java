/*
 * Converts an IMS metadata "version" element to and from a list of Langstring objects. marshal
 * opens the element under the prefix the Marshaller maps to NAMESPACE, hands each list entry back
 * to the Marshaller, then closes the element. unmarshal checks the root element's name, then walks
 * its children in document order, skipping comments and blank text or CDATA, and turns each
 * "langstring" child into a Langstring appended to the list. The static unmarshal(InputStream)
 * runs the same steps on a fresh instance read from a stream.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IVersion;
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
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Version extends MarshallableObject
   implements IVersion, Cloneable, Serializable {

   /**
    * Raw list shared by marshal and unmarshal; getLanguageString returns this same list, so
    * entries a caller adds are written out. unmarshal appends without clearing it, so
    * unmarshalling twice into one instance keeps both sets of entries.
    */
   private List         _LanguageString          = new ArrayList();

   private final static String  NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
   public final  static String  TAG       = "version";
   private final static Logger LOG = Logger.getLogger(Version.class.getName());

   /**
    * Create a new Version element
    */
   public Version() {
      super();
   }

   /**
    * Retrieve _LanguageString of this Version element
    * @return _LanguageString object
    */
   @SuppressWarnings("rawtypes")
   public List getLanguageString() {
      return _LanguageString;
   }

   /**
    * Empty _LanguageString of this Version instance.
    */
   public void emptyLanguageString() {
      // Replaces the list instead of clearing it, so a list obtained earlier from
      // getLanguageString keeps its old entries and is no longer written out.
      _LanguageString = new ArrayList();
   }

   public void validateThis()
      throws LocalValidationException {
   }

   public void validate(Validator validator)
      throws StructureValidationException {
   }

   public void marshal(Marshaller marshaller)
      throws IOException {
      XMLWriter _out = marshaller.writer();
      String _pfx = marshaller.getNamespacePrefix(NAMESPACE);
      _out.start(_pfx,"version");
      LOG.finest("Marshalling Sequence langstring+");
      // Entries are written in list order, and each is cast to MarshallableObject, so any other
      // kind of object in the list causes a ClassCastException here.
      for (final Object obj : _LanguageString) {
         marshaller.marshal((MarshallableObject)obj);
      }
      _out.end(_pfx, "version");
   }

   public void unmarshal(Unmarshaller unmarshaller)
      throws UnmarshalException {
      Element elem = unmarshaller.getRootElement();
      // Only the local name is compared; the element's namespace is not checked.
      String ns = elem.getLocalName();
      if (!"version".equals(ns)) {
         throw new UnmarshalException("Expected version element and got '"+elem.getLocalName()+"' instead");
      }
      if (elem.hasChildNodes()) {
         NodeList children = elem.getChildNodes();
         Node child = null;
         int idx = 0;
         int len = children.getLength();
         int loopCnt = 0;

         // Start sequence langstring+
         loopCnt = 0;
         LOG.finest("Unmarshalling Sequence langstring+");
         // Runs at most once, because loopCnt becomes 1 after the first pass; the inner loop does
         // all the work.
         while (idx < len && loopCnt < 1) {
            int cnt=0;
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for langstring at nodeIndex "+idx);
            // idx advances only past nodes that were consumed. A break leaves the remaining
            // children unread without raising an error. Example: for children [blank text,
            // langstring, comment, langstring, title], indexes 0 and 2 are skipped, 1 and 3 are
            // parsed, and 4 breaks, so two entries are added.
            while (idx < len && (child = children.item(idx))!=null) {
               LOG.finest("Working on nodeIndex:"+idx+" type:"+child.getNodeName()+" in langstring+");
               if (child.getNodeType()==Node.COMMENT_NODE) {
                  LOG.finest("Found a comment node, skipping it");
                  idx++;
               }
               else {
                  if (child.getNodeType()==Node.TEXT_NODE) {
                     String tmp = child.getNodeValue();
                     // Whitespace-only text between elements, such as indentation, is skipped, but
                     // any non-blank text ends the scan.
                     if (!"".equals(child.getNodeValue().trim())) {
                        LOG.finest("Found an unexpected text node in the langstring loop. Breaking out");
                        break;
                     }
                     idx++;
                  }
                  else {
                     // Skip over cdata
                     if (child.getNodeType()==Node.CDATA_SECTION_NODE) { // CDATA
                        if (!"".equals(child.getNodeValue().trim())) {
                           LOG.finest("Found an unexpected CData node in the langstring loop. Breaking out");
                           break;
                        }
                        idx++;
                     }
                     else {
                        ns = child.getLocalName();
                        if ("langstring".equals(ns)) {
                           if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a langstring node at nodeIndex "+idx);
                           Langstring _tempLanguageString = new Langstring();
                           // Each child gets its own Unmarshaller with that child as the root, so
                           // Langstring.unmarshal reads it as a standalone element.
                           Unmarshaller _unm = new Unmarshaller((Element)child);
                           _tempLanguageString.unmarshal(_unm);
                           _LanguageString.add(_tempLanguageString);
                           cnt++;
                           idx++;
                        }
                        else {
                           if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '"+child.getLocalName()+"' node inside the langstring loop, breaking out");
                           break;
                        }
                     } // if / else child cdata
                  } // if child TEXT_NODE, else cdata
               } /* else (child.getNodeType()==Node.COMMENT_NODE) */
            }  // While there are still children
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for langstring at nodeIndex "+idx);
            loopCnt++;
         }  // while loopCnt<1
      }        // if elem.hasChildNodes
   }

   public static Version unmarshal(InputStream xml)
      throws UnmarshalException {
      Version obj = new Version();
      Unmarshaller unmarshaller = new Unmarshaller(xml);
      obj.unmarshal(unmarshaller);
      return obj;
   }

   @Override
	public int hashCode() {
       // Delegates to the superclass, so the list contents play no part in the hash.
       return super.hashCode();
    }

   /**
    * Returns the same URI marshal uses to look up the element's prefix.
    */
   public String namespace() {
      return NAMESPACE;
   }
}
