package com.ti.eps.report;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.plaf.TextUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.View;

/**
 * Renders a report table cell as HTML or plain text. ReportTable sizes its rows by
 * getPreferredHeight. The header is rendered with row -1.
 */
public class ReportTableCellRenderer extends JEditorPane implements TableCellRenderer {

	public ReportTableCellRenderer() {
		setContentType("text/html");
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setBackground(table.getBackground());
		setText(value == null ? "" : value.toString());
		return this;
	}

	/**
	 * The height of the current content laid out at the given width.
	 */
	public int getPreferredHeight(int width) {
		TextUI ui = getUI();
		View v = ui.getRootView(this);
		v.setSize(width, Integer.MAX_VALUE / 2);
		return (int) Math.ceil(v.getPreferredSpan(View.Y_AXIS));
	}
}
