/*
 * Binds one file element of the content-package namespace to a Java object and back. unmarshal
 * reads the href attribute, then walks the element's child nodes with a single shared index: first
 * an optional metadata child, then every following element, each built through BinderFactory and
 * kept in the any-content list. marshal writes the same shape in the same order, so a parsed
 * object written back keeps metadata ahead of the extra elements. The static
 * unmarshal(InputStream) parses a whole document; the instance form takes an Unmarshaller over an
 * element already at hand.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IFile;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.xml.binder.BinderFactory;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class File extends MarshallableObject implements IFile,Cloneable, Serializable {


    /**
     * Value of the href attribute; stays null when the attribute is absent or empty on unmarshal,
     * and is then left out on marshal.
     */
    private java.lang.String _Href;

    private IMetadata _Metadata;
    /**
     * Extra child elements that follow metadata, in document order; marshal writes them in this
     * order and casts each to MarshallableObject.
     */
    private List _AnyContent;

    public File() {
        super();
        // Starts non-null so marshal can iterate and unmarshal can add without a null check.
        this._AnyContent = new ArrayList();
    }

    // Methods
    
    public java.lang.String getHref() {
       return this._Href;
    }
    public void setHref(java.lang.String _href) {
       this._Href = _href;
    }
    
    public IMetadata getMetadata() {
       return this._Metadata;
    }
    public void setMetadata(IMetadata _metadata) {
       this._Metadata = _metadata;
    }
    
    /**
     * Returns the live list, so additions made by the caller are written by the next marshal.
     */
    public List getAnyContent() {
       return this._AnyContent;
    }
    /**
     * Replaces the list instead of clearing it; a list fetched earlier through getAnyContent keeps
     * its old elements and is no longer the one marshal writes.
     */
    public void emptyAnyContent() {
        this._AnyContent = new ArrayList();
    }
    
	 public void validateThis()
	      throws LocalValidationException
	{
	}

    
	 public void validate(Validator v)
	      throws StructureValidationException
	{
	}

    
	 public void marshal(Marshaller m)
	      throws IOException
	{
		 XMLWriter w = m.writer();
	        
	        // The prefix comes from the marshaller's mapping for NAMESPACE, and the same prefix
	        // closes the tag at the end.
	        String prefix = m.getNamespacePrefix(NAMESPACE);
	        w.start(prefix,TAG);
	        
			if(this._Href != null) w.attribute("href",this._Href.toString());
			LOG.finest("Marshalling Sequence (metadata?, **Any)");
			// Metadata goes before any-content to mirror the order unmarshal expects; the cast
			// throws ClassCastException if the IMetadata implementation is not a
			// MarshallableObject.
			if(this._Metadata != null)  m.marshal((MarshallableObject)this._Metadata);
			LOG.finest("Marshalling Sequence **Any");
			Iterator i = this._AnyContent.iterator();
			while(i.hasNext()){
				MarshallableObject mo = (MarshallableObject)i.next();
				m.marshal(mo);
			}
	        w.end(prefix,TAG);
	}


   
	 public void unmarshal(Unmarshaller u)
	      throws UnmarshalException
	{
	       java.lang.Object a;
        String b;
        Element e = u.getRootElement();
        // Only the local name is checked; the element's namespace is not compared with NAMESPACE.
        if(TAG.equals(e.getLocalName()) == false)
                throw new UnmarshalException("Expected file element and got '"+e.getLocalName()+"' instead");

        // DOM getAttribute returns an empty string for a missing attribute, so the length test
        // keeps _Href null in that case.
        b = e.getAttribute("href");
		if((b != null) && b.length() > 0) this._Href = new String(b);
        // With no children there is nothing more to read; metadata stays null and any-content
        // stays empty.
        if( e.hasChildNodes() == false) return;
        NodeList children = e.getChildNodes();
        Node child;
        // index is shared by both loops below: the metadata loop leaves it at the first node it
        // did not consume, and the any loop resumes there.
        int index = 0;
		int max = children.getLength();
	
	    LOG.finest("Unmarshalling Sequence (metadata?, **Any)");
	    // metadata?
		for(int x = 0; index < max && x < 1; x++){
			int count = 0;
            if(LOG.isLoggable(Level.FINEST))
                    LOG.finest("Entering element loop for metadata at nodeIndex "+index);
			while( index < max && count < 1){
				while( index < max && (child = children.item(index)) != null){
					if(LOG.isLoggable(Level.FINEST))
							LOG.finest("Working on nodeIndex:"+index+" type:"+child.getNodeName()+" in metadata?");

					if( child.getNodeType() == Node.COMMENT_NODE){
						LOG.finest("Found a comment node, skipping it");
						index += 1;
					} else if(child.getNodeType() == Node.TEXT_NODE){
						child.getNodeValue();
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected text node in the metadata loop. Breaking out");
	                        break;

						} else {
							 index += 1;
						}
					} else if(child.getNodeType() == Node.CDATA_SECTION_NODE){
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected CData node in the metadata loop. Breaking out");
	                        break;
						} else {
							 index += 1;
						}
					} else if("metadata".equals(child.getLocalName()) == true){
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a metadata node at nodeIndex "+index);
						a =  new Metadata();
						((Metadata)a).unmarshal(new Unmarshaller((Element)child));
						this.setMetadata((IMetadata)a);
							count += 1;
							index += 1;
							break;
					} else {
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a '"+child.getLocalName()+"' node inside the metadata loop, breaking out");
                        break;

					}
				  }
				// Leaves the outer while after one pass whether or not metadata was found, so at
				// most one metadata element is read in this stage.
				break;
				}
            if(LOG.isLoggable(Level.FINEST))
                    LOG.finest("Leaving element loop for metadata at nodeIndex "+index);
		}
		LOG.finest("Unmarshalling Sequence **Any");
		LOG.finest("Unmarshalling Sequence **Any");
		for(int x = 0; index < max && x < 1; x++){

				int count = 0;
				// consumes every remaining element until unexpected content is met
				anyLoop:
				while( index < max ){
			  	while( index < max && (child = children.item(index)) != null){
					if(LOG.isLoggable(Level.FINEST))
							LOG.finest("Working on nodeIndex:"+index+" type:"+child.getNodeName()+" in **Any");

					if( child.getNodeType() == Node.COMMENT_NODE){
						index += 1;
					} else if(child.getNodeType() == Node.TEXT_NODE){
						child.getNodeValue();
						if(!"".equals(child.getNodeValue().trim())){
                        // Non-whitespace text ends parsing; children after it are not read.
                        break anyLoop;

						} else {
							 index += 1;
						}
					} else if(child.getNodeType() == Node.CDATA_SECTION_NODE){
						if(!"".equals(child.getNodeValue().trim())){
                        break anyLoop;
						} else {
							 index += 1;
						}
					} else if(child.getNodeType() == Node.ELEMENT_NODE){
							// The concrete class is chosen by BinderFactory from the child's
							// namespace URI and local name; the result must be a
							// MarshallableRootElement or the cast throws.
							a = BinderFactory.create(child.getNamespaceURI(),child.getLocalName());
							((MarshallableRootElement)a).unmarshal(new Unmarshaller((Element)child));
							this._AnyContent.add(a);
							count+=1;
							index += 1;
							// Leaves only the inner loop; the labelled outer loop restarts it at
							// the next index, so every following element is read until index
							// reaches max.
							break;
					} else {
						// Any other node type, such as a processing instruction, ends parsing.
						break anyLoop;
					}
				  }
				}

		}

	    

    }

	   /**
	    * Parses a whole document from the stream; its root must be a file element or
	    * UnmarshalException is thrown.
	    */
	   public static File unmarshal(java.io.InputStream is)throws com.ti.xml.binder.bind.UnmarshalException
	   {
		   File self2 = new File();
		   self2.unmarshal(new Unmarshaller(is));
		   return self2;
	   }
	   /**
	    * The tag string.
	    */
	   public static final String TAG = "file";

	   /**
	    * Access to an instance of the Logger.
	    */
	   private static final Logger LOG = Logger
				.getLogger(File.class.getName());
	 public int hashCode() {
		        return super.hashCode();
		    }

		 /**
		  * Returns the namespace URI for this class.
		  * 
		  * @return The namespace URI.
		  */
		 public String namespace(){
			 return NAMESPACE;
		 }
			
		 /**
		  * Used for the prefix lookup in marshal and returned by namespace(); unmarshal does not
		  * read it.
		  */
		 private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";



}
