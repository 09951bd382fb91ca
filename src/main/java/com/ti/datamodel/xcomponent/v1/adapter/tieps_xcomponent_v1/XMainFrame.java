/*
 * Holds a main frame's five string attributes plus ordered children (XString, XLabel, XAction
 * lists, one optional XMenu, an XDialog list) and converts them to and from XML in the XComponent
 * namespace. marshal writes the start tag, namespace declarations taken from imports(), the
 * non-null attributes, then the children in the fixed order XString, XLabel, XAction, XMenu,
 * XDialog, and unregisters the imported prefixes after the end tag. unmarshal reads a DOM element,
 * copies its non-empty attributes, then walks the child nodes with one shared index through five
 * consecutive loops in that same order. The static unmarshal(InputStream) builds an Unmarshaller
 * over a stream and fills a fresh instance. Getters hand out the live lists, so callers attach
 * children by adding to them.
 */
package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.xml.binder.bind.MarshallableObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class XMainFrame.
 * 
 */
public class XMainFrame extends com.ti.xml.binder.bind.MarshallableRootElement implements com.ti.datamodel.xcomponent.v1.IXMainFrame, Cloneable, java.io.Serializable
{
	

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String _LargeIconPath;
	/**
	 * Attribute fields stay null until set or read from a non-empty attribute, and marshal writes
	 * an attribute only when its field is non-null.
	 */
	private java.lang.String _SmallIconPath;
	private java.lang.String _Title;
	private java.lang.String _MediumIconPath;
	private java.lang.String _Id;
	/**
	 * The child lists are raw and unchecked on add, but marshal casts every entry to
	 * MarshallableObject, so any other object fails there with ClassCastException.
	 */
	private java.util.List _XString;
	private java.util.List _XLabel;
	private java.util.List _XAction;
	/**
	 * At most one menu is held; unmarshal sets it through setXMenu and marshal skips it when null.
	 */
	private com.ti.datamodel.xcomponent.v1.IXMenu _XMenu;
	private java.util.List _XDialog;


	//----------------/
	//- Constructors -/
	//----------------/

	public XMainFrame() {
		super();
		// The lists are created eagerly because marshal iterates them with no null check.
		_XString = new ArrayList();
		_XLabel = new ArrayList();
		_XAction = new ArrayList();
		_XDialog = new ArrayList();
	}


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method getLargeIconPath.
	 * 
	 * @return the value of field 'LargeIconPath'.
	 */
	public java.lang.String getLargeIconPath()
	{
		return this._LargeIconPath;
	}

	/**
	 * Method setLargeIconPath.
	 * 
	 * @param largeIconPath
	 */
	public void setLargeIconPath(java.lang.String largeIconPath)
	{
		this._LargeIconPath = largeIconPath;
	}

	/**
	 * Method getSmallIconPath.
	 * 
	 * @return the value of field 'SmallIconPath'.
	 */
	public java.lang.String getSmallIconPath()
	{
		return this._SmallIconPath;
	}

	/**
	 * Method setSmallIconPath.
	 * 
	 * @param smallIconPath
	 */
	public void setSmallIconPath(java.lang.String smallIconPath)
	{
		this._SmallIconPath = smallIconPath;
	}

	/**
	 * Method getTitle.
	 * 
	 * @return the value of field 'Title'.
	 */
	public java.lang.String getTitle()
	{
		return this._Title;
	}

	/**
	 * Method setTitle.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title)
	{
		this._Title = title;
	}

	/**
	 * Method getMediumIconPath.
	 * 
	 * @return the value of field 'MediumIconPath'.
	 */
	public java.lang.String getMediumIconPath()
	{
		return this._MediumIconPath;
	}

	/**
	 * Method setMediumIconPath.
	 * 
	 * @param mediumIconPath
	 */
	public void setMediumIconPath(java.lang.String mediumIconPath)
	{
		this._MediumIconPath = mediumIconPath;
	}

	/**
	 * Method getId.
	 * 
	 * @return the value of field 'Id'.
	 */
	public java.lang.String getId()
	{
		return this._Id;
	}

	/**
	 * Method setId.
	 * 
	 * @param id
	 */
	public void setId(java.lang.String id)
	{
		this._Id = id;
	}

