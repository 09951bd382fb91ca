/*
 * Renders every delete-column cell with one shared opaque label showing the delete icon, centred
 * horizontally and placed at the top, with the same two-pixel empty border as DeleteButtonEditor.
 * The value, selection and focus are ignored.
 */
package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class DeleteButtonRenderer extends JLabel implements TableCellRenderer
{
    public DeleteButtonRenderer() 
	{
        // put the delete icon on the answer table
        ImageIcon imIc = AnswerTable.getImageIcon("TableDelete");

        setIcon(imIc);
        
        setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.TOP);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		final DeleteButtonRenderer comp = this;
        addMouseListener(new MouseAdapter() 
        {
            public void mousePressed(MouseEvent e) 
            {
				final JLabel m_myLab = comp;
                JOptionPane.showMessageDialog( m_myLab, "Delete renderer pressed");
            }
        });
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
        // One label serves every row, so nothing is set per row.
        return this;
    }
}
