package com.ti.eps.util.report;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Adds nothing and behaves exactly as its superclass.
 */
public class ReportTable extends com.ti.eps.report.ReportTable implements ReportComponent {
	public ReportTable(DefaultTableModel model) {
		super(model);
	}

	public ReportTable(DefaultTableModel model, TableCellRenderer renderer) {
		super(model, renderer);
	}
}