	/**
	 * Method getXString.
	 * 
	 * @return the java.util.List containing the 'XString'
	 * elements.
	 */
	public java.util.List getXString()
	{
		// Returns the field itself, not a copy, so adding to it changes what marshal writes.
		return this._XString;
	}

	/**
	 * Method emptyXString.
	 * 
	 */
	public void emptyXString()
	{
		// Replaces the list instead of clearing it, so a list obtained earlier from getXString
		// keeps its entries but is no longer the one marshalled or filled.
		this._XString = new ArrayList();
	}

	/**
	 * Method getXLabel.
	 * 
	 * @return the java.util.List containing the 'XLabel' elements.
	 */
	public java.util.List getXLabel()
	{
		return this._XLabel;
	}

	/**
	 * Method emptyXLabel.
	 * 
	 */
	public void emptyXLabel()
	{
		this._XLabel = new ArrayList();
	}

	/**
	 * Method getXAction.
	 * 
	 * @return the java.util.List containing the 'XAction' elements.
	 */
	public java.util.List getXAction()
	{
		return this._XAction;
	}

	/**
	 * Method emptyXAction.
	 * 
	 */
	public void emptyXAction()
	{
		this._XAction = new ArrayList();
	}

	/**
	 * Method getXMenu.
	 * 
	 * @return the value of field 'XMenu'.
	 */
	public com.ti.datamodel.xcomponent.v1.IXMenu getXMenu()
	{
		return this._XMenu;
	}

	/**
	 * Method setXMenu.
	 * 
	 * @param xMenu
	 */
	public void setXMenu(com.ti.datamodel.xcomponent.v1.IXMenu xMenu)
	{
		// No type check here; marshal later casts the menu to MarshallableObject, so an IXMenu
		// that isn't one fails only at marshal time.
		this._XMenu = xMenu;
	}

	/**
	 * Method getXDialog.
	 * 
	 * @return the java.util.List containing the 'XDialog'
	 * elements.
	 */
	public java.util.List getXDialog()
	{
		return this._XDialog;
	}

	/**
	 * Method emptyXDialog.
	 * 
	 */
	public void emptyXDialog()
	{
		this._XDialog = new ArrayList();
	}

	/**
	 * Both validation hooks have empty bodies, so neither checks a field nor throws.
	 */
	public void validateThis() throws com.ti.xml.binder.bind.LocalValidationException {
	}

