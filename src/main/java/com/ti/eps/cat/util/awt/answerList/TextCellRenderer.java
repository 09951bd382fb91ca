package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a response cell as wrapped text, the way TextCellEditor's text area shows it while it
 * is being edited. Values that are not Strings draw as an empty cell.
 */
public class TextCellRenderer extends JTextArea implements TableCellRenderer
{
    public TextCellRenderer()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setText(value instanceof String ? (String)value : "");
        return this;
    }
}
