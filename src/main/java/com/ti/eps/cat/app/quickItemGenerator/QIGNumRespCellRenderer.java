/*
 * Draws the response-count column of the quick-item table: a selected row of type "CC" shows a
 * combo box holding the allowed counts, and every other cell shows the count as centred text with
 * the table's colours.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class QIGNumRespCellRenderer extends DefaultTableCellRenderer {
    JComboBox m_numRespCombo = new JComboBox();

    public QIGNumRespCellRenderer()
    {
	super();

	for (int i = QIGTableModel.minCustomChoiceResponses; i <= QIGTableModel.maxCustomChoiceResponses; i++)
	    m_numRespCombo.addItem(new String(Integer.toString(i)));

    }
    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row,
						   int column)
    {
	Component renderer = null;
	String type = ((QIGTableModel) table.getModel()).getType(row);

	// Only a selected multiple-choice row shows the combo box; the combo is shared and set to the
	// cell's value on each call.
	if (isSelected && type.equals("CC"))
	{
	    // The cell value must be an Integer here, or the cast fails.
	    String intString = Integer.toString(((Integer) value).intValue());
	    m_numRespCombo.setSelectedItem(intString);
	    JPanel cellPanel = new JPanel();
	    cellPanel.add(m_numRespCombo);
	    cellPanel.setBackground(QIGTable.selBackgroundColor);
	    renderer = cellPanel;
	}
	else
	{
	    // Other cells fall back to the default label, centred and coloured by selection.
	    renderer = super.getTableCellRendererComponent(table, value, isSelected,
							   hasFocus, row, column);
	    ((JLabel)renderer).setHorizontalAlignment(SwingConstants.CENTER);

	    if(isSelected)
		renderer.setBackground(QIGTable.selBackgroundColor);
	    else {
		renderer.setBackground(QIGTable.backgroundColor);
		renderer.setForeground(UIManager.getColor("Label.foreground"));
	    }
	}

	return renderer;
    }
}
