package com.ti.eps.awt.undoRedo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Posts an undoable edit each time another item of the combo box is selected.
 */
public class UndoableJComboBoxHandler extends UndoableStateHandler {

    private final JComboBox m_comboBox;

    public UndoableJComboBoxHandler(JComboBox comboBox) {
        super(comboBox.getSelectedItem());
        m_comboBox = comboBox;
        comboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    stateChanged(e.getItem());
                }
            }
        });
    }

    protected void restore(Object state) {
        m_comboBox.setSelectedItem(state);
    }
}
