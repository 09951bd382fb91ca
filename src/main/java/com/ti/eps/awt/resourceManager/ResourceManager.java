package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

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
 * Strings, icons and ready-made widgets of one part of the program, read from its resource
 * bundles. The key scheme is described in DefaultResourceManager.
 */
public interface ResourceManager {

    String getString(String key);

    String getString(String key, Object[] arguments);

    KeyStroke getAccel(String key);

    ImageIcon getImageIcon(String key);

    ImageIcon getImageIcon(String key, String tooltip);

    MnemonicInfo getMnemonicInfo(String key);

    JMenu createMenu(String baseKey);

    JMenuItem createMenuItem(JMenu menu, Action srcAction);

    JMenuItem createMenuItem(String baseKey);

    JLabel createLabel(String baseKey);

    JCheckBox createCheckBox(String baseKey);

    JRadioButton createRadioButton(String baseKey);

    JButton createButton(String baseKey);
}
