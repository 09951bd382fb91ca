/*
 * Maps an IMS metadata context element, made of an optional source child followed by an optional
 * value child, to and from two fields. unmarshal scans the DOM children with one shared index in
 * two phases. The first phase takes the first source element, and the second carries on from where
 * it stopped and takes the first value element. Children after that point are not read. marshal
 * writes source then value inside a prefixed context tag and omits whichever field is null.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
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

public class Context extends MarshallableObject implements com.ti.datamodel.md.v1.IContext, java.lang.Cloneable, java.io.Serializable {


    /**
     * Typed by interface, but marshal casts to MarshallableObject, so an implementation that is
     * not one fails with ClassCastException when marshalled.
     */
    private  com.ti.datamodel.md.v1.ISource  _Source;
    private  com.ti.datamodel.md.v1.IValue  _Value;

    /**
     * Used for prefix lookup and by namespace(); unmarshal checks the local name alone.
     */
    private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final String TAG = "context";

    /**
     * The qualified reference to contextClass is legal before that field's declaration, and the
     * later declaration has no initializer, so the value stored here survives static
     * initialization.
     */
    private static final Logger LOG = Logger.getLogger((Context.contextClass == null ? (Context.contextClass = loadClass("com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Context")) : Context.contextClass).getName());

    public Context() {
    }


    public  com.ti.datamodel.md.v1.ISource  getSource(){
        return this._Source;
    }


    /**
     * Accepts null, and marshal then writes no source element.
     */
    public void setSource(com.ti.datamodel.md.v1.ISource aSource){
        this._Source = aSource;
    }


    public  com.ti.datamodel.md.v1.IValue  getValue(){
        return this._Value;
    }


    /**
     * Accepts null, and marshal then writes no value element.
     */
    public void setValue(com.ti.datamodel.md.v1.IValue aValue){
        this._Value = aValue;
    }


    public void validateThis()
        throws LocalValidationException {
    }

    public void validate(Validator validator)
        throws StructureValidationException {
    }


    public void marshal(Marshaller out)
        throws java.io.IOException {
        XMLWriter w = out.writer();
        String prefix = out.getNamespacePrefix(NAMESPACE);
        w.start(prefix, TAG);

        LOG.finest("Marshalling Sequence (source, value)");


        // Order is fixed as source then value, whatever order the setters were called in; a null
        // field produces no tag at all.
        if (_Source != null ) {
            out.marshal(((MarshallableObject)_Source));
        }

        if (_Value != null ) {
            out.marshal(((MarshallableObject)_Value));
        }

        w.end(prefix, TAG);
    }

    /**
     * Fields are set only when their element is found and never cleared, so an instance that is
     * reused keeps earlier values for missing children.
     */
    public void unmarshal(Unmarshaller in)
        throws UnmarshalException {

        Element startElement = in.getRootElement();
        String startElemName = startElement.getLocalName();

        if (!TAG.equals(startElemName))
            throw new UnmarshalException("Expected "
                                         + TAG + " element and got '"  + startElemName + "' instead");

        // Without children both fields keep their current values.
        if (startElement.hasChildNodes()) {
            NodeList nodes = startElement.getChildNodes();

            Node now = null;
            int index = 0;
            int length = nodes.getLength();

            LOG.finest("Unmarshalling Sequence (source, value)");

            // Runs once and only groups the two phases, which share index.
            for ( int ii = 0 ; (ii < 1 ) && (index < length) ; ii++ ) {

   int seqCount = 0;
   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for source at nodeIndex ")
                  .append(index).toString());
   }
// Ends after one source element (seqCount reaches 1), at the first other node, or when the
// children run out.
outer1:  while ((index < length) && (seqCount < 1)) {
              while ((index < length) && ((now = nodes.item(index)) != null)) {

                   LOG.finest(new StringBuffer()
                     .append("Working on nodeIndex:")
                      .append(index)
                         .append(" type:")
                      .append(now.getNodeName())
                      .append(" in source")
                      .toString());




            if (now.getNodeType() == Node.COMMENT_NODE) {
              LOG.finest("Found a comment node, skipping it");
          index++;
              continue;
            } else if (  (now.getNodeType() == Node.TEXT_NODE) || (now.getNodeType() == Node.CDATA_SECTION_NODE) ){ 
                if (!"".equals(now.getNodeValue().trim())) {
              LOG.finest("Found an unexpected " +              (now.getNodeType() == Node.CDATA_SECTION_NODE ? "CData" : "text")              + " node in the source loop. Breaking out");
                     break outer1;
                } else {
                   index++;
                   continue;
                }
            }


                  // Example: children [value, source] end this phase at value; the value phase
                  // takes it, and the source element after it is never read, so source stays
                  // unset.
                  if ("source".equals(now.getLocalName())) {
            if (LOG.isLoggable(Level.FINEST)) {
               LOG.finest(new StringBuffer()
             .append("Found a source node at nodeIndex ")
                .append(index).toString());
            }
                    com.ti.datamodel.md.v1.ISource child = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Source();  
                    ((MarshallableObject)child).unmarshal(new Unmarshaller((Element)now));
                    setSource(child);
                    seqCount++;
                    index++;
                    // The break leaves the inner while; seqCount is now 1, so the outer loop ends
                    // as well.
                    break;
                  } else {
                      if (LOG.isLoggable(Level.FINEST)) {
               LOG.finest(new StringBuffer()
                 .append("Found a '")
                 .append(now.getLocalName())
                 .append("' node inside the source loop, breaking out")
                 .toString());
                 }
                     // index stays on this node so the value phase can consume it.
                     break outer1;
                  }
              }
           }
          if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer()
             .append("Leaving element loop for source at nodeIndex ")
            .append(index).toString());
           }

   // Starts from the index left by the source phase, which is 0 if no node was consumed there.
   int seqCount2 = 0;
   if (LOG.isLoggable(Level.FINEST)) {
       LOG.finest(new StringBuffer()
                  .append("Entering element loop for value at nodeIndex ")
                  .append(index).toString());
   }
