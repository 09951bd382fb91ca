/*
 * Serves this panel's localized strings, key strokes, icons, mnemonics and ready-made Swing menus,
 * menu items, labels, check boxes, radio buttons and buttons through static methods. Each method
 * passes its arguments unchanged to one shared DefaultResourceManager and returns its result, so
 * the lookup and widget-building rules live there. That manager is built once, when this class is
 * first initialized, from a text bundle and the ImagesBundle image bundle. Both bundles are
 * resolved for the default locale at that moment, and a later change of default locale does not
 * affect them.
 */
package com.ti.eps.cat.util.awt.genericQuestionPanel.resources;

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
     * Base name of the text bundle; getBundle searches for properties files or classes under this
     * name plus locale suffixes.
     */
    private static final String BUNDLE_PATH = "com.ti.eps.cat.util.awt.genericQuestionPanel.resources.genericQuestionPanel";
    private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.cat.util.awt.genericQuestionPanel.resources.ImagesBundle";
    /**
     * Created during class initialization. If getBundle cannot find either bundle it throws
     * MissingResourceException, so the first use of any method here fails with an initialization
     * error.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(ResourceBundle.getBundle(
            BUNDLE_PATH, Locale.getDefault()), ResourceBundle.getBundle(IMAGE_BUNDLE_PATH,
            Locale.getDefault()));
    
    public ResourceManager()
    {
    }

    public static String getString(String key)
    {
        return m_rm.getString(key);
    }

    public static String getString(String key, Object arguments[])
    {
        return m_rm.getString(key, arguments);
    }

    public static KeyStroke getAccel(String key)
    {
        return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key)
    {
        return m_rm.getImageIcon(key);
    }

    public static ImageIcon getImageIcon(String key, String tooltip)
    {
        return m_rm.getImageIcon(key, tooltip);
    }

    public static MnemonicInfo getMnemonicInfo(String key)
    {
        return m_rm.getMnemonicInfo(key);
    }

    public static JMenu createMenu(String baseKey)
    {
        return m_rm.createMenu(baseKey);
    }

    public static JMenuItem createMenuItem(JMenu menu, Action srcAction)
    {
        return m_rm.createMenuItem(menu, srcAction);
    }

    public static JMenuItem createMenuItem(String baseKey)
    {
        return m_rm.createMenuItem(baseKey);
    }

    public static JLabel createLabel(String baseKey)
    {
        return m_rm.createLabel(baseKey);
    }

    public static JCheckBox createCheckBox(String baseKey)
    {
        return m_rm.createCheckBox(baseKey);
    }

    public static JRadioButton createRadioButton(String baseKey)
    {
        return m_rm.createRadioButton(baseKey);
    }

    public static JButton createButton(String baseKey)
    {
        return m_rm.createButton(baseKey);
    }
}
