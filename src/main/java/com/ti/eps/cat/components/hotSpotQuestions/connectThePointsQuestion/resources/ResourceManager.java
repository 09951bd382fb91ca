/*
 * Gives the connect-the-points package static access to localized strings, icons, key strokes,
 * mnemonics and ready-made Swing menus, labels, check boxes, radio buttons and buttons. Every
 * method forwards to one shared DefaultResourceManager, which is built when the class first loads
 * from the string bundle and the ImagesBundle class named below.
 */
package com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources;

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

public class ResourceManager {

    // Paths to the string and image bundles.
    private static final String BUNDLE_PATH = "com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources.connectThePointsQuestion";
    private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.cat.components.hotSpotQuestions.connectThePointsQuestion.resources.ImagesBundle";

    /**
     * Both bundles are looked up once with the default locale when the class loads, so a later
     * Locale.setDefault does not change them. A missing bundle makes getBundle throw, which fails
     * this class's initialization.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(
                    ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()),
                    ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()));

    public static String getString(String key) {
        return m_rm.getString(key);
    }

    static public String getString(String key, Object[] replace) {
        return m_rm.getString(key, replace);
    }

    public static KeyStroke getAccel(String key) {
       return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key) {
        return m_rm.getImageIcon(key);
    }

    static public ImageIcon getImageIcon(String key, String tooltip) {
        return m_rm.getImageIcon(key, tooltip);
    }

    public static MnemonicInfo getMnemonicInfo(String key) {
        return m_rm.getMnemonicInfo(key);
    }

    /**
     * The base-key methods pass the key prefix straight to the shared manager, which decides how
     * the derived keys are formed.
     */
    static public JMenu createMenu(String baseKey) {
        return m_rm.createMenu(baseKey);
    }

    static public JMenuItem createMenuItem(JMenu menu, Action srcAction) {
        return m_rm.createMenuItem(menu, srcAction);
    }

    static public JMenuItem createMenuItem(String baseKey) {
        return m_rm.createMenuItem(baseKey);
    }

    static public JLabel createLabel(String baseKey) {
        return m_rm.createLabel(baseKey);
    }

    static public JCheckBox createCheckBox(String baseKey) {
        return m_rm.createCheckBox(baseKey);
    }

    static public JRadioButton createRadioButton(String baseKey) {
        return m_rm.createRadioButton(baseKey);
    }

    static public JButton createButton(String baseKey) {
        return m_rm.createButton(baseKey);
    }
}
