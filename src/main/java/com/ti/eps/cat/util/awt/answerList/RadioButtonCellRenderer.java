package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the correct column as a radio button, placed like the one RadioButtonCellEditor makes.
 * A cell whose value is not a Boolean stays empty, as it gets no editor either.
 */
public class RadioButtonCellRenderer extends JRadioButton implements TableCellRenderer
{
    public RadioButtonCellRenderer()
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
