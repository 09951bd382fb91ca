package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * Draws combo box entries, greying out those that are ComboBoxCanEnable and disabled.
 */
public class ComboBoxRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        boolean enabled = !(value instanceof ComboBoxCanEnable) || ((ComboBoxCanEnable) value).isEnabled();
        super.getListCellRendererComponent(list, value, index, isSelected && enabled, cellHasFocus && enabled);
        setEnabled(enabled && list.isEnabled());
        if (!enabled)
            setForeground(UIManager.getColor("Label.disabledForeground"));
        return this;
    }
}
