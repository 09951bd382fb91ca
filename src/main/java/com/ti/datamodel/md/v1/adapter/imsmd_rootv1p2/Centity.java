/*
 * Binds the IMS metadata centity element, which holds at most one vcard child, to a single IVcard
 * field. unmarshal scans the element's children for a vcard, builds a Vcard from it and stores it
 * through setVirtualBusinessCard. marshal writes the field back inside a centity tag under the
 * class namespace. The field is the only state and stays null until it is set or parsed.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ICentity;
import com.ti.datamodel.md.v1.IVcard;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Centity extends MarshallableObject implements ICentity, Cloneable, Serializable
{
	
	/**
	 * marshal casts this to MarshallableObject, so a value set from outside must be one or
	 * marshalling throws ClassCastException.
	 */
	private IVcard _VirtualBusinessCard;
	
	private static final String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
	public static final String TAG = "centity";
	private static final Logger LOG = Logger.getLogger(Centity.class.getName());


	public Centity()
	{
	}
	
	public IVcard getVirtualBusinessCard()
	{
		return _VirtualBusinessCard;
	}

	public void setVirtualBusinessCard(IVcard newVCard)
	{
		_VirtualBusinessCard = newVCard;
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
		String prefix = marshaller.getNamespacePrefix(NAMESPACE);
		writer.start(prefix,"centity");

		LOG.finest("Marshalling Sequence vcard");
		// A null card still produces an empty centity element rather than no output.
		if(_VirtualBusinessCard != null)
		{
			marshaller.marshal((MarshallableObject)_VirtualBusinessCard);
		}

		writer.end(prefix,"centity");
	}

	/**
	 * Only the local name is checked, so a centity element from any namespace is accepted. If no
	 * vcard is found, the field keeps whatever it held before.
	 */
	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
	{	
		Element rootElement = unmarshaller.getRootElement();
		if(!TAG.equals(rootElement.getLocalName()))
		{
			throw new UnmarshalException("Expected centity element and got '" + rootElement.getLocalName() + "' instead");
		}	
		if(rootElement.hasChildNodes())
		{
			Node node = null;
			NodeList nodelist = rootElement.getChildNodes();
			int i = 0;
			int j = nodelist.getLength();
	
			LOG.finest("Unmarshalling Sequence vcard");
	
			// vcard
			for(int tagLoopCount = 0; i < j && tagLoopCount < 1; tagLoopCount++)
			{
				int elementRepeatCount = 0;
				boolean breakOutOfLoop = false;
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for vcard at nodeIndex " + i);
				while (i < j && elementRepeatCount < 1)
				{
					while (i < j && (node = nodelist.item(i)) != null) 
					{
						LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in vcard");
						if (node.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.TEXT_NODE)
						{
							// Whitespace-only text is formatting between tags and is skipped. Text
							// with content stops the scan and leaves the field unset.
							if (!"".equals(node.getNodeValue().trim()))
							{
								LOG.finest("Found an unexpected text node in the vcard loop. Breaking out");
								breakOutOfLoop = true;
								break;
							}
							i++;
							continue;
						}
						else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
						{
							// CDATA is judged the same way: blank sections are skipped, and
							// anything else stops the scan.
							if (!"".equals(node.getNodeValue().trim()))
							{
								LOG.finest("Found an unexpected CData node in the vcard loop. Breaking out");
								breakOutOfLoop = true;
								break;
							}
							i++;
							continue;
						}
						else if ("vcard".equals(node.getLocalName())) {				
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a vcard node at nodeIndex " + i);
							Vcard vcard = new Vcard();
							vcard.unmarshal(new Unmarshaller((Element)node));
							setVirtualBusinessCard(vcard);
							elementRepeatCount++;
							i++;
							break;
						}
						else {
							// Any element other than vcard stops the scan. For example, children
							// [blank, note, vcard] leave the field unset, because note at index 1
							// ends the scan before the vcard at index 2 is reached.
							if(LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the vcard loop, breaking out");
							breakOutOfLoop = true;
							break;
						}
					}
					if (breakOutOfLoop)
					{
						break;
					}
				}
				if(LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for vcard at nodeIndex " + i);
			}
		}
	}

	/**
	 * Parses a whole stream whose root must be centity, otherwise the instance method throws
	 * UnmarshalException.
	 */
	public static Centity unmarshal(InputStream inputstream) throws UnmarshalException
	{
		Centity obj = new Centity();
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
