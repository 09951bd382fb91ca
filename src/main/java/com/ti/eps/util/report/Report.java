package com.ti.eps.util.report;

import java.awt.print.PageFormat;
import java.util.ResourceBundle;

/**
 * Adds nothing and behaves exactly as its superclass.
 */
public class Report extends com.ti.eps.report.Report {
	public Report(PageFormat pageFormat, ResourceBundle resources) {
		super(pageFormat, resources);
	}
}
