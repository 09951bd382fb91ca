/*
 * Builds script objects: icons for script elements, made from PNG images on the classpath, and
 * script elements made from XML DOM nodes chosen by node name. Image lookups share one cached
 * class reference and look under /resources/images/.
 */
package com.ti.eps.emu84.app;

import com.ti.eps.emu84.app.TIScriptIcon;
import com.ti.eps.emu.TIEmulator84Key;

import java.net.URL;

import org.w3c.dom.Node;

public class EmuFactory
{

    /* createTIScriptIcon
     *
     * Creates the icon for a script element from the image named after
     * the element, marking key elements that have a duration.
     * Returns null when the image cannot be found.
     * 
     * parameters:
     * element: the script element to show
     */

    public static TIScriptIcon createTIScriptIcon(IEmuScriptElement element)
    {
        String tempName = null;
        boolean addDurationIndicator = false;
        URL imageURL = null;
        // A null element gets image and name "1", is passed on as null, and has no duration
        // marker.
        if (element == null) {
            tempName = "1";
            imageURL = createImageURL(tempName + ".png");
        } else {
            tempName = element.getName();
            imageURL = createImageURL(tempName + ".png");
            if (element instanceof EmuScriptElementKey) {
                int duration = ((EmuScriptElementKey) element).getDuration();
                // Only key elements with a positive duration get the marker; other element types
                // and zero durations do not.
                if (duration > 0) {
                    addDurationIndicator = true;
                }
            }
        }
        // A missing image gives null instead of an icon, so callers must check for it.
        if (imageURL == null) {
            return null;
        } else {
            return (new TIScriptIcon(imageURL, 
                                     tempName, 
                                     element, 
                                     addDurationIndicator));
        }
    }
    /**
     * Set on the first lookup in createImageURL and reused afterwards.
     */
    static Class emuFactoryClass;

    public static URL createImageURL(String path)
    {
        URL imageURL = null;
        Class clazz = emuFactoryClass;
        if (clazz == null) {
	        try {
	            clazz =  Class.forName("com.ti.eps.emu84.app.EmuFactory");
	        } catch (ClassNotFoundException e) {
	            // The class looked up is this one, so a failure is rethrown as an error rather
	            // than handled.
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	        emuFactoryClass = clazz;
        }
        // The leading slash resolves from the classpath root, e.g. a "home" element looks for
        // "/resources/images/home.png".
        imageURL = clazz.getResource("/resources/images/" + path);
        if (imageURL == null) {
            System.err.println("Unable to locate an image resource at: " + path);
            
        }
        return imageURL;
    }
    public static TIScriptIcon createTIScriptIconForNoneScriptElement(String name) {
        String tempName = name;
        // Always uses image 1.png with the given name and a key element for ONE, through the
        // constructor without a duration flag; the URL is not checked for null.
        URL imageURL = createImageURL("1" + ".png");
        return(new TIScriptIcon(imageURL, tempName, new EmuScriptElementKey(TIEmulator84Key.ONE)));
    }
    
    public static IEmuScriptElement createScriptElement(Node scriptNode)
    {
        EmuScriptElementKey elementKey;
        EmulatorPause elementPause;
        EmulatorDelay elementDelay;
        EmulatorTextPoint elementTextPoint;
        EmulatorGoToHome elementGoToHome;
        String nodeName = scriptNode.getNodeName();
        // Lowercasing makes the match case-insensitive: "TextPoint" and "TEXTPOINT" both build an
        // EmulatorTextPoint.
        nodeName = nodeName.toLowerCase();
        IEmuScriptElement scriptElement = null;
        if ("key".equals(nodeName)) {
            elementKey = new EmuScriptElementKey(scriptNode);
            scriptElement = elementKey;
        } else if ("pause".equals(nodeName)) {
            elementPause = new EmulatorPause(scriptNode);
            scriptElement = elementPause;
        } else if ("delay".equals(nodeName)) {
            elementDelay = new EmulatorDelay(scriptNode);
            scriptElement = elementDelay;
        } else if ("textpoint".equals(nodeName)) {
            elementTextPoint = new EmulatorTextPoint(scriptNode);
            scriptElement = elementTextPoint;
        } else if ("home".equals(nodeName)) {
            elementGoToHome = new EmulatorGoToHome(scriptNode);
            scriptElement = elementGoToHome;
        }
        // Any other node name returns null.
        return(scriptElement);
    }
        
}