	public void validate(com.ti.xml.binder.bind.Validator validator) throws com.ti.xml.binder.bind.StructureValidationException {
	}

public void marshal(com.ti.xml.binder.bind.Marshaller marshaller) throws java.io.IOException {
	com.ti.xml.binder.marshal.XMLWriter out = marshaller.writer();
	// The tag prefix comes from whatever the marshaller maps to the namespace URI, and the same
	// prefix is used again for the end tag.
	final String namespace = marshaller.getNamespacePrefix("http://education.ti.com/XComponent/");
	out.start(namespace, TAG);
	// The default namespace declaration is written only when this element is the current root.
	if (isCurrentRootElement()) {
		out.attribute("xmlns", namespace());
	}
	// Each imported prefix is declared on this element and registered with the marshaller before
	// any child is written, so the children are marshalled with those prefixes known.
	Map importMap = imports();
	if (importMap != null)
	{
		Iterator iter = importMap.keySet().iterator();
		while (iter.hasNext())
		{
			String prefix = (String)iter.next();
			String nspace = (String)importMap.get(prefix);
			out.attribute("xmlns", prefix, nspace);
			marshaller.registerNamespacePrefix(prefix, nspace);
		}
	}
	// A null check only, so an empty string is still written; unmarshal would later treat that
	// empty attribute as absent.
	if (_LargeIconPath != null)
	{
		out.attribute("largeIconPath", _LargeIconPath.toString() );
	}
	if (_SmallIconPath != null)
	{
		out.attribute("smallIconPath", _SmallIconPath.toString() );
	}
	if (_Title != null)
	{
		out.attribute("title", _Title.toString() );
	}
	if (_MediumIconPath != null)
	{
		out.attribute("mediumIconPath", _MediumIconPath.toString() );
	}
	if (_Id != null)
	{
		out.attribute("id", _Id.toString() );
	}
	// This child order matches the order unmarshal reads in; since its loops stop at the first
	// unexpected name, output in another order would lose children on read-back.
	LOG.finest("Marshalling Sequence (XString*, XLabel*, XAction*, XMenu, XDialog*)");
	for(Iterator it = _XString.iterator(); it.hasNext();) {
		marshaller.marshal(((MarshallableObject)it.next()));
	}
	for(Iterator it = _XLabel.iterator(); it.hasNext();) {
		marshaller.marshal(((MarshallableObject)it.next()));
	}
	for(Iterator it = _XAction.iterator(); it.hasNext();) {
		marshaller.marshal(((MarshallableObject)it.next()));
	}
	if (_XMenu != null) {
		marshaller.marshal((MarshallableObject)_XMenu);
	}
	for(Iterator it = _XDialog.iterator(); it.hasNext();) {
		marshaller.marshal(((MarshallableObject)it.next()));
	}
	out.end(namespace, TAG);
	// Unregistering after the end tag keeps the imported prefixes registered only while this
	// element's subtree is written.
	if (importMap != null)
	{
		Iterator iter = importMap.keySet().iterator();
		while (iter.hasNext())
		{
			String prefix = (String)iter.next();
			marshaller.unregisterNamespacePrefix(prefix);
		}
	}
}

public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller) throws com.ti.xml.binder.bind.UnmarshalException {
	Element element = unmarshaller.getRootElement();
	// Only the local name is compared, not the namespace; a mismatch throws before any field is
	// touched.
	if (!TAG.equals(element.getLocalName())) throw new com.ti.xml.binder.bind.UnmarshalException("Expected " + TAG + " element and got '" + element.getLocalName() + "' instead");
	// read attribute 0 ("largeIconPath", java.lang.String)
	String str;
	str = element.getAttribute("largeIconPath");
	// DOM getAttribute yields an empty string for a missing attribute, so absent and empty
	// attributes both leave the field as it was; an earlier value is kept, not reset to null.
	if ( str != null && str.length() > 0 )
	{
		_LargeIconPath = new java.lang.String(str);
	}
	// read attribute 1 ("smallIconPath", java.lang.String)
	str = element.getAttribute("smallIconPath");
	if ( str != null && str.length() > 0 )
	{
		_SmallIconPath = new java.lang.String(str);
	}
	// read attribute 2 ("title", java.lang.String)
	str = element.getAttribute("title");
	if ( str != null && str.length() > 0 )
	{
		_Title = new java.lang.String(str);
	}
	// read attribute 3 ("mediumIconPath", java.lang.String)
	str = element.getAttribute("mediumIconPath");
	if ( str != null && str.length() > 0 )
	{
		_MediumIconPath = new java.lang.String(str);
	}
	// read attribute 4 ("id", java.lang.String)
	str = element.getAttribute("id");
	if ( str != null && str.length() > 0 )
	{
		_Id = new java.lang.String(str);
	}
	// check if there are any sub-elements
	if (element.hasChildNodes()) {
		NodeList nodes = element.getChildNodes();
		Node tmp = null;
		// idx is shared by all five loops, so each one resumes where the previous stopped; items
		// counts matches per loop but only limits the XMenu loop.
		int items = 0;
		int idx = 0;
		int len = nodes.getLength();
		// Unmarshal (XString*, XLabel*, XAction*, XMenu, XDialog*)
		LOG.finest("Unmarshalling Sequence (XString*, XLabel*, XAction*, XMenu, XDialog*)");
		// the sequence is read at most once
		for (int pass = 0; idx < len && pass < 1; pass++)
		{
			// Unmarshal (XString*)
			items = 0;
			// Find Node for XString
			if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for XString at nodeIndex " + idx);
			// Comments and blank text or CDATA are skipped, while non-blank text or an element
			// with another local name ends the loop with idx left on it. Example: children [blank,
			// XString, blank, XLabel] are consumed here at indexes 0 to 2, giving one XString, and
			// the loop stops at 3, where the XLabel loop begins.
			while (idx < len && (tmp = nodes.item(idx)) != null) {
				LOG.finest("Working on nodeIndex:" + idx + " type:" + tmp.getNodeName() + " in XString*");
				if (tmp.getNodeType() == Node.COMMENT_NODE)
				{
					LOG.finest("Found a comment node, skipping it");
					idx++;
					continue;
				}
				else if (tmp.getNodeType() == Node.TEXT_NODE)
				{
					String text = tmp.getNodeValue();
					// Non-blank text breaks without advancing idx, so every later loop meets the
					// same node and also stops; nothing after that text is read, and no exception
					// is thrown.
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected text node in the XString loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (tmp.getNodeType() == Node.CDATA_SECTION_NODE)
				{
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected CData node in the XString loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (!"XString".equals(tmp.getLocalName())) {
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + tmp.getLocalName() + "' node inside the XString loop, breaking out");
					break;
				}
				else
				{
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a XString node at nodeIndex " + idx);
					XString inst = new XString();
					// Each child gets its own Unmarshaller rooted at the child element, so the
					// nested unmarshal sees that child as its root.
					inst.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((Element)tmp));
					_XString.add(inst);
					items++;
					idx++;
				}
			}
			if (LOG.isLoggable(Level.FINEST))
			{
				LOG.finest("Leaving element loop for XString at nodeIndex " + idx);
			}
			
			// Unmarshal (XLabel*)
			items = 0;
			// Find Node for XLabel
			if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for XLabel at nodeIndex " + idx);
			while (idx < len && (tmp = nodes.item(idx)) != null) {
				LOG.finest("Working on nodeIndex:" + idx + " type:" + tmp.getNodeName() + " in XLabel*");
				if (tmp.getNodeType() == Node.COMMENT_NODE)
				{
					LOG.finest("Found a comment node, skipping it");
					idx++;
					continue;
				}
				else if (tmp.getNodeType() == Node.TEXT_NODE)
				{
					String text = tmp.getNodeValue();
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected text node in the XLabel loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (tmp.getNodeType() == Node.CDATA_SECTION_NODE)
				{
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected CData node in the XLabel loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (!"XLabel".equals(tmp.getLocalName())) {
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + tmp.getLocalName() + "' node inside the XLabel loop, breaking out");
					break;
				}
				else
				{
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a XLabel node at nodeIndex " + idx);
					XLabel inst = new XLabel();
					inst.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((Element)tmp));
					_XLabel.add(inst);
					items++;
					idx++;
				}
			}
			if (LOG.isLoggable(Level.FINEST))
			{
				LOG.finest("Leaving element loop for XLabel at nodeIndex " + idx);
			}
			
			// Unmarshal (XAction*)
			items = 0;
			// Find Node for XAction
			if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for XAction at nodeIndex " + idx);
			while (idx < len && (tmp = nodes.item(idx)) != null) {
				LOG.finest("Working on nodeIndex:" + idx + " type:" + tmp.getNodeName() + " in XAction*");
				if (tmp.getNodeType() == Node.COMMENT_NODE)
				{
					LOG.finest("Found a comment node, skipping it");
					idx++;
					continue;
				}
				else if (tmp.getNodeType() == Node.TEXT_NODE)
				{
					String text = tmp.getNodeValue();
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected text node in the XAction loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (tmp.getNodeType() == Node.CDATA_SECTION_NODE)
				{
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected CData node in the XAction loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (!"XAction".equals(tmp.getLocalName())) {
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + tmp.getLocalName() + "' node inside the XAction loop, breaking out");
					break;
				}
				else
				{
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a XAction node at nodeIndex " + idx);
					XAction inst = new XAction();
					inst.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((Element)tmp));
					_XAction.add(inst);
					items++;
					idx++;
				}
			}
			if (LOG.isLoggable(Level.FINEST))
			{
				LOG.finest("Leaving element loop for XAction at nodeIndex " + idx);
			}
			
			// Unmarshal (XMenu)
			items = 0;
			// Find Node for XMenu
			if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for XMenu at nodeIndex " + idx);
			// items < 1 caps this loop at one XMenu; a second XMenu is left for the XDialog loop,
			// which stops on it, so it and everything after it go unread.
			while (idx < len && items < 1 && (tmp = nodes.item(idx)) != null) {
				LOG.finest("Working on nodeIndex:" + idx + " type:" + tmp.getNodeName() + " in XMenu");
				if (tmp.getNodeType() == Node.COMMENT_NODE)
				{
					LOG.finest("Found a comment node, skipping it");
					idx++;
					continue;
				}
				else if (tmp.getNodeType() == Node.TEXT_NODE)
				{
					String text = tmp.getNodeValue();
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected text node in the XMenu loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (tmp.getNodeType() == Node.CDATA_SECTION_NODE)
				{
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected CData node in the XMenu loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (!"XMenu".equals(tmp.getLocalName())) {
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + tmp.getLocalName() + "' node inside the XMenu loop, breaking out");
					break;
				}
				else
				{
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a XMenu node at nodeIndex " + idx);
					XMenu inst = new XMenu();
					inst.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((Element)tmp));
					// Going through setXMenu replaces any menu set before this call.
					setXMenu(inst);
					items++;
					idx++;
				}
			}
			if (LOG.isLoggable(Level.FINEST))
			{
				LOG.finest("Leaving element loop for XMenu at nodeIndex " + idx);
			}
			
			// Unmarshal (XDialog*)
			items = 0;
			// Find Node for XDialog
			if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for XDialog at nodeIndex " + idx);
			// This is the last loop, so whatever follows the final dialog, for example a stray
			// XString, is ignored without error.
			while (idx < len && (tmp = nodes.item(idx)) != null) {
				LOG.finest("Working on nodeIndex:" + idx + " type:" + tmp.getNodeName() + " in XDialog*");
				if (tmp.getNodeType() == Node.COMMENT_NODE)
				{
					LOG.finest("Found a comment node, skipping it");
					idx++;
					continue;
				}
				else if (tmp.getNodeType() == Node.TEXT_NODE)
				{
					String text = tmp.getNodeValue();
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected text node in the XDialog loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (tmp.getNodeType() == Node.CDATA_SECTION_NODE)
				{
					if (!"".equals(tmp.getNodeValue().trim())) {
						LOG.finest("Found an unexpected CData node in the XDialog loop. Breaking out");
						break;
					}
					idx++;
				}
				else if (!"XDialog".equals(tmp.getLocalName())) {
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + tmp.getLocalName() + "' node inside the XDialog loop, breaking out");
					break;
				}
				else
				{
					if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a XDialog node at nodeIndex " + idx);
					XDialog inst = new XDialog();
					inst.unmarshal(new com.ti.xml.binder.bind.Unmarshaller((Element)tmp));
					_XDialog.add(inst);
					items++;
					idx++;
				}
			}
			if (LOG.isLoggable(Level.FINEST))
			{
				LOG.finest("Leaving element loop for XDialog at nodeIndex " + idx);
			}
			
		}
	}
}
/**
 * TAG is both the written start and end tag name and the name unmarshal requires on its root
 * element.
 */
