package com.ti.eps.emu84.app;

import com.ti.eps.emu84.util.ScriptUtil;
import com.ti.util.Logger;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Free-text script element, stored in XML as a textPoint element wrapping the text in one CDATA
 * section.
 */
public class EmulatorTextPoint implements IEmuScriptElement, Serializable {
    private static final Logger LOG = Logger.getInstance(EmulatorTextPoint.class);
    
    public static final String name = "Text_Point";

	/**
	 * Constructor for a ScriptElementText
	 */
	public EmulatorTextPoint() {
	}

	/**
	 * Constructor for a ScriptElementText
	 * Takes configuration from the given xml element
	 */
	public EmulatorTextPoint(Node keyNode) {
		// Only the first child is read, so if whitespace or another node comes before the CDATA,
		// that node's value becomes the text. With no children the text stays empty.
		try {
			NodeList nodeList = keyNode.getChildNodes();

			// the text is held in the first child (the CDATA section)
			if (nodeList.getLength() > 0)
				setText(nodeList.item(0).getNodeValue());
		}
		// if this exception is reached then invalidate the icon
		catch (NullPointerException e) {
			LOG.error(new StringBuffer("Malformed ").append(this.getClass().getName()).append(" XML").toString());
		}
	}

	/**
	 * This method is used to add this EmulatorTextPoint instances functionality
	 * to an XML document that is currently in process of being created.  The
	 * document is passed in as an argument and the XML form of this instance is
	 * added to the document via Nodes. 
	 */
	public void addToDocument(Document domDocument) {
		// create a node for the text point itself
		Node keyNode = domDocument.createElement("textPoint");

		// create a CDATA section holding the text
		Node textNode = domDocument.createCDATASection(text);
		keyNode.appendChild(textNode);
		
		// now add the node to the document		
		domDocument.getFirstChild().appendChild(keyNode);
	}
	
	/**
	 * Returns the name of the text line
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the text of the text line
	 */
	public String getText() {
		return text;
	}
	/**
	 * returns an html representation of this text point
	 */
	protected String getHTML() {
	    return new StringBuffer("<html>").append(ScriptUtil.hardRetsToBR(text)).append("</html>").toString();
	}
	/**
	 * Sets the text of this text point instance
	 */
	public void setText(String text) {
		this.text = text;
	}

	public String toString() {
		// Name and text are joined with no separator: text "test" gives "Text_Pointtest".
		return new StringBuffer(String.valueOf(getName())).append(text).toString();
	}
	
	/**
	 * Starts empty so toString, getHTML and addToDocument have text before setText is ever called.
	 */
	private String text = "";	
}
