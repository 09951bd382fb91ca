package com.ti.eps.emu84.app;

import com.ti.eps.emu.TIEmulator84Key;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.util.Logger;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class represents a keypress of an emulator, it contains
 * a TIEmulatorKey which represents the key that is pressed.
 */
public class EmuScriptElementKey implements IEmuScriptElement, Serializable {
    private static final Logger LOG = Logger.getInstance(EmuScriptElementKey.class);
    
    /** Constant string used as attribute name for the ElementKey */
    protected static final String valueAttrName = "value";
    
    /** Constant string used as attribute name for the duration (held press) */
    protected static final String durationAttrName = "duration";
	
    /** The TIEmulatorKey that this class represents */
    private TIEmulatorKey keyName;

    /** Possible amount of time to hold down the key */
    private int m_duration = 0;
    
	/**
	 * Constructor for EmuScriptElementKey
	 */
	public EmuScriptElementKey() {
	}

	/**
	 * Constructor for EmuScriptElementKey which takes as default argument
	 * a type TIEmulatorKey, see class TIEmulatorKey for general details
	 */
	public EmuScriptElementKey(TIEmulatorKey key_name) {
	    setKeyName(key_name);
	}
	
	/**
	 * Constructor for EmuScriptElementKey which takes an xml element as argument.
	 */
	public EmuScriptElementKey(Node keyNode) {
		TIEmulator84Key emulatorKey;

		// A missing attribute map, a missing value attribute or an unknown key name all end here
		// as a logged NullPointerException. keyName then stays null and duration stays 0, and a
		// later getName, toString or getKeyCode on this instance throws.
		try {
			// get the value attribute, look up the key name
			NamedNodeMap keyNodeMap = keyNode.getAttributes();
			Node valueAttribute = keyNodeMap.getNamedItem(valueAttrName);
			String valueAttributeValue = valueAttribute.getNodeValue();
			emulatorKey = TIEmulator84Key.findKey(valueAttributeValue);

			if (emulatorKey != null) {
				setKeyName(emulatorKey);

				// now get the duration attribute if it exists
				valueAttribute = keyNodeMap.getNamedItem(durationAttrName);

				if (valueAttribute != null) {
					// get the value of the attribute, if there is an exception
					// report this as an error
					try {
						// A non-numeric duration is logged and ignored, leaving 0. Negative values
						// are accepted but never written back by addToDocument.
						setDuration(Integer.valueOf(valueAttribute.getNodeValue()).intValue());
					} catch (NumberFormatException nfe) {
						LOG.error("Bad Duration Value " + valueAttribute);
					}					
				}	
	
			} else {
				// Thrown so that an unknown key name is logged the same way as a missing
				// attribute.
				throw new NullPointerException();
			}
		}
		// if this exception is reached then invalidate the icon
		catch (NullPointerException e) {
			LOG.error(new StringBuffer("Malformed ").append(this.getClass().getName()).append(" XML").toString());
		}
	}

	/**
	 * This method is used to add this EmuScriptElementKey instances functionality
	 * to an XML document that is currently in process of being created.  The
	 * document is passed in as an argument and the XML form of this instance is
	 * added to the document via Nodes. 
	 */
	public void addToDocument(Document domDocument) {
		// create a node for the key itself	
	    Node keyNode = domDocument.createElement("key");

		// create an attribute for the name of the key
		Node valueAttributeNode = domDocument.createAttribute(valueAttrName);
		// Writes keyName.toString(). Reading it back needs TIEmulator84Key.findKey to accept that
		// same string, or the key is lost.
		valueAttributeNode.setNodeValue(getName());
		keyNode.getAttributes().setNamedItem(valueAttributeNode);
		
		//	create attribute for duration
		if (this.getDuration() > 0) {
			// Only durations above 0 are written, so 0 or less reads back as 0. A duration of 500
			// is written as duration="500".
			Node durationAttributeNode = domDocument.createAttribute(durationAttrName);
			durationAttributeNode.setNodeValue(Integer.toString(this.getDuration()));
			keyNode.getAttributes().setNamedItem(durationAttributeNode);
		}	

		// now add the node to the document		
		domDocument.getFirstChild().appendChild(keyNode);
	}
	
	/**
	 * Returns the String version of the TIEmulatorKey this ElementKey represents
	 */
	public String toString() {
		return getKeyName().toString();
	}
	
	/**
	 * Returns the integer keycode of the assigned TIEmulatorKey
	 */
	public int getKeyCode() {
		return getKeyName().getKeyCode();
	}
	
	/**
	 * Returns the String name of the TIEmulatorKey
	 */
	public String getName() {
		// Throws NullPointerException when no key was set, such as after a failed XML parse.
		return keyName.toString();
	}

	public void setKeyName(TIEmulatorKey keyName) {
		this.keyName = keyName;
	}
	
	public TIEmulatorKey getKeyName() {
		return keyName;
	}

	public void setDuration(int durationToHold) {
		m_duration = durationToHold;
	}
	
	public int getDuration() {
		return m_duration;
	}
}
