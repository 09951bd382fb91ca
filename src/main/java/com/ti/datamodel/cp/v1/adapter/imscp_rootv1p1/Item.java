/*
 * Binds an item element of the content-package namespace, which can nest further items, to a Java
 * object and back. unmarshal copies four attributes, then walks the child nodes with one shared
 * index through four stages in schema order: an optional title, a run of nested items (each parsed
 * recursively as a new Item), an optional metadata, and finally every remaining element built
 * through BinderFactory. Each stage stops at the first node it cannot take and leaves it for the
 * next stage. marshal writes attributes and children back in that same stage order.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IItem;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.ITitle;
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

public class Item extends MarshallableObject implements IItem,Cloneable, Serializable {


    /**
     * The four string attributes are kept as raw text; isvisible is not parsed into a boolean, and
     * each stays null when its attribute is missing or empty.
     */
    private java.lang.String _Parameters;

    private java.lang.String _IsVisible;

    private java.lang.String _Identifier;

    private java.lang.String _IdentifierReference;

    private ITitle _Title;

    /**
     * Nested child items in document order; holds IItem values, and marshal casts each to
     * MarshallableObject.
     */
    private List _Item;

    private IMetadata _Metadata;

    /**
     * Elements that follow metadata, each created through BinderFactory.
     */
    private List _AnyContent;

    public Item() {
        super();
        // Both lists start empty rather than null so marshal and unmarshal can use them directly.
        this._Item = new ArrayList();
        this._AnyContent = new ArrayList();
    }

    // Methods
    
    public java.lang.String getParameters() {
       return this._Parameters;
    }
    public void setParameters(java.lang.String _parameters) {
       this._Parameters = _parameters;
    }
    
    public java.lang.String getIsVisible() {
       return this._IsVisible;
    }
    public void setIsVisible(java.lang.String _isvisible) {
       this._IsVisible = _isvisible;
    }
    
    public java.lang.String getIdentifier() {
       return this._Identifier;
    }
    public void setIdentifier(java.lang.String _identifier) {
       this._Identifier = _identifier;
    }
    
    public java.lang.String getIdentifierReference() {
       return this._IdentifierReference;
    }
    public void setIdentifierReference(java.lang.String _identifierref) {
       this._IdentifierReference = _identifierref;
    }
    
    public ITitle getTitle() {
       return this._Title;
    }
    public void setTitle(ITitle _title) {
       this._Title = _title;
    }
    
    /**
     * Live list: changes made through it affect the next marshal.
     */
    public List getItem() {
       return this._Item;
    }
    /**
     * Swaps in a new list; a list fetched earlier keeps its items but is detached from this
     * object.
     */
    public void emptyItem() {
        this._Item = new ArrayList();
    }
    
    public IMetadata getMetadata() {
       return this._Metadata;
    }
    public void setMetadata(IMetadata _metadata) {
       this._Metadata = _metadata;
    }
    
    public List getAnyContent() {
       return this._AnyContent;
    }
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
	        
	        // The prefix comes from the marshaller's mapping for NAMESPACE and is reused for the
	        // closing tag.
	        String prefix = m.getNamespacePrefix(NAMESPACE);
	        w.start(prefix,TAG);
	        
			// Attributes are written only when set, so a value absent at unmarshal time stays
			// absent on output.
			if(this._Parameters != null) w.attribute("parameters",this._Parameters.toString());
			
			if(this._IsVisible != null) w.attribute("isvisible",this._IsVisible.toString());
			
			if(this._Identifier != null) w.attribute("identifier",this._Identifier.toString());
			
			if(this._IdentifierReference != null) w.attribute("identifierref",this._IdentifierReference.toString());
			
			LOG.finest("Marshalling Sequence (title?, item*, metadata?, **Any)");
			// Children follow title, items, metadata, any-content order, matching the stage order
			// unmarshal reads, so a parsed item written back keeps its layout.
			if(this._Title != null)  m.marshal((MarshallableObject)this._Title);
			for(int _i = 0; _i < this._Item.size(); _i++){
				MarshallableObject mo = (MarshallableObject)this._Item.get(_i);
				m.marshal(mo);
			}
			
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
        // Only the local name is checked; the namespace of the element is not compared.
        if(TAG.equals(e.getLocalName()) == false)
                throw new UnmarshalException("Expected item element and got '"+e.getLocalName()+"' instead");

        // DOM getAttribute returns an empty string for a missing attribute, so each length test
        // keeps that field null.
        b = e.getAttribute("parameters");
		if((b != null) && b.length() > 0) this._Parameters = new String(b);
        b = e.getAttribute("isvisible");
		if((b != null) && b.length() > 0) this._IsVisible = new String(b);
        b = e.getAttribute("identifier");
		if((b != null) && b.length() > 0) this._Identifier = new String(b);
        b = e.getAttribute("identifierref");
		if((b != null) && b.length() > 0) this._IdentifierReference = new String(b);
        // With no children, title and metadata stay null and both lists stay empty.
        if( e.hasChildNodes() == false) return;
        NodeList children = e.getChildNodes();
        Node child;
        int index = 0;
		int max = children.getLength();
	
	    LOG.finest("Unmarshalling Sequence (title?, item*, metadata?, **Any)");
	    // title?
		for(int x = 0; index < max && x < 1; x++){
			int count = 0;
            if(LOG.isLoggable(Level.FINEST))
                    LOG.finest("Entering element loop for title at nodeIndex "+index);
			while( index < max && count < 1){
				while( index < max && (child = children.item(index)) != null){
					if(LOG.isLoggable(Level.FINEST))
							LOG.finest("Working on nodeIndex:"+index+" type:"+child.getNodeName()+" in title?");

					if( child.getNodeType() == Node.COMMENT_NODE){
						LOG.finest("Found a comment node, skipping it");
						index += 1;
					} else if(child.getNodeType() == Node.TEXT_NODE){
						child.getNodeValue();
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected text node in the title loop. Breaking out");
	                        break;

						} else {
							 index += 1;
						}
					} else if(child.getNodeType() == Node.CDATA_SECTION_NODE){
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected CData node in the title loop. Breaking out");
	                        break;
						} else {
							 index += 1;
						}
					} else if("title".equals(child.getLocalName()) == true){
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a title node at nodeIndex "+index);
						a =  new Title();
						((Title)a).unmarshal(new Unmarshaller((Element)child));
						this.setTitle((ITitle)a);
							count += 1;
							index += 1;
							break;
					} else {
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a '"+child.getLocalName()+"' node inside the title loop, breaking out");
                        break;

					}
				  }
				// Ends the title stage after one pass whether or not a title was found.
				break;
				}
            if(LOG.isLoggable(Level.FINEST))
                    LOG.finest("Leaving element loop for title at nodeIndex "+index);
		}
		
	    // item*
        if(LOG.isLoggable(Level.FINEST))
                LOG.finest("Entering element loop for item at nodeIndex "+index);
		// Unlike the optional stages, a matching item does not break the inner loop, so
		// consecutive item elements are all consumed with blank text and comments between them
		// skipped. Example: children [item, blank text, item, comment, metadata] leave index at 4,
		// pointing at metadata, with two entries in _Item.
		for(int x = 0; index < max ; x++){

			  while(index < max && (child = children.item(index)) != null){
					if(LOG.isLoggable(Level.FINEST))
							LOG.finest("Working on nodeIndex:"+index+" type:"+child.getNodeName()+" in item*");

					if( child.getNodeType() == Node.COMMENT_NODE){
						LOG.finest("Found a comment node, skipping it");
						index += 1;
					} else if(child.getNodeType() == Node.TEXT_NODE){
						child.getNodeValue();
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected text node in the item loop. Breaking out");
	                        break;

						} else {
							 index += 1;
						}
					} else if(child.getNodeType() == Node.CDATA_SECTION_NODE){
						if(!"".equals(child.getNodeValue().trim())){
							LOG.finest("Found an unexpected CData node in the item loop. Breaking out");
	                        break;
						} else {
							 index += 1;
						}
					} else if("item".equals(child.getLocalName()) == true){
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a item node at nodeIndex "+index);
						// Recursive parse: each nested item runs this same method on its own
						// element, so nesting depth follows the document.
						a =  new Item();
						((Item)a).unmarshal(new Unmarshaller((Element)child));
						this._Item.add((IItem)a);
							index += 1;
					} else {
						if(LOG.isLoggable(Level.FINEST))
								LOG.finest("Found a '"+child.getLocalName()+"' node inside the item loop, breaking out");
                        break;

					}
				  }
				// Exits the for after the first stop, so the item stage makes a single pass.
				break;
		}
        if(LOG.isLoggable(Level.FINEST))
                LOG.finest("Leaving element loop for item at nodeIndex "+index);
		// metadata?
		for(int x = 0; x < 1; x++){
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
				break;
				}
            if(LOG.isLoggable(Level.FINEST))
                    LOG.finest("Leaving element loop for metadata at nodeIndex "+index);
		}
		LOG.finest("Unmarshalling Sequence **Any");
		LOG.finest("Unmarshalling Sequence **Any");
		// Trace for children [title, item, metadata, ext]: the title stage ends at index 1, the
		// item stage at 2, the metadata stage at 3, and this loop hands ext to BinderFactory. If a
		// title came after an item, every earlier stage would stop at it, so it would be passed to
		// BinderFactory here and, if that succeeds, land in _AnyContent rather than _Title.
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
                        // Non-whitespace text ends parsing; later children are not read.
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
							// BinderFactory picks the class from the child's namespace URI and
							// local name; the result must be a MarshallableRootElement or the cast
							// throws.
							a = BinderFactory.create(child.getNamespaceURI(),child.getLocalName());
							((MarshallableRootElement)a).unmarshal(new Unmarshaller((Element)child));
							this._AnyContent.add(a);
							count+=1;
							index += 1;
							// Leaves only the inner loop; the labelled outer loop restarts it at
							// the next index.
							break;
					} else {
						// Any other node type ends parsing.
						break anyLoop;
					}
				  }
				}

		}

	    

    }

	   /**
	    * Parses a whole document from the stream; its root must be an item element or
	    * UnmarshalException is thrown.
	    */
	   public static Item unmarshal(java.io.InputStream is)throws com.ti.xml.binder.bind.UnmarshalException
	   {
		   Item self2 = new Item();
		   self2.unmarshal(new Unmarshaller(is));
		   return self2;
	   }
	   /**
	    * The tag string.
	    */
	   public static final String TAG = "item";

	   /**
	    * Access to an instance of the Logger.
	    */
	   private static final Logger LOG = Logger
				.getLogger(Item.class.getName());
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
