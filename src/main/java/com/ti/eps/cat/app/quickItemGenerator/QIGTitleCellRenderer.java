package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Title-column renderer: word-wrapped text like QIGTitleCellEditor's text area, in the table's
 * row colours.
 */
public class QIGTitleCellRenderer extends JTextArea implements TableCellRenderer {
    public QIGTitleCellRenderer() {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        setFont(table.getFont());
        setBackground(isSelected ? QIGTable.selBackgroundColor : QIGTable.backgroundColor);
        setForeground(isSelected ? QIGTable.selForegroundColor : QIGTable.foregroundColor);
        setText(value == null ? "" : value.toString());
        return this;
    }
}
