package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A column header that shows a fixed text or icon, whatever the column's header value is.
 */
public class HeaderLabelRenderer extends JLabel implements TableCellRenderer
{
    public HeaderLabelRenderer(String text)
    {
        super(text, SwingConstants.CENTER);
        init();
    }

    public HeaderLabelRenderer(ImageIcon icon)
    {
        super(icon, SwingConstants.CENTER);
        init();
    }

    private void init()
    {
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (table != null && table.getTableHeader() != null)
        {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
        }
        return this;
    }
}
