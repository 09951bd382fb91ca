/*
 * Static facade that forwards every string, keystroke, icon, mnemonic and widget-creation request
 * to one shared resource manager for the explanation component. That manager is built once, when
 * the class is first loaded, from two bundles for the default locale: the text bundle named by
 * BUNDLE_PATH and the ImagesBundle class, which supplies the icons. Each method only delegates, so
 * lookups and widget construction follow the shared manager's rules. If either bundle cannot be
 * found, getBundle throws MissingResourceException and class initialisation fails.
 */
package com.ti.eps.cat.components.general.explanation.resources;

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
    /**
     * Base name of the text bundle; getBundle picks the locale-specific variant from it.
     */
    private static final String BUNDLE_PATH = "com.ti.eps.cat.components.general.explanation.resources.explanation";
    private static final String IMAGE_BUNDLE_PATH =
        "com.ti.eps.cat.components.general.explanation.resources.ImagesBundle";
    /**
     * Built during static initialisation, so the locale is fixed to whatever the default was at
     * first use; a later Locale.setDefault does not rebuild it.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm =
        new DefaultResourceManager(ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()),
                                                            ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()));

    public static String getString(String key) {
        return m_rm.getString(key);
    }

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

    public static JMenu createMenu(String baseKey) {
        return m_rm.createMenu(baseKey);
    }

    public static JMenuItem createMenuItem(JMenu menu, Action srcAction) {
        return m_rm.createMenuItem(menu, srcAction);
    }

    public static JMenuItem createMenuItem(String baseKey) {
        return m_rm.createMenuItem(baseKey);
    }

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
