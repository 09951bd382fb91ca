package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ITechnical;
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
import com.ti.xml.binder.marshal.XMLWriter;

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

/**
 * Class Technical.
 * technical is a container for the technical data elements.
 *
 */
public class Technical extends MarshallableObject 
	implements ITechnical, Cloneable, Serializable {


    // Members
    private ArrayList _Content;

    //-- names of special tags
    private static final String 			NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
    public static final java.lang.String 	TAG = "technical";
    
    private static final Logger LOG = Logger.getLogger(Technical.class.getName());


      //----------------/
     //- Constructors -/
    //----------------/

    public Technical() {
        super();
        // Content holds the child objects in document order; unmarshal appends to it and marshal
        // writes it back unchanged.
        _Content = new java.util.ArrayList();
    }

	/**
	* Returns this MarshallableObject's content.
	* 
	* @return collection of the objects that make up the content of this
	* object, in document order.
	*/
	public List getContent() {
	
		// This is the live list, not a copy, so items a caller adds or removes here are what
		// marshal writes.
		return _Content;

	}  // -- getContent

	/**
	* Empty the content of this tag.
	* 
	*/
	public void emptyContent() {
	
		// This swaps in a new list rather than clearing the old one, so a list obtained earlier
		// from getContent keeps its items and is no longer written by marshal.
		_Content = new ArrayList();

	}  // -- emptyContent

	/**
	* No local validation is performed.
	*
	* @throws LocalValidationException never thrown here
	*/
	public void validateThis() throws LocalValidationException {

	}  // -- validateThis

	/**
	* No structure validation is performed.
	*/
	public void validate(Validator validator) throws StructureValidationException {
	
	} 
	
	/**
	 * Marshal the xml for this object
	 *
	 * @throws java.io.IOException indicates a error while writting to the
	 *    XMLWriter
	 */
	public void marshal(Marshaller marshaller) throws IOException {

        XMLWriter writer = marshaller.writer();
        // The prefix is resolved from NAMESPACE on every call, so the start and end tags always
        // use the same prefix.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        writer.start(prefix, TAG);
					LOG.finest("Marshalling Sequence (format*, size?, location*, requirement*, installationremarks?, otherplatformrequirements?, duration?, **Any)");
		// Every item must be a MarshallableObject; any other object added through getContent makes
		// the cast throw ClassCastException after the start tag has already been written.
		for (Iterator inxContent = _Content.iterator(); inxContent.hasNext(); ) {
            MarshallableObject o = (MarshallableObject) inxContent.next();
            marshaller.marshal(o);
		}
        writer.end(prefix, TAG);

    }  // -- marshal

	/**
	 * Unmarshal the xml for this object
	 *
	 * @throws UnmarshalException unmarshalling exception
	 */
	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {

		// Children are read in the order format*, size?, location*, requirement*,
		// installationremarks?, otherplatformrequirements?, duration?, then any. Results are
		// appended to the existing content, so calling this twice on one object accumulates both
		// readings.
		Element src = unmarshaller.getRootElement();
		// Only the local name is checked, not the namespace. A node from a non-namespace-aware DOM
		// has a null local name and is rejected here.
		if (!TAG.equals(src.getLocalName())) {
			throw new UnmarshalException(new StringBuffer(
						"Expected technical element and got '")
						.append(src.getLocalName()).append("' instead").toString());
		}

			//-- handle elements
		if (src.hasChildNodes()) {
		
			NodeList children = src.getChildNodes();
			Element elem = null;
			// i is the one cursor shared by every section; each section starts at the index where
			// the previous one stopped.
			int i = 0;
			int size = children.getLength();

			// The outer loop runs at most once, and only when the element has at least one child.
			LOG.finest("Unmarshalling Sequence (format*, size?, location*, requirement*, installationremarks?, otherplatformrequirements?, duration?, **Any)");
			//-- the whole sequence is read at most once
			for (int minCounter1 = 0; ((i < size) && (minCounter1 < 1)); minCounter1++)
			{
				//-- format*
				int formatCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for format at nodeIndex " + i );
				}

				// Format elements are consumed until some other node appears. That node is left at
				// index i for the next section, so a format that appears after a size never
				// returns here.
				formatLoop:
				while (i < size)
				{
					Node next;
					// This inner loop restarts after every break. A null item ends it, just as
					// reaching size does.
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in format*");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							// Whitespace-only text is dropped but still uses up its index.
							String value = next.getNodeValue().trim();
							
							// Non-blank text is stored trimmed. Either way only the text node is
							// consumed, so the node after it is examined next.
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the format loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								formatCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						// CDATA is kept untrimmed and counts as one occurrence of the current
						// section.
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the format loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							formatCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						// Matching is by local name only; the child's namespace is not compared.
						if ("format".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a format node at nodeIndex " + i );
							}
							Format target = new Format();
							// The child reads from its own Unmarshaller rooted at this element.
							// Its UnmarshalException propagates and leaves the content partly
							// filled.
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							formatCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the format loop, breaking out");
						}
						
						// The non-matching node is not consumed; the next section sees it at the
						// same i.
						break formatLoop;
					}
				} //-- end format loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for format at nodeIndex " + i );
				}

				//-- size?
				int sizeCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for size at nodeIndex " + i );
				}

				// The counter limits re-entry to one pass. It is checked only when the outer loop
				// re-enters, which happens after a CDATA or size element. After non-blank text the
				// inner loop keeps going without checking it.
				sizeLoop:
				while ((i < size) && (sizeCounter < 1))
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in size?");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the size loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								sizeCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the size loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							sizeCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						// The same rules as format apply; a second size ends this section and is
						// later picked up by the any section.
						if ("size".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a size node at nodeIndex " + i );
							}
							Size target = new Size();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							sizeCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the size loop, breaking out");
						}
						
						break sizeLoop;
					}
				} //-- end size loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for size at nodeIndex " + i );
				}

				//-- location*
				int locationCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for location at nodeIndex " + i );
				}

				// Repeats like format*, so any number of adjacent location elements is read.
				locationLoop:
				while (i < size)
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in location*");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the location loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								locationCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the location loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							locationCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						if ("location".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a location node at nodeIndex " + i );
							}
							Location target = new Location();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							locationCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the location loop, breaking out");
						}
						
						break locationLoop;
					}
				} //-- end location loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for location at nodeIndex " + i );
				}

				//-- requirement*
				int requirementCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for requirement at nodeIndex " + i );
				}

				// Repeats like format*, so any number of adjacent requirement elements is read.
				requirementLoop:
				while (i < size)
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in requirement*");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the requirement loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								requirementCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the requirement loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							requirementCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						if ("requirement".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a requirement node at nodeIndex " + i );
							}
							Requirement target = new Requirement();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							requirementCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the requirement loop, breaking out");
						}
						
						break requirementLoop;
					}
				} //-- end requirement loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for requirement at nodeIndex " + i );
				}

				//-- installationremarks?
				int installationremarksCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for installationremarks at nodeIndex " + i );
				}

				// Limited by its counter in the same way as size?.
				installationremarksLoop:
				while ((i < size) && (installationremarksCounter < 1))
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in installationremarks?");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the installationremarks loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								installationremarksCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the installationremarks loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							installationremarksCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						if ("installationremarks".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a installationremarks node at nodeIndex " + i );
							}
							Installationremarks target = new Installationremarks();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							installationremarksCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the installationremarks loop, breaking out");
						}
						
						break installationremarksLoop;
					}
				} //-- end installationremarks loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for installationremarks at nodeIndex " + i );
				}

				//-- otherplatformrequirements?
				int otherplatformrequirementsCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for otherplatformrequirements at nodeIndex " + i );
				}

				// Limited by its counter in the same way as size?.
				otherplatformrequirementsLoop:
				while ((i < size) && (otherplatformrequirementsCounter < 1))
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in otherplatformrequirements?");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the otherplatformrequirements loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								otherplatformrequirementsCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the otherplatformrequirements loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							otherplatformrequirementsCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						if ("otherplatformrequirements".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a otherplatformrequirements node at nodeIndex " + i );
							}
							Otherplatformrequirements target = new Otherplatformrequirements();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							otherplatformrequirementsCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the otherplatformrequirements loop, breaking out");
						}
						
						break otherplatformrequirementsLoop;
					}
				} //-- end otherplatformrequirements loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for otherplatformrequirements at nodeIndex " + i );
				}

				//-- duration?
				int durationCounter = 0;		
				
				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Entering element loop for duration at nodeIndex " + i );
				}

				// Limited by its counter in the same way as size?.
				durationLoop:
				while ((i < size) && (durationCounter < 1))
				{
					Node next;
					while ((i < size) && ((next = children.item(i)) != null))
					{
						String memberName = null;
						LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in duration?");
							//-- ignore comments
						if (next.getNodeType() == Node.COMMENT_NODE)
						{
							LOG.finest("Found a comment node, skipping it");
							i = i + 1;
							continue;
						}
							//-- keep text content, skip whitespace
						if (next.getNodeType() == Node.TEXT_NODE)
						{
							String value = next.getNodeValue().trim();
							
							if (value.length() > 0)
							{
								LOG.finest("Found a Text Node while in the duration loop. Adding it");
								// -- consume the node and add it to the content
								PCData pcdata = new PCData(value);
								this._Content.add(pcdata);
								durationCounter++;
							}
							
							i = i + 1;
							
							continue;
						}
						
						if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
								LOG.finest("Found a CData Node while in the duration loop. Adding it");
								// -- consume the node and add it to the content
							CData cdata = new CData(next.getNodeValue());
							this._Content.add(cdata);
							durationCounter++;

								//-- consume the CDATA and move to the next element
							i = i + 1;
							
							break;
						}
						
							//-- attempt to consume node
						memberName = next.getLocalName();
						if ("duration".equals(memberName))
						{
							if (LOG.isLoggable(Level.FINEST))
							{
								LOG.finest("Found a duration node at nodeIndex " + i );
							}
							Duration target = new Duration();
							Unmarshaller childUnmarshaller = new Unmarshaller((Element) next);
							target.unmarshal(childUnmarshaller);
							this._Content.add(target);
							durationCounter++;
							i = i + 1;
						
							break;
						}
						if (LOG.isLoggable(Level.FINEST))
						{
							LOG.finest("Found a '" + next.getLocalName() + "' node inside the duration loop, breaking out");
						}
						
						break durationLoop;
					}
				} //-- end duration loop

				if (LOG.isLoggable(Level.FINEST))
				{
					LOG.finest("Leaving element loop for duration at nodeIndex " + i );
				}

				/* <any/> */
				LOG.finest("Unmarshalling Sequence **Any");
				LOG.finest("Unmarshalling Sequence **Any");

				// This section runs once, but anyLoop inside it collects any number of nodes until
				// the children run out or a node of an unhandled type appears.
				for (int anyCounter = 0; ((i < size) && (anyCounter < 1)); anyCounter++)
				{
					int maxCounter1 = 0;		

					anyLoop:
					while (i < size)
					{
						Node next;
						//-- comments and whitespace advance through the loop update
						for (; (i < size) && ((next = children.item(i)) != null); i = i + 1)
						{
							LOG.finest("Working on nodeIndex:" + i + " type:" + next.getNodeName() + " in **Any");

								//-- ignore comments
							if (next.getNodeType() == Node.COMMENT_NODE)
							{
								continue;
							}
								//-- keep text content, skip whitespace
							if (next.getNodeType() == Node.TEXT_NODE)
							{
								String value = next.getNodeValue().trim();
								
								if (value.length() > 0)
								{
									PCData pcdata = new PCData(value);
									this._Content.add(pcdata);
									maxCounter1++;
									// The break skips the for update, so i advances by one here,
									// as in the named sections.
									i = i + 1;
									break;
								}
								
								continue;
							}
							
							if (next.getNodeType() == Node.CDATA_SECTION_NODE) {
									CData cdata = new CData(next.getNodeValue());
									this._Content.add(cdata);
									maxCounter1++;
									i = i + 1;
									break;
							}
							
								//-- any element is bound through the BinderFactory
							if (next.getNodeType() == Node.ELEMENT_NODE)
							{
								// Every remaining element lands here, including ones that arrived
								// out of order, such as a format after location. It is created
								// from its namespace URI and local name.
								MarshallableRootElement target = BinderFactory.create(next.getNamespaceURI(), next.getLocalName());
								target.unmarshal(new Unmarshaller((Element) next));
								this._Content.add(target);
								maxCounter1++;
								i = i + 1;
								break;
							}

							// A node of any other type, such as a processing instruction, stops
							// reading. The children after it are left unread and no error is
							// raised.
							break anyLoop;
						}
					} // end while
				} //-- end **Any
			}
		}
      
	} //-- unmarshal

    //---------------/
    //- Public Methods -/
    //---------------/

	/** Method for Non-Marshallable Object support.  This 
	* Method will unmarshal this object given an InputStream.
	*
	* @param inStream InputStream containing valid imsmd_rootv1p2  xml, that this
	* class describes
	*
	* @return This object, filled with data.
	*
	* @throws UnmarshalException if the XML cannot be properly mapped to this
	* marshallable object
	*/
	public static Technical unmarshal(InputStream inStream) 
		throws UnmarshalException {
		
		// A fresh object is used, so the result holds only what this stream contains.
		Technical obj = new Technical();
		obj.unmarshal(new Unmarshaller(inStream));

		return obj;
	}
    // -- unmarshal       
	
    
    public int hashCode() {
        // This delegates to the superclass; content does not take part in the hash.
        return super.hashCode();
    }


    /** Returns the unique Namespace String for this Object
     *
	 * @return String representing the unique Namespace for
	 * this object
     */
    public String namespace() {
        // This is the same namespace marshal uses to look up the element prefix.
        return NAMESPACE;
    }
    
}
