/*
 * Binds the IMS metadata catalogentry element to an ordered content list and back. unmarshal walks
 * the element's DOM children in one pass using a shared index. It fills the list first with at
 * most one catalog item, then at most one entry item, then every child left over as a generic
 * bound object. marshal writes the list back in the same order inside a catalogentry tag under the
 * class namespace. The list is the only state, and getContent exposes it live, so callers can edit
 * what marshal will write.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ICatalogentry;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Catalogentry extends MarshallableObject implements ICatalogentry, Cloneable, Serializable
{
	
	/**
	 * Holds PCData, CData, Catalog, Entry and factory-built objects in document order. marshal
	 * casts every item to MarshallableObject, so anything added through getContent must be one or
	 * marshalling throws ClassCastException.
	 */
	private ArrayList _Content;
	
	private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
	public static final String TAG = "catalogentry";
	private static final Logger LOG = Logger.getLogger(Catalogentry.class.getName());
	
	public Catalogentry()
	{
		_Content = new ArrayList();
	}
	
	/**
	 * Returns the live list rather than a copy, so edits show up in the next marshal. A list
	 * fetched before emptyContent keeps pointing at the old contents.
	 */
	public List getContent()
	{
		return _Content;
	}

	/**
	 * Replaces the list instead of clearing it; this is the way to reset before reusing an
	 * instance, since unmarshal only appends.
	 */
	public void emptyContent() {
		_Content = new ArrayList();
	}
	
	public void validateThis() throws LocalValidationException
	{
	}	

	public void validate(Validator validator) throws StructureValidationException
	{
	}	

	public void marshal(Marshaller marshaller) throws IOException
	{
		com.ti.xml.binder.marshal.XMLWriter writer = marshaller.writer();
		// The prefix comes from the marshaller's namespace mapping, and the same prefix is passed
		// to both start and end so the tags match.
		String prefix = marshaller.getNamespacePrefix(NAMESPACE);
		writer.start(prefix,"catalogentry");

		LOG.finest("Marshalling Sequence (catalog, entry, **Any)");
		Iterator iterator = _Content.iterator();
		while (iterator.hasNext())
		{
			Object obj = iterator.next();
			marshaller.marshal((MarshallableObject)obj);
		}
		writer.end(prefix,"catalogentry");
	}

	/**
	 * Parsed items are appended to _Content without clearing it first, so unmarshalling twice into
	 * one instance keeps the earlier items ahead of the new ones. Only the local name is checked,
	 * so a catalogentry element from any namespace is accepted.
	 */
	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
	{	
		Element rootElement = unmarshaller.getRootElement();
		if(!TAG.equals(rootElement.getLocalName()))
		{
			throw new UnmarshalException("Expected catalogentry element and got '" + rootElement.getLocalName() + "' instead");
		}	
		if(rootElement.hasChildNodes())
		{
			Node node = null;
			NodeList nodelist = rootElement.getChildNodes();
			int i = 0;
			int j = nodelist.getLength();
	
			LOG.finest("Unmarshalling Sequence (catalog, entry, **Any)");
	
			// The body runs at most once. Index i is shared by the catalog, entry and any phases,
			// so each phase starts where the previous one stopped.
			for(int tagLoopCount = 0; i < j && tagLoopCount < 1; tagLoopCount++)
			{
				// catalog
				int elementRepeatCount = 0;
				boolean breakOutOfLoop = false;
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for catalog at nodeIndex " + i);
				// Takes at most one item. A non-blank text node, any CDATA section or a catalog
				// element each fills the slot, so stray text before catalog takes catalog's place.
				while (i < j && elementRepeatCount < 1)
				{
					while (i < j && (node = nodelist.item(i)) != null) 
					{
						LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in catalog");
						if (node.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.TEXT_NODE)
						{
							if (node.getNodeValue().trim().length() > 0)
							{
								LOG.finest("Found a Text Node while in the catalog loop. Adding it");
								PCData pcdata = new PCData(node.getNodeValue().trim());
								_Content.add(pcdata);
								elementRepeatCount++;
								i++;
								break;
							}
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
						{
							LOG.finest("Found a CData Node while in the catalog loop. Adding it");
							CData cdata = new CData(node.getNodeValue());
							_Content.add(cdata);
							elementRepeatCount++;
							i++;
							break;
						}
						else if ("catalog".equals(node.getLocalName())) {				
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a catalog node at nodeIndex " + i);
							Catalog catalog = new Catalog();
							catalog.unmarshal(new Unmarshaller((Element)node));
							_Content.add(catalog);
							elementRepeatCount++;
							i++;
							break;
						}
						else {
							// Any other element ends the phase without consuming it, leaving i on
							// that node for the entry phase; this is what makes catalog optional.
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the catalog loop, breaking out");
							breakOutOfLoop = true;
							break;
						}
					}
					if (breakOutOfLoop)
					{
						break;
					}
				}
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for catalog at nodeIndex " + i);

				// entry
				elementRepeatCount = 0;
				breakOutOfLoop = false;
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for entry at nodeIndex " + i);
				// Same single-slot rules as the catalog phase; an element other than entry is left
				// at i for the any phase.
				while (i < j && elementRepeatCount < 1)
				{
					while (i < j && (node = nodelist.item(i)) != null) 
					{
						LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in entry");
						if (node.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.TEXT_NODE)
						{
							if (node.getNodeValue().trim().length() > 0)
							{
								LOG.finest("Found a Text Node while in the entry loop. Adding it");
								PCData pcdata = new PCData(node.getNodeValue().trim());
								_Content.add(pcdata);
								elementRepeatCount++;
								i++;
								break;
							}
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
						{
							LOG.finest("Found a CData Node while in the entry loop. Adding it");
							CData cdata = new CData(node.getNodeValue());
							_Content.add(cdata);
							elementRepeatCount++;
							i++;
							break;
						}
						else if ("entry".equals(node.getLocalName())) {				
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a entry node at nodeIndex " + i);
							Entry entry = new Entry();
							entry.unmarshal(new Unmarshaller((Element)node));
							_Content.add(entry);
							elementRepeatCount++;
							i++;
							break;
						}
						else {
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the entry loop, breaking out");
							breakOutOfLoop = true;
							break;
						}
					}
					if (breakOutOfLoop)
					{
						break;
					}
				}
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for entry at nodeIndex " + i);

				LOG.finest("Unmarshalling Sequence **Any");
				// Inside of an any, so we stick everything in here regardless of what it is
				LOG.finest("Unmarshalling Sequence **Any");
				// Example with children [blank, catalog, blank, entry, blank, extra]: the catalog
				// phase takes index 1 (i=2), and the entry phase skips 2 and takes 3 (i=4). Here
				// the blank text at 4 falls through to i++, and extra at 5 is built, leaving i=6.
				for(int anyLoopCount = 0; i < j && anyLoopCount < 1; anyLoopCount++)
				{
					elementRepeatCount = 0;
					breakOutOfLoop = false;
					// Unlike the named phases there is no repeat limit. Every remaining child is
					// consumed until the list ends or a node that is not a comment, text, CDATA or
					// element, such as a processing instruction, stops it.
					while (i < j)
					{
						while (i < j && (node = nodelist.item(i)) != null) 
						{
							LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in **Any");
							if (node.getNodeType() != Node.COMMENT_NODE)
							{
								if (node.getNodeType() == Node.TEXT_NODE)
								{
									if (node.getNodeValue().trim().length() > 0)
									{
										PCData pcdata = new PCData(node.getNodeValue().trim());
										_Content.add(pcdata);
										elementRepeatCount++;
										i++;
										break;
									}
								}
								else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
								{
									CData cdata = new CData(node.getNodeValue());
									_Content.add(cdata);
									elementRepeatCount++;
									i++;
									break;
								}
								else if (node.getNodeType() == Node.ELEMENT_NODE)
								{
									// The concrete class is picked by BinderFactory from the
									// child's namespace and local name, so how extension elements
									// bind depends on what the factory can build.
									MarshallableRootElement root = BinderFactory.create(node.getNamespaceURI(),node.getLocalName());
									root.unmarshal(new Unmarshaller((Element)node));
									_Content.add(root);
									elementRepeatCount++;
									i++;
									break;
								}
								else 
								{
									breakOutOfLoop = true;
									break;
								}
							}	
							// Reached only for comments and blank text, which are skipped without
							// being stored.
							i++;
						}
						if (breakOutOfLoop)
						{
							break;
						}
					}
				}
			}	
		}
	}

	/**
	 * Parses a whole stream whose root must be catalogentry, otherwise the instance method throws
	 * UnmarshalException.
	 */
	public static Catalogentry unmarshal(InputStream inputstream) throws UnmarshalException
	{
		Catalogentry obj = new Catalogentry();
		obj.unmarshal(new Unmarshaller(inputstream));
		return obj;
	}

	public int hashCode()
	{
		return super.hashCode();
	}

	public String namespace()
	{
		return NAMESPACE;
	}

}
