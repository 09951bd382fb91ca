package com.ti.eps.cat.app.itemTable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits the value of an Item. The table hands every cell the whole Item, so the editor starts
 * from the item's value; what it delivers is the edited text.
 */
public class ItemEditor extends DefaultCellEditor {

    public ItemEditor(JComboBox comboBox) {
        super(comboBox);
    }

    public ItemEditor(JTextField textField) {
        super(textField);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (value instanceof Item) {
            value = ((Item)value).getValue();
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        Object v = super.getCellEditorValue();
        return v == null ? null : v.toString();
    }
}
