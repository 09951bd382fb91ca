package com.ti.eps.emu84.app;

import com.ti.util.Logger;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Delay script element with no data. Its XML is an empty delay element, and the Node constructor
 * reads nothing.
 */
public class EmulatorDelay implements IEmuScriptElement, Serializable {
    private static final Logger LOG = Logger.getInstance(EmulatorDelay.class);
    
    /**
     * Returned by getName and toString, which EmuFactoryTest compares against icon names. It
     * differs from the XML element name "delay".
     */
    public static final String name = "Delay_Point";
    
    /**
     * Constructor for a Delay will take no parameters
     */
    public EmulatorDelay() {
    }
    
    /**
     * Constructor for a Delay
     */
    public EmulatorDelay(Node keyNode) {
    }
    
    /**
     * This method is used to add this Delay instances functionality
     * to an XML document that is currently in process of being created.  The
     * document is passed in as an argument and the XML form of this instance is
     * added to the document via Nodes. 
     */
    public void addToDocument(Document domDocument) {
        // create a node for the delay itself
        Node node = domDocument.createElement("delay");
        // now add the node to the document		
        domDocument.getFirstChild().appendChild(node);
    }
    
    /**
     * Gets the name for this Delay
     */
    public String getName() {
        return name;
    }

    /**
     * convenience method for toString, it just returns the name of the 
     * DelayPoint in this case
     */
    public String toString() {
        return getName();
    }
}
