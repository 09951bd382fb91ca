/*
 * Renders report table cells, shading the header and the final row light gray and showing either
 * plain text or a supplied Document as the cell content.
 */
package com.ti.eps.cat.app.reporting.reports;

import com.ti.eps.util.report.ReportTableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class AssignmentCellRenderer extends ReportTableCellRenderer
{
     public Component getTableCellRendererComponent(JTable table, Object value,
					       boolean isSelected, boolean hasFocus,
					       int row, int column) {

        // header and last row get a gray background
        if (row == -1) {
            setBackground(Color.LIGHT_GRAY);
        } else if (row == table.getRowCount()-1) {
            setBackground(Color.LIGHT_GRAY);
        }
        else {
            setBackground(table.getBackground());
        }
        
        value = formatCellValue(value);
        
	// a null value is shown as empty text
	if (value == null) {
	    setText("");
	} else if (value instanceof Document) {
	    setDocument((Document)value);
	} else {
	    setText(value.toString());
	}

	AbstractDocument doc = (AbstractDocument)getDocument();
	if (doc != null)
        {
	    // load the document synchronously
	    doc.setAsynchronousLoadPriority(-1);
	}

        return this;
    }
    
}