public static final String TAG = "XMainFrame";

/**
 * Builds an Unmarshaller over the stream and fills a fresh instance, so the stream's root must be
 * an XMainFrame element or UnmarshalException is thrown.
 */
public static XMainFrame unmarshal(java.io.InputStream instream) throws com.ti.xml.binder.bind.UnmarshalException {
	XMainFrame tempValue;
	com.ti.xml.binder.bind.Unmarshaller unmarshaller = new com.ti.xml.binder.bind.Unmarshaller(instream);
	tempValue = new XMainFrame();
	tempValue.unmarshal(unmarshaller);
	return tempValue;
}

/**
 * Overrides the java.lang.Object.hashCode method.
 * 
 * @return a hash code value for the object.
 */
public int hashCode() {
	// Delegates to the superclass only, so no field of this class affects the hash.
	int result = super.hashCode();
	return result;
}

/**
 * Returns the same URI marshal looks up a prefix for; marshal writes it as the default xmlns on
 * the root.
 */
public String namespace() {
	return "http://education.ti.com/XComponent/";
}

private static final String NAMESPACE = "http://education.ti.com/XComponent/";

/**
 * All tracing goes to this logger at FINEST; the isLoggable guards skip building messages when
 * FINEST is off, while the unguarded finest calls still concatenate their strings.
 */
private static final Logger LOG = Logger.getLogger(XMainFrame.class.getName());

}
