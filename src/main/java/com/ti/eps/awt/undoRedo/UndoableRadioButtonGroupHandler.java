package com.ti.eps.awt.undoRedo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * Posts an undoable edit each time another button of the group is selected.
 */
public class UndoableRadioButtonGroupHandler extends UndoableStateHandler {

    private final ButtonGroup m_group;

    public UndoableRadioButtonGroupHandler(ButtonGroup group) {
        super(group.getSelection());
        m_group = group;
        ItemListener l = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    stateChanged(m_group.getSelection());
                }
            }
        };
        for (Enumeration en = group.getElements(); en.hasMoreElements();) {
            ((AbstractButton) en.nextElement()).addItemListener(l);
        }
    }

    protected void restore(Object state) {
        if (state == null) {
            m_group.clearSelection();
        } else {
            m_group.setSelected((ButtonModel) state, true);
        }
    }
}
