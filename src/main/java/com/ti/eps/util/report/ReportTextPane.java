/*
 * Adds nothing to its superclass and exposes it in this package.
 */
package com.ti.eps.util.report;

public class ReportTextPane extends com.ti.eps.report.ReportTextPane {
}
