package com.ti.eps.emu84.util;

import com.ti.eps.emu.TIEmulator84VirtualKey;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class parses a XML file that is used to identify which
 * keys to disable on the virtual emulator.
 */
public class DisableKeyXMLParser {
	/**
	 * This constructor is private so that a user cannot
	 * instantiate this class.
	 */
	private DisableKeyXMLParser() {}
	
	/**
	 * This method takes a file path to a disable key XML config
	 * file and parses it, and then returns an array of
	 * TIEmulator84VirtualKey objects.
	 * @param disableKeysXMLPath The file path to the XML config file.
	 * @return An array of TIEmulator84VirtualKey objects.
	 * @throws SAXException if there is a problem with the config
	 * file format.
	 * @throws IOException if there is a problem reading the file.
	 */
	public static TIEmulator84VirtualKey[] xmlToDisableKeyArray(
			String disableKeysXMLPath) throws SAXException, IOException {
		Vector disableKeyVec = xmlToDisableKeyVector(disableKeysXMLPath);
		// The typed array argument gives the result its runtime type, so the cast holds; an empty
		// vector yields an empty array.
		return (TIEmulator84VirtualKey[])
			disableKeyVec.toArray(new TIEmulator84VirtualKey[disableKeyVec.size()]);
	}
	
	/**
	 * This method takes a file path to a disable key XML config
	 * file and parses it, and then returns a vector of 
	 * TIEmulator84VirtualKey objects.
	 * @param disableKeysXMLPath The file path to the XML config file.
	 * @return A vector of TIEmulator84VirtualKey objects.
	 * @throws SAXException if there is a problem with the config
	 * file format.
	 * @throws IOException if there is a problem reading the file.
	 */
	public static Vector xmlToDisableKeyVector(
			String disableKeysXMLPath) throws SAXException, IOException {
		// Any null met while walking the tree, such as a root without children or a key without a
		// value attribute, is rethrown as a SAXException.
		try {
			Vector disableKeyVec = new Vector();
			DOMParser parser = new DOMParser();
			// Do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(disableKeysXMLPath);
			Document document = parser.getDocument();
			// The root is taken as the document's first child, so a comment or processing
			// instruction placed before the root element is read instead.
			Node firstChild = document.getFirstChild();
			NodeList documentChildren = firstChild.getChildNodes();
			Node keyNode;
			NamedNodeMap keyNodeMap;
			Node valueAttribute;
			String valueAttributeValue;
			TIEmulator84VirtualKey emulatorKey;
			for (int i = 0; 
					documentChildren != null && i < documentChildren.getLength(); 
					i++) {
				keyNode = documentChildren.item(i);
				if (keyNode.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}

				// Every element child of the root must carry a value attribute; an element
				// without value ends the parse with the SAXException below.
				keyNodeMap = keyNode.getAttributes();

				valueAttribute = keyNodeMap.getNamedItem("value");

				valueAttributeValue = valueAttribute.getNodeValue();
				
				emulatorKey = TIEmulator84VirtualKey.findKey(valueAttributeValue);
				// Values findKey does not recognise are skipped, so the result may be shorter than
				// the child list, or empty.
				if (emulatorKey != null) {
					disableKeyVec.add(emulatorKey);
				}
			}
			return disableKeyVec;
		} catch (NullPointerException e) {
			throw new SAXException("Not a valid disable key XML file.");
		}
	}
	
	
	/**
	 * This method takes a vector of TIEmulator84VirtualKey objects and
	 * writes the key values to the specified file path in the
	 * XML disable key format.
	 * @param keys A vector of keys to be written to the file.
	 * @param disableKeysXMLPath The file path to save the XML file.
	 * @throws IOException if there is a problem writing the file.
	 */
	public static void keyVectorToXML(Vector keys, 
			String disableKeysXMLPath) throws IOException {
		FileWriter writer = new FileWriter(disableKeysXMLPath);
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><"
				+"emulatorDisableKeys version=\"1.0\">");
		// Each key is written using its toString; reading the file back keeps only values that
		// findKey accepts.
		for (int i = 0; i < keys.size(); i++) {
			writer.write(new StringBuffer("<key value=\"").append(
					keys.get(i).toString()).append("\"/>").toString());
		}
		writer.write("</emulatorDisableKeys>");
		writer.close();
	}
}
