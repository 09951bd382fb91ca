/*
 * Static front for the standard response component's text and image resources. One shared manager
 * is built when the class loads, from a text bundle found by base name and from ImagesBundle, both
 * for the default locale. Each method only forwards its key to that shared instance. If
 * ResourceBundle.getBundle cannot find either bundle, it throws MissingResourceException during
 * class initialization, and the class cannot be used.
 */
package com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

/**
 * 
 * ResourceManager for AWT component.
 */
public class ResourceManager {
	
	/**
	 * This absolute path to the resource file, do use dot (.), not slash (/)
	 */ 
    private static final String BUNDLE_PATH =
		"com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources.standardResponse";
    
	/**
	 * This absolute path to the resource file, do use dot (.), not slash (/)
	 */ 
    private static final String IMAGE_BUNDLE_PATH =
		"com.ti.eps.cat.components.multipleChoiceQuestions.standardResponse.resources.ImagesBundle";

    // A singleton to lookup the respective resource file and functions
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(
    		ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()),
    		ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()));

    /**
     * Looks the key up in the text bundle held by the shared manager.
     */
    public static String getString(String key) {
    	return m_rm.getString(key);
    }

    public static String getString(String key, Object [] arguments) {
    	return m_rm.getString(key, arguments);
    }

    public static KeyStroke getAccel(String key) {
    	return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key) {
    	return m_rm.getImageIcon(key);
    }

    /**
     * The tooltip-taking variant leaves both the lookup and the use of the tooltip to the shared
     * manager.
     */
    public static ImageIcon getImageIcon(String key, String tooltip) {
    	return m_rm.getImageIcon(key, tooltip);
    }

    public static MnemonicInfo getMnemonicInfo(String key) {
    	return m_rm.getMnemonicInfo(key);
    }

    public static JMenu createMenu(String baseKey) {
    	return m_rm.createMenu(baseKey);
    }

    public static JMenuItem createMenuItem(JMenu menu, Action srcAction) {
    	return m_rm.createMenuItem(menu, srcAction);
    }

    public static JMenuItem createMenuItem(String baseKey) {
    	return m_rm.createMenuItem(baseKey);
    }

    /**
     * Callers pass a base key such as "StandardResponse.mainQuestionPanel.title". The shared
     * manager builds the label from it.
     */
    public static JLabel createLabel(String baseKey) {
    	return m_rm.createLabel(baseKey);
    }

    public static JCheckBox createCheckBox(String baseKey) {
    	return m_rm.createCheckBox(baseKey);
    }

    public static JRadioButton createRadioButton(String baseKey) {
    	return m_rm.createRadioButton(baseKey);
    }

    public static JButton createButton(String baseKey) {
    	return m_rm.createButton(baseKey);
    }
	

}
