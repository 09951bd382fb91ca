package com.ti.eps.emu84.util;

import com.ti.eps.emu84.app.EmuFactory;
import com.ti.eps.emu84.app.IEmuScriptElement;
import com.ti.eps.emu84.app.TIScriptIcon;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for emulator scripts (.84script: an emulatorScript element holding text as CDATA and
 * an element for each key, pause, delay, text point and home point).
 */
public class ScriptUtil {

	/**
	 * Turns the content of a script document into what the script editor shows: a String for
	 * each text or CDATA node, a TIScriptIcon for each script element. Elements of other names
	 * and elements without an icon image are left out.
	 */
	public static List documentToScriptIcons(Document document) {
		List result = new ArrayList();
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			short type = node.getNodeType();
			if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
				result.add(node.getNodeValue());
			} else if (type == Node.ELEMENT_NODE) {
				IEmuScriptElement element = EmuFactory.createScriptElement(node);
				if (element != null) {
					TIScriptIcon icon = EmuFactory.createTIScriptIcon(element);
					if (icon != null)
						result.add(icon);
				}
			}
		}
		return result;
	}

	/**
	 * Replaces each line break (\r\n, \n or \r) with an HTML line break.
	 */
	public static String hardRetsToBR(String text) {
		return text.replaceAll("\r\n|\n|\r", "<br>");
	}
}