// Same rules as the source phase: one value element at most, stopping at the first other node or
// non-blank text.
outer2:  while ((index < length) && (seqCount2 < 1)) {
              while ((index < length) && ((now = nodes.item(index)) != null)) {

                   LOG.finest(new StringBuffer()
                     .append("Working on nodeIndex:")
                      .append(index)
                         .append(" type:")
                      .append(now.getNodeName())
                      .append(" in value")
                      .toString());




            if (now.getNodeType() == Node.COMMENT_NODE) {
              LOG.finest("Found a comment node, skipping it");
          index++;
              continue;
            } else if (  (now.getNodeType() == Node.TEXT_NODE) || (now.getNodeType() == Node.CDATA_SECTION_NODE) ){ 
                if (!"".equals(now.getNodeValue().trim())) {
              LOG.finest("Found an unexpected " +              (now.getNodeType() == Node.CDATA_SECTION_NODE ? "CData" : "text")              + " node in the value loop. Breaking out");
                     break outer2;
                } else {
                   index++;
                   continue;
                }
            }


                  if ("value".equals(now.getLocalName())) {
            if (LOG.isLoggable(Level.FINEST)) {
               LOG.finest(new StringBuffer()
             .append("Found a value node at nodeIndex ")
                .append(index).toString());
            }
                    com.ti.datamodel.md.v1.IValue child2 = new com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Value();  
                    ((MarshallableObject)child2).unmarshal(new Unmarshaller((Element)now));
                    // Replaces any value already held by this instance.
                    setValue(child2);
                    seqCount2++;
                    index++;
                    break;
                  } else {
                      if (LOG.isLoggable(Level.FINEST)) {
               LOG.finest(new StringBuffer()
                 .append("Found a '")
                 .append(now.getLocalName())
                 .append("' node inside the value loop, breaking out")
                 .toString());
                 }
                     // Ends parsing; this node and every later child are left unread and no error
                     // is raised.
                     break outer2;
                  }
              }
           }
          if (LOG.isLoggable(Level.FINEST)) {
          LOG.finest(new StringBuffer()
             .append("Leaving element loop for value at nodeIndex ")
            .append(index).toString());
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
    public static Context unmarshal(java.io.InputStream in)
        throws UnmarshalException {

        // A fresh instance ensures no source or value from earlier use is kept; the stream's root
        // element must be named context.
        Context r = new Context();
        r.unmarshal(new Unmarshaller(in));

        return r;
    }


    // Methods to implement MarshallableObject
    // =====================================================================

    public int hashCode() {
    return super.hashCode();
    }

    public String namespace() {
    return NAMESPACE;
    }




/**
 * Set once by the LOG initializer; nothing else here assigns it.
 */
static java.lang.Class contextClass;

    /**
     * This method is used to initialize the logger
     * for the generated XML classes, please do not
     * use it for other ends.
     */
    static java.lang.Class loadClass(String name) {
        // Wrapping the checked exception in NoClassDefFoundError lets this be called from the
        // static LOG initializer.
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    } //-- loadClass

 }
