package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import java.text.MessageFormat;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

/**
 * Reads strings from a string bundle (a .properties file) and icons from an image bundle whose
 * getObject(key) returns an ImageIcon.
 *
 * <p>Full keys:
 * <ul>
 * <li>getString(key): the value; a missing key throws MissingResourceException.
 * getString(key, args) formats the value with MessageFormat.</li>
 * <li>getAccel(key): the value in KeyStroke.getKeyStroke syntax, e.g. <code>ctrl C</code>,
 * <code>shift ctrl S</code>, <code>DELETE</code>, <code>F1</code>. A missing or empty value gives
 * null (no accelerator).</li>
 * <li>getMnemonicInfo(key): the first character of the value is the mnemonic, e.g. <code>F</code>.
 * An optional key <code>key.index</code> gives the 0-based index of the character to underline.
 * A missing or empty value gives a MnemonicInfo without mnemonic.</li>
 * <li>getImageIcon(key): the image bundle's object for the key; with a tooltip, a copy that has
 * the tooltip as its description.</li>
 * </ul>
 *
 * <p>The createX(base) methods read these keys, all but <code>.text</code> optional:
 * <pre>
 *   base.text                    text of the menu, item, label or button
 *   base.mnemonic                mnemonic, as for getMnemonicInfo (with base.mnemonic.index)
 *   base.accelerator             accelerator of a menu item, as for getAccel
 *   base.accessible_description  accessible description (shown in the status bar)
 *   base.tooltip                 tool tip
 *   base.smallIcon               key of the icon in the image bundle
 * </pre>
 * These are the suffixes that actions built from a base key read as well (text, tooltip,
 * smallIcon, mediumIcon, accessible_description, accelerator, mnemonic).
 */
public class DefaultResourceManager implements ResourceManager {

    private final ResourceBundle m_strings;

    private final ResourceBundle m_images;

    public DefaultResourceManager(ResourceBundle strings, ResourceBundle images) {
        m_strings = strings;
        m_images = images;
    }

    public String getString(String key) {
        return m_strings.getString(key);
    }

    public String getString(String key, Object[] arguments) {
        return MessageFormat.format(getString(key), arguments);
    }

    public KeyStroke getAccel(String key) {
        String value = getOptional(key);
        return value == null ? null : KeyStroke.getKeyStroke(value.trim());
    }

    public ImageIcon getImageIcon(String key) {
        return (ImageIcon) m_images.getObject(key);
    }

    public ImageIcon getImageIcon(String key, String tooltip) {
        ImageIcon icon = getImageIcon(key);
        return new ImageIcon(icon.getImage(), tooltip);
    }

    public MnemonicInfo getMnemonicInfo(String key) {
        return new MnemonicInfo(getOptional(key), getOptional(key + ".index"));
    }

    public JMenu createMenu(String baseKey) {
        return (JMenu) setUp(new JMenu(), baseKey);
    }

    /**
     * Adds a menu item for the action to the menu. The item takes its text, icon, mnemonic and
     * accelerator from the action; the action's long description becomes its accessible
     * description and its "MnemonicIndex" value the underlined character.
     */
    public JMenuItem createMenuItem(JMenu menu, Action srcAction) {
        JMenuItem mi = menu.add(srcAction);
        Integer index = (Integer) srcAction.getValue("MnemonicIndex");
        if (index != null) {
            mi.setDisplayedMnemonicIndex(index.intValue());
        }
        mi.getAccessibleContext().setAccessibleDescription(
                (String) srcAction.getValue(Action.LONG_DESCRIPTION));
        return mi;
    }

    public JMenuItem createMenuItem(String baseKey) {
        JMenuItem mi = (JMenuItem) setUp(new JMenuItem(), baseKey);
        mi.setAccelerator(getAccel(baseKey + ".accelerator"));
        return mi;
    }

    public JLabel createLabel(String baseKey) {
        JLabel label = new JLabel(getString(baseKey + ".text"));
        MnemonicInfo mi = getMnemonicInfo(baseKey + ".mnemonic");
        if (mi.isSetMnemonic()) {
            label.setDisplayedMnemonic(mi.getMnemonic().intValue());
        }
        if (mi.isSetDisplayedMnemonicIndex()) {
            label.setDisplayedMnemonicIndex(mi.getSetDisplayedMnemonicIndex().intValue());
        }
        String icon = getOptional(baseKey + ".smallIcon");
        if (icon != null) {
            label.setIcon(getImageIcon(icon));
        }
        setDescriptions(label, baseKey);
        return label;
    }

    public JCheckBox createCheckBox(String baseKey) {
        return (JCheckBox) setUp(new JCheckBox(), baseKey);
    }

    public JRadioButton createRadioButton(String baseKey) {
        return (JRadioButton) setUp(new JRadioButton(), baseKey);
    }

    public JButton createButton(String baseKey) {
        return (JButton) setUp(new JButton(), baseKey);
    }

    /** Sets text, mnemonic, icon, tool tip and accessible description of a button. */
    private AbstractButton setUp(AbstractButton b, String baseKey) {
        b.setText(getString(baseKey + ".text"));
        MnemonicInfo mi = getMnemonicInfo(baseKey + ".mnemonic");
        if (mi.isSetMnemonic()) {
            b.setMnemonic(mi.getMnemonic().intValue());
        }
        if (mi.isSetDisplayedMnemonicIndex()) {
            b.setDisplayedMnemonicIndex(mi.getSetDisplayedMnemonicIndex().intValue());
        }
        String icon = getOptional(baseKey + ".smallIcon");
        if (icon != null) {
            b.setIcon(getImageIcon(icon));
        }
        setDescriptions(b, baseKey);
        return b;
    }

    private void setDescriptions(JComponent c, String baseKey) {
        String tooltip = getOptional(baseKey + ".tooltip");
        if (tooltip != null) {
            c.setToolTipText(tooltip);
        }
        String description = getOptional(baseKey + ".accessible_description");
        if (description != null) {
            c.getAccessibleContext().setAccessibleDescription(description);
        }
    }

    /**
     * The value of an optional key through getString (so that a subclass's lookup applies), or
     * null when it is missing or empty.
     */
    private String getOptional(String key) {
        String value;
        try {
            value = getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
        return value == null || value.length() == 0 ? null : value;
    }
}
