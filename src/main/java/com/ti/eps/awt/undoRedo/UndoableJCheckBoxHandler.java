package com.ti.eps.awt.undoRedo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Posts an undoable edit each time the check box is checked or unchecked.
 */
public class UndoableJCheckBoxHandler extends UndoableStateHandler {

    private final JCheckBox m_checkBox;

    public UndoableJCheckBoxHandler(JCheckBox checkBox) {
        super(Boolean.valueOf(checkBox.isSelected()));
        m_checkBox = checkBox;
        checkBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                stateChanged(Boolean.valueOf(m_checkBox.isSelected()));
            }
        });
    }

    protected void restore(Object state) {
        m_checkBox.setSelected(((Boolean) state).booleanValue());
    }
}
