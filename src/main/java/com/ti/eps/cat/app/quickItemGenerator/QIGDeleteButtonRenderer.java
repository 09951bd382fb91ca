package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import resources.ResourceManager;

/**
 * Delete-column renderer: the same red-X label that QIGDeleteButtonEditor shows, in the table's
 * row colours.
 */
public class QIGDeleteButtonRenderer extends JLabel implements TableCellRenderer {
    public QIGDeleteButtonRenderer() {
        super(ResourceManager.getImageIcon("RedX12"));
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        setBackground(isSelected ? QIGTable.selBackgroundColor : QIGTable.backgroundColor);
        return this;
    }
}
