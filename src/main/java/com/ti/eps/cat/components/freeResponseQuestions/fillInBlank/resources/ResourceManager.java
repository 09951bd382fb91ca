/*
 * Static access point for the fill-in-the-blank component's localized strings, key strokes,
 * mnemonics, icons and Swing widgets. Each method delegates to one shared DefaultResourceManager.
 * That manager is built at class load from a text bundle and the ImagesBundle icon bundle, both
 * for the default locale at that moment.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources;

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
    private static final String
          BUNDLE_PATH =
          "com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.fillInBlank";
    /**
     * Names the ImagesBundle class, which ResourceBundle.getBundle loads as a class-based bundle.
     */
    private static final String
          IMAGE_BUNDLE_PATH =
          "com.ti.eps.cat.components.freeResponseQuestions.fillInBlank.resources.ImagesBundle";

    /**
     * Both bundles are loaded once during static initialization, so a later change of default
     * locale has no effect here. A missing bundle makes class loading fail with an
     * ExceptionInInitializerError caused by a MissingResourceException.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager
          m_rm =
          new DefaultResourceManager(ResourceBundle.getBundle(BUNDLE_PATH,
        Locale.getDefault()),
          ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()));

    public static String getString(String key) {
        return m_rm.getString(key);
    }

    /**
     * Same lookup as getString(key), but the argument array is handed to the shared manager along
     * with the key.
     */
    public static String getString(String key, Object[] arguments) {
        return m_rm.getString(key, arguments);
    }

    public static KeyStroke getAccel(String key) {
        return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key) {
        return m_rm.getImageIcon(key);
    }

    public static ImageIcon getImageIcon(String key, String tooltip) {
        return m_rm.getImageIcon(key, tooltip);
    }

    public static MnemonicInfo getMnemonicInfo(String key) {
        return m_rm.getMnemonicInfo(key);
    }

    /** Creates a menu. */
    public static JMenu createMenu(String baseKey) {
        return m_rm.createMenu(baseKey);
    }

    /** Creates a menu item for an action. */
    public static JMenuItem createMenuItem(JMenu menu, Action srcAction) {
        // Unlike the other widget factories, which build from a base key, this one takes an
        // existing Action and a menu.
        return m_rm.createMenuItem(menu, srcAction);
    }

    /** Creates a menu item. */
    public static JMenuItem createMenuItem(String baseKey) {
        return m_rm.createMenuItem(baseKey);
    }

    /** Creates a label. */
    public static JLabel createLabel(String baseKey) {
        return m_rm.createLabel(baseKey);
    }

    /** Creates a check box. */
    public static JCheckBox createCheckBox(String baseKey) {
        return m_rm.createCheckBox(baseKey);
    }

    /** Creates a radio button. */
    public static JRadioButton createRadioButton(String baseKey) {
        return m_rm.createRadioButton(baseKey);
    }

    /** Creates a button. */
    public static JButton createButton(String baseKey) {
        return m_rm.createButton(baseKey);
    }
}
