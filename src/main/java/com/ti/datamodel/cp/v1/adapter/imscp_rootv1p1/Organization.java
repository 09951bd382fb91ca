/*
 * Maps an IMS content-packaging organization element to and from Java objects. marshal writes the
 * identifier and non-default structure attributes, then the optional title, every item, the
 * optional metadata and any extra content, in that order. unmarshal reads those attributes, then
 * walks the child nodes with one shared index through four phases in the same order, so a child
 * that arrives out of order is not matched by its own phase. Each phase skips comments and
 * whitespace-only text or CDATA, and stops at non-blank text.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.IOrganization;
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
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Organization extends MarshallableObject implements IOrganization, Cloneable, Serializable
{

	/**
	 * Null means the attribute was absent or empty on input, and then marshal writes no identifier
	 * attribute.
	 */
	private String	_Identifier;
	/**
	 * Holds only what was set or read; null here makes getStructure report the default.
	 */
	private String	_Structure;
	private ITitle	_Title;
	/**
	 * Each entry is written as one child element by marshal, in list order.
	 */
	private List<MarshallableObject>	_Item;
	private IMetadata	_Metadata;
	/**
	 * Holds elements from any namespace, built by BinderFactory during unmarshal and written after
	 * the metadata by marshal.
	 */
	private List<MarshallableObject>	_AnyContent;

	/**
	 * Passed to the marshaller to look up the prefix that start and end put on the element tag.
	 */
	private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";

	/** XMLTag for this MarshallableObject */
	public final static String TAG = "organization";

	private static final Logger LOG = Logger.getLogger(Organization.class.getName());

	public String getIdentifier() { return _Identifier; }

	public void setIdentifier(String identifier) { _Identifier = identifier; }


	/**
	 * Never returns null: with no stored value it yields the default, so callers can't tell an
	 * explicit "hierarchical" from an absent one.
	 */
	public String getStructure() {
	String _DefaultStructure = _Structure;
	if ( _DefaultStructure == null ) {
	// A fresh instance on each call, so compare the result with equals, not with ==.
	_DefaultStructure = new String("hierarchical");
	}
		return _DefaultStructure; 
	}

	public void setStructure(String structure) { _Structure = structure; }


        public ITitle getTitle() { return _Title; }

        public void setTitle(ITitle title) { _Title = title; }
        
	/**
	 * Returns the live list, so callers that add to it change what marshal writes.
	 */
	public List getItem() { return _Item; }
        /**
         * Replaces the list rather than clearing it, so a list fetched earlier through getItem no
         * longer affects this object.
         */
        public void emptyItem() { _Item = new ArrayList<MarshallableObject>(); }

        public IMetadata getMetadata() { return _Metadata; }

        public void setMetadata(IMetadata metadata) { _Metadata = metadata; }
        
	public List getAnyContent() { return _AnyContent; }
        public void emptyAnyContent() { _AnyContent = new ArrayList<MarshallableObject>(); }

	/**
	 * Both lists start empty so that marshal and unmarshal can iterate or append without null
	 * checks.
	 */
	public Organization() {
		super();
		_Item = new ArrayList<MarshallableObject>();
		_AnyContent = new ArrayList<MarshallableObject>();
	}

	/**
	 * Performs no local validation.
	 */
	public void validateThis() throws LocalValidationException {
	}

	/**
	 * Performs no structural validation.
	 */
	public void validate(Validator validator) throws StructureValidationException {
	}

	/**
	 * Writes out the Java object-to-XML structure mappings into the provided
	 * <code>Marshaller</code> object.
	 */
	public void marshal(Marshaller marshaller) throws IOException {

		XMLWriter writer = marshaller.writer();
		String namespacePrefix = marshaller.getNamespacePrefix(NAMESPACE);

		// // / Write out the start of the element
                
		writer.start(namespacePrefix, TAG);

		// // / Write out the attributes

		if (_Identifier != null) {
			writer.attribute("identifier", _Identifier.toString());
		}

		// A stored "hierarchical" is dropped on output, because getStructure yields that same
		// value when the attribute is missing.
		if (_Structure != null) {
			String defStr = _Structure.toString();
			
			// The default value is not written out
			if (!"hierarchical".equals(defStr)) {
				writer.attribute("structure", defStr);
			}
		}

		// // / Write out the content

		LOG.finest("Marshalling Sequence (title?, item*, metadata?, **Any)");
                if (_Title != null) {
			// setTitle accepts any ITitle, but this cast requires the value to also be a
			// MarshallableObject, or marshal fails with a ClassCastException.
			marshaller.marshal((MarshallableObject) _Title);
                }

		// Items go between title and metadata to follow the title?, item*, metadata? order that
		// unmarshal expects.
		for (MarshallableObject obj : _Item) {
			marshaller.marshal(obj);
                }
        
		if (_Metadata != null) {
			marshaller.marshal((MarshallableObject) _Metadata);
                }

                
		LOG.finest("Marshalling Sequence **Any");

		for (MarshallableObject obj : _AnyContent) {
			marshaller.marshal(obj);
                }
                

		// Must use the same prefix and tag as start so the element is closed correctly.
		writer.end(namespacePrefix, TAG);
	}

	/**
	 * Reconstructs this java object from the root element of the given
	 * <code>Unmarshaller</code>.
	 *
	 * @exception UnmarshalException
	 *            if the root element is not an organization element.
	 */
	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {

		Element rootElement = unmarshaller.getRootElement();

		// Only the local name is checked, so an organization element in any namespace is accepted.
		if (!TAG.equals(rootElement.getLocalName())) {
			throw new UnmarshalException(
					"Expected " + TAG + " element and got '" + rootElement.getLocalName() + "' instead");
		}

		// // / Get the attributes of the node

		String str_Identifier = rootElement.getAttribute("identifier");

		// DOM getAttribute returns an empty string for a missing attribute, so an empty value is
		// treated as absent and leaves the field unchanged.
		if (str_Identifier != null && str_Identifier.length() > 0) {
			_Identifier = new String(str_Identifier);
		}


		String str_Structure = rootElement.getAttribute("structure");

		if (str_Structure != null && str_Structure.length() > 0) {
			_Structure = new String(str_Structure);
		}

		// // / Descend to the children

		NodeList children = null;
		Node curElement = null;
		int startIndex = 0;

		// An element with no children keeps its attributes but leaves title, metadata and both
		// lists as they were.
		if (rootElement.hasChildNodes()) {
			children = rootElement.getChildNodes();
		} else {
			return;
		}
		int childCount = children.getLength();

		// Begin a Sequence

		LOG.finest("Unmarshalling Sequence (title?, item*, metadata?, **Any)");

		// The child < 1 bound makes this body run at most once; startIndex is shared by the four
		// phases below, each starting where the previous stopped.
		for (int child = 0; (startIndex < childCount) && (child < 1); child++) {

			{
				// Begin a ZeroOrOne
				// Title
				int titleCount = 0;

				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for title at nodeIndex " + startIndex);
				}

				// Skip comments and blank text, stop at the first other node
				while ((startIndex < childCount) && (titleCount < 1)
						&& ((curElement = children.item(startIndex)) != null)) {

					// Children [blank, title, blank, item, item, comment, metadata, foo] give
					// startIndex 2 after the title phase, 6 after items, 7 after metadata, and foo
					// lands in any content.
					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + curElement.getNodeName() + " in title?");

					if (curElement.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						startIndex++;
					} else if (curElement.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = curElement.getNodeValue();

						// Non-blank text stops this phase without advancing startIndex, so each
						// later phase stops on the same node too and the remaining children are
						// not read.
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in " + "the title loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					} else if (curElement.getNodeType() != Node.CDATA_SECTION_NODE){


						// Any other element ends the phase with no title set; the element is left
						// for the item phase.
						if ("title".equals(curElement.getLocalName())) {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a title node at nodeIndex " + startIndex);
                                       }

							Title title = new Title();
							// The nested Unmarshaller is rooted at this child, so the Title reads
							// only its own subtree.
							title.unmarshal(new Unmarshaller((Element) curElement));
							setTitle(title);
							titleCount++;
							startIndex++;
						} else {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a '" + curElement.getLocalName()
                                                               + "' node inside the title loop, breaking out");
                                          }
							// Breaking leaves startIndex on this node so the next phase can
							// examine it.
							break;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in " + "the title loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for title at nodeIndex " + startIndex);
                   }

			}

			{
				// Begin a ZeroOrMore
				// Item
				int itemCount = 0;

				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for item at nodeIndex " + startIndex);
				}

				// Skip comments and blank text, stop at the first other node
				while ((startIndex < childCount) && ((curElement = children.item(startIndex)) != null)) {

					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + curElement.getNodeName() + " in item*");

					if (curElement.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						startIndex++;
					} else if (curElement.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = curElement.getNodeValue();

						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in " + "the item loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					} else if (curElement.getNodeType() != Node.CDATA_SECTION_NODE){


						// Unlike the title and metadata phases, this loop has no count limit, so
						// it consumes consecutive item elements until another node type or name
						// appears.
						if ("item".equals(curElement.getLocalName())) {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a item node at nodeIndex " + startIndex);
                                   }

							Item item = new Item();
							item.unmarshal(new Unmarshaller((Element) curElement));
							// Appends to the existing list, so unmarshalling twice into one object
							// accumulates items.
							_Item.add(item);
							itemCount++;
							startIndex++;
						} else {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a '" + curElement.getLocalName()
                                                               + "' node inside the item loop, breaking out");
                                          }
							// If metadata precedes an item, this break hands over to the metadata
							// phase and the later items end up in any content.
							break;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in " + "the item loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for item at nodeIndex " + startIndex);
                }

			}

			{
				// Begin a ZeroOrOne
				// Metadata
				int metadataCount = 0;

				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for metadata at nodeIndex " + startIndex);
				}

				// Skip comments and blank text, stop at the first other node
				while ((startIndex < childCount) && (metadataCount < 1)
						&& ((curElement = children.item(startIndex)) != null)) {

					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + curElement.getNodeName() + " in metadata?");

					if (curElement.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						startIndex++;
					} else if (curElement.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = curElement.getNodeValue();

						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in " + "the metadata loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					} else if (curElement.getNodeType() != Node.CDATA_SECTION_NODE){


						// Metadata.unmarshal also checks for the "metadata" local name, so both
						// sides agree on the tag.
						if ("metadata".equals(curElement.getLocalName())) {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a metadata node at nodeIndex " + startIndex);
                                       }

							Metadata metadata = new Metadata();
							// The nested Metadata reads its own schema, schemaversion and extra
							// children from this child's subtree.
							metadata.unmarshal(new Unmarshaller((Element) curElement));
							setMetadata(metadata);
							metadataCount++;
							startIndex++;
						} else {
							if (LOG.isLoggable(Level.FINEST)) {
								LOG.finest("Found a '" + curElement.getLocalName()
                                                               + "' node inside the metadata loop, breaking out");
                                          }
							break;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(curElement.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in " + "the metadata loop. Breaking out");
							break;
						} else {
							startIndex++;
						}
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for metadata at nodeIndex " + startIndex);
                          }

			}

			// Begin Special case for Any
			LOG.finest("Unmarshalling Sequence **Any");
			LOG.finest("Unmarshalling Sequence **Any");
			{
				int anyCount = 0;
				Node _node = null;

				// Collect every remaining element, stop at non-blank text or other node types
				while ((startIndex < childCount) && ((_node = children.item(startIndex)) != null)) {

					// Comments here are skipped without a log line, unlike in the earlier phases.
					LOG.finest("Working on nodeIndex:" + startIndex + " type:" + _node.getNodeName() + " in **Any");

					if (_node.getNodeType() == Node.COMMENT_NODE) {
						startIndex++;
					} else if (_node.getNodeType() == Node.TEXT_NODE) {
						// This is an unexpected text node in this loop
						String value = _node.getNodeValue();

						if (!"".equals(_node.getNodeValue().trim())) {
							break ;
						} else {
							startIndex++;
						}
					} else if (_node.getNodeType() != Node.CDATA_SECTION_NODE){


						// Nodes that are neither comment, text, CDATA nor element, such as
						// processing instructions, stop the phase.
						if (_node.getNodeType() == Node.ELEMENT_NODE) {

							// The namespace URI may be null for an element without a namespace; it
							// is passed to BinderFactory as is.
							String _id = _node.getNamespaceURI();
							String _tag = _node.getLocalName();

							// The namespace and local name pair selects the binder, so any
							// element, even a second title, is taken here.
							MarshallableRootElement _any = BinderFactory.create(_id,_tag);
							_any.unmarshal(new Unmarshaller((Element) _node));

							_AnyContent.add(_any);
							anyCount++;

							startIndex++;
						} else {
							break ;
						}
					} else {
						// This is an unexpected cdata section in this loop
						if (!"".equals(_node.getNodeValue().trim())) {
							break ;
						} else {
							startIndex++;
						}
					}
				}
			}
		}
	}

	/**
	 * Unmarshals an instance of this class from its XML representation, with the
	 * given input stream.
	 */
	public static Organization unmarshal(InputStream input) throws UnmarshalException {

		// Convenience entry point: builds an empty instance and fills it from the stream's root
		// element.
		Organization obj = new Organization();
		Unmarshaller unmarshaller = new Unmarshaller(input);
		// Throws UnmarshalException if that root element is not an organization element.
		obj.unmarshal(unmarshaller);
		return obj;
	}

	/**
	 * Returns a hash code value for the object
	 */
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Returns the namespace ID to which this element belongs.
	 */
	public String namespace() {
		// marshal passes this constant to getNamespacePrefix, so the written prefix follows this
		// namespace.
		return NAMESPACE;
	}

}
