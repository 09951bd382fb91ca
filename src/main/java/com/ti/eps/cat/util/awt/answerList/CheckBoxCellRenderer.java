package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the correct column as a check box, placed like the one CheckBoxCellEditor makes.
 * A cell whose value is not a Boolean stays empty, as it gets no editor either.
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
    public CheckBoxCellRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.TOP);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setVisible(value instanceof Boolean);
        setSelected(value instanceof Boolean && ((Boolean)value).booleanValue());
        return this;
    }
}
