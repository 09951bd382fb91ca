/*
 * Converts a requirement element to and from XML, holding its children in one ordered content
 * list. The instance unmarshal walks the element's child nodes in one pass through five phases: at
 * most one type, one name, one minimumversion and one maximumversion, then any number of further
 * elements built through BinderFactory by namespace and local name. Non-blank text and CDATA
 * sections are stored in the same list as element objects. Marshal writes a requirement element
 * and marshals each list entry in list order, so the list order is the output order.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This interface captures the information related to the requirement
 * to use the resource.**
 * Requirement Complex Type.
 */
public class Requirement extends MarshallableObject implements com.ti.datamodel.md.v1.IRequirement, Cloneable, Serializable
{
	/**
	 * Mixed list of typed child objects, arbitrary root elements, PCData and CData, kept in
	 * document order; marshal casts every entry to MarshallableObject, so anything else added
	 * through getContent fails with ClassCastException when written.
	 */
	private ArrayList _Content;
	/**
	 * Used both to look up the output prefix in marshal and as the value of namespace().
	 */
	private final static String NAMESPACE = "http://www.imsglobal.org/xsd/imsmd_rootv1p2p1";
	public final static String TAG = "requirement";
	private final static java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Requirement.class.getName());
	{
		// Instance initializer, so every constructor starts with an empty, non-null list.
		_Content = new ArrayList();
	}


	/**
	 * This interface captures the information related to the requirement
	 * to use the resource.**
	 */
	public Requirement()
	{
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what marshal writes.
	 */
	public List getContent()
	{
		return _Content;
	}

	/**
	 * Swaps in a new list rather than clearing the old one, so a list obtained earlier from
	 * getContent keeps its items and is no longer read by marshal.
	 */
	public void emptyContent()
	{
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
		XMLWriter writer = marshaller.writer();
		// The prefix comes from the marshaller's namespace mapping and is passed unchanged to the
		// start and end tags.
		String prefix = marshaller.getNamespacePrefix(NAMESPACE);
		writer.start(prefix, "requirement");
		MarshallableObject item = null;
		LOG.finest("Marshalling Sequence (type?, name?, minimumversion?, maximumversion?, **Any)");
		Iterator it0 = _Content.iterator();
		while (it0.hasNext()) {
			item = (MarshallableObject) it0.next();
			// Each entry writes its own element or text, so this method only adds the surrounding
			// requirement tags.
			marshaller.marshal(item);
		}
		writer.end(prefix, "requirement");
	}

	public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
	{
		Element root = unmarshaller.getRootElement();
		String rootname = root.getLocalName();
		// Only the local name is compared; the root's namespace is not checked.
		if ("requirement".equals((rootname)) == false) {
			throw new UnmarshalException("Expected requirement element and got '" + rootname + "' instead");
		}
		MarshallableObject item = null;
		NodeList nodes;
		Node node = null;
		int i = 0;
		int len = 0;
		// With no child nodes the method returns at once and the content list keeps whatever it
		// already held.
		if (root.hasChildNodes()) {
			nodes = root.getChildNodes();
		}
		else {
			return;
		}
		LOG.finest("Unmarshalling Sequence (type?, name?, minimumversion?, maximumversion?, **Any)");
		len = nodes.getLength();
		int skiploop = 0;
		perform_skiploop_0:
		for (skiploop = 0, i = 0; i < len && skiploop < 1; skiploop++) {
			int loopIterations = 0;
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Entering element loop for type at nodeIndex "+ i);
			}
			perform_loop_1:
			while (i < len && loopIterations < 1) {
				perform_loop_2:
				while (i < len && (node = nodes.item(i)) != null) {
					LOG.finest("Working on nodeIndex:"+ i +" type:" + node.getNodeName() + " in type?");
					// Comments and whitespace-only text advance i without counting, so they never
					// use up a phase's one slot.
					if (node.getNodeType() == Node.COMMENT_NODE) {
						// Skip over comments
						LOG.finest("Found a comment node, skipping it");
						i++;
						continue;
					}
					if (node.getNodeType() == Node.TEXT_NODE) {
						// Text is trimmed, so whitespace between elements is dropped and kept text
						// is stored without its outer spaces.
						String data = node.getNodeValue().trim();
						if (data.length() > 0) {
							LOG.finest("Found a Text Node while in the type loop. Adding it");
							PCData pcdata = new PCData(data);
							_Content.add(pcdata);
							// Non-blank text or CDATA fills this phase's slot as well, so text
							// before a type element moves the type element into a later phase.
							loopIterations++;
							i++;
							break perform_loop_2;
						}
						i++;
						continue;
					}
					if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
						LOG.finest("Found a CData Node while in the type loop. Adding it");
						CData pcdata = new CData(node.getNodeValue());
						_Content.add(pcdata);
						loopIterations++;
						i++;
						break perform_loop_2;
					}
					String localName = node.getLocalName();
					if ("type".equals((localName)) == true) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a type node at nodeIndex " + i);
						}
						item = new Type();
						item.unmarshal(new Unmarshaller((Element) node));
						_Content.add(item);
						loopIterations++;
						i++;
						break perform_loop_2;
					}
					else {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + node.getLocalName() + "' node inside the type loop, breaking out");
						}
						// Any other element leaves i unchanged, so the same node is offered to the
						// next phase; for children type, name, minimumversion in that order each
						// phase takes one node and i ends at 3.
						break perform_loop_1;
					}
				}
			}
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Leaving element loop for type at nodeIndex "+ i);
			}
			loopIterations = 0;
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Entering element loop for name at nodeIndex "+ i);
			}
			perform_loop_3:
			while (i < len && loopIterations < 1) {
				perform_loop_4:
				while (i < len && (node = nodes.item(i)) != null) {
					LOG.finest("Working on nodeIndex:"+ i +" type:" + node.getNodeName() + " in name?");
					if (node.getNodeType() == Node.COMMENT_NODE) {
						// Skip over comments
						LOG.finest("Found a comment node, skipping it");
						i++;
						continue;
					}
					if (node.getNodeType() == Node.TEXT_NODE) {
						String data = node.getNodeValue().trim();
						if (data.length() > 0) {
							LOG.finest("Found a Text Node while in the name loop. Adding it");
							PCData pcdata = new PCData(data);
							_Content.add(pcdata);
							loopIterations++;
							i++;
							break perform_loop_4;
						}
						i++;
						continue;
					}
					if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
						LOG.finest("Found a CData Node while in the name loop. Adding it");
						CData pcdata = new CData(node.getNodeValue());
						_Content.add(pcdata);
						loopIterations++;
						i++;
						break perform_loop_4;
					}
					String localName = node.getLocalName();
					if ("name".equals((localName)) == true) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a name node at nodeIndex " + i);
						}
						item = new Name();
						item.unmarshal(new Unmarshaller((Element) node));
						_Content.add(item);
						loopIterations++;
						i++;
						break perform_loop_4;
					}
					else {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + node.getLocalName() + "' node inside the name loop, breaking out");
						}
						break perform_loop_3;
					}
				}
			}
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Leaving element loop for name at nodeIndex "+ i);
			}
			loopIterations = 0;
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Entering element loop for minimumversion at nodeIndex "+ i);
			}
			// Trace for children blank text, minimumversion, foo: the type phase skips the text to
			// i=1 and stops, name stops at i=1, this phase takes minimumversion to i=2,
			// maximumversion stops at foo, and the any phase takes foo, ending at i=3.
			perform_loop_5:
			while (i < len && loopIterations < 1) {
				perform_loop_6:
				while (i < len && (node = nodes.item(i)) != null) {
					LOG.finest("Working on nodeIndex:"+ i +" type:" + node.getNodeName() + " in minimumversion?");
					if (node.getNodeType() == Node.COMMENT_NODE) {
						// Skip over comments
						LOG.finest("Found a comment node, skipping it");
						i++;
						continue;
					}
					if (node.getNodeType() == Node.TEXT_NODE) {
						String data = node.getNodeValue().trim();
						if (data.length() > 0) {
							LOG.finest("Found a Text Node while in the minimumversion loop. Adding it");
							PCData pcdata = new PCData(data);
							_Content.add(pcdata);
							loopIterations++;
							i++;
							break perform_loop_6;
						}
						i++;
						continue;
					}
					if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
						LOG.finest("Found a CData Node while in the minimumversion loop. Adding it");
						CData pcdata = new CData(node.getNodeValue());
						_Content.add(pcdata);
						loopIterations++;
						i++;
						break perform_loop_6;
					}
					String localName = node.getLocalName();
					if ("minimumversion".equals((localName)) == true) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a minimumversion node at nodeIndex " + i);
						}
						item = new Minimumversion();
						item.unmarshal(new Unmarshaller((Element) node));
						_Content.add(item);
						loopIterations++;
						i++;
						break perform_loop_6;
					}
					else {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + node.getLocalName() + "' node inside the minimumversion loop, breaking out");
						}
						break perform_loop_5;
					}
				}
			}
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Leaving element loop for minimumversion at nodeIndex "+ i);
			}
			loopIterations = 0;
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Entering element loop for maximumversion at nodeIndex "+ i);
			}
			perform_loop_7:
			while (i < len && loopIterations < 1) {
				perform_loop_8:
				while (i < len && (node = nodes.item(i)) != null) {
					LOG.finest("Working on nodeIndex:"+ i +" type:" + node.getNodeName() + " in maximumversion?");
					if (node.getNodeType() == Node.COMMENT_NODE) {
						// Skip over comments
						LOG.finest("Found a comment node, skipping it");
						i++;
						continue;
					}
					if (node.getNodeType() == Node.TEXT_NODE) {
						String data = node.getNodeValue().trim();
						if (data.length() > 0) {
							LOG.finest("Found a Text Node while in the maximumversion loop. Adding it");
							PCData pcdata = new PCData(data);
							_Content.add(pcdata);
							loopIterations++;
							i++;
							break perform_loop_8;
						}
						i++;
						continue;
					}
					if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
						LOG.finest("Found a CData Node while in the maximumversion loop. Adding it");
						CData pcdata = new CData(node.getNodeValue());
						_Content.add(pcdata);
						loopIterations++;
						i++;
						break perform_loop_8;
					}
					String localName = node.getLocalName();
					if ("maximumversion".equals((localName)) == true) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a maximumversion node at nodeIndex " + i);
						}
						item = new Maximumversion();
						item.unmarshal(new Unmarshaller((Element) node));
						_Content.add(item);
						loopIterations++;
						i++;
						break perform_loop_8;
					}
					else {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + node.getLocalName() + "' node inside the maximumversion loop, breaking out");
						}
						break perform_loop_7;
					}
				}
			}
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Leaving element loop for maximumversion at nodeIndex "+ i);
			}
			MarshallableRootElement rooty = null;
			LOG.finest("Unmarshalling Sequence **Any");
			LOG.finest("Unmarshalling Sequence **Any");
			skiploop = 0;
			// The any phase reuses skiploop as a run-once guard and begins at whatever index the
			// four typed phases stopped at.
			perform_skiploop_9:
			for (skiploop = 0; i < len && skiploop < 1; skiploop++) {
				loopIterations = 0;
				perform_loop_10:
				while (i < len) {
					while (i < len && (node = nodes.item(i)) != null) {
						LOG.finest("Working on nodeIndex:"+ i +" type:" + node.getNodeName() + " in **Any");
						if (node.getNodeType() == Node.COMMENT_NODE) {
							// Skip over comments
							i++;
							continue;
						}
						if (node.getNodeType() == Node.TEXT_NODE) {
							String data = node.getNodeValue().trim();
							if (data.length() > 0) {
								PCData pcdata = new PCData(data);
								_Content.add(pcdata);
								loopIterations++;
								i++;
								break;
							}
							i++;
							continue;
						}
						if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
							CData pcdata = new CData(node.getNodeValue());
							_Content.add(pcdata);
							loopIterations++;
							i++;
							break;
						}
						// A node that is not a comment, text, CDATA or element ends the any phase
						// at once, and later child nodes are not read.
						if (node.getNodeType() != Node.ELEMENT_NODE) {
							break perform_loop_10;
						}
						// BinderFactory chooses the class from the child's own namespace URI and
						// local name, so elements from other schemas become their matching bound
						// types.
						rooty = BinderFactory.create(node.getNamespaceURI(), node.getLocalName());
						rooty.unmarshal(new Unmarshaller((Element) node)) ;
						_Content.add(rooty);
						loopIterations++;
						i++;
						break;
					}
				}
			}
		}
	}

	/**
	 * Parses the stream and fills a new instance; an UnmarshalException from a wrong root name
	 * reaches the caller and no object is returned.
	 */
	public static Requirement unmarshal(InputStream is) throws UnmarshalException
	{
		Requirement requirement = new Requirement();
		requirement.unmarshal(new Unmarshaller(is));
		return requirement;
	}

	public int hashCode()
	{
		// Delegates to MarshallableObject, so the content list plays no part in the hash here.
		return super.hashCode();
	}

	public String namespace()
	{
		return NAMESPACE;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
	 * the same message, so callers need no try block.
	 */
	static Class loadClass(String s)
	{
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
