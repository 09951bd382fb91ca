package com.ti.eps.emu84.app;

import com.ti.util.Logger;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class represents a go to home action for the emulator.
 */
public class EmulatorGoToHome implements IEmuScriptElement, Serializable {
    private static final Logger LOG = Logger.getInstance(EmulatorPause.class);
    
    /**
     * Returned by getName and toString, and also written as the XML element name. Pause and delay
     * use element names that differ from their names.
     */
    public static final String name = "Home";
    
    /**
     * Constructor for a GoToHome will take no parameters
     */
    public EmulatorGoToHome() {
    }
    
    /**
     * Constructor for a GoToHome
     */
    public EmulatorGoToHome(Node keyNode) {
    }
    
    /**
     * This method is used to add this EmulatorGoToHome instances functionality
     * to an XML document that is currently in process of being created.  The
     * document is passed in as an argument and the XML form of this instance is
     * added to the document via Nodes. 
     */
    public void addToDocument(Document domDocument) {
        // create a node for the go to home action
        Node node = domDocument.createElement("Home");
        // now add the node to the document		
        domDocument.getFirstChild().appendChild(node);
    }
    
    /**
     * Gets the name for this GoToHome
     */
    public String getName() {
        return name;
    }

    /**
     * convenience method for toString, it just returns the name of the 
     * GoToHome in this case
     */
    public String toString() {
        // Must equal getName; EmuFactoryTest compares the icon's element name with this string.
        return getName();
    }
}
