package com.ti.eps.emu84.app;

import com.ti.util.Logger;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class represents a pause point for the emulator.
 */
public class EmulatorPause implements IEmuScriptElement, Serializable {
    private static final Logger LOG = Logger.getInstance(EmulatorPause.class);
    
    /**
     * Returned by getName and toString. The XML element is written as "pause", so this string
     * never appears in the document.
     */
    public static final String name = "Pause_Point";
    
    /**
     * Constructor for a Pause will take no parameters
     */
    public EmulatorPause() {
    }
    
    /**
     * Constructor for a Pause
     */
    public EmulatorPause(Node keyNode) {
    }
    
    /**
     * This method is used to add this EmulatorPause instances functionality
     * to an XML document that is currently in process of being created.  The
     * document is passed in as an argument and the XML form of this instance is
     * added to the document via Nodes. 
     */
    public void addToDocument(Document domDocument) {
        // create a node for the pause itself
        Node node = domDocument.createElement("pause");
        // now add the node to the document		
        domDocument.getFirstChild().appendChild(node);
    }
    
    /**
     * Gets the name for this Pause
     */
    public String getName() {
        return name;
    }

    /**
     * convenience method for toString, it just returns the name of the 
     * PausePoint in this case
     */
    public String toString() {
        // Must equal getName; EmuFactoryTest compares the icon's element name with this string.
        return getName();
    }
}
