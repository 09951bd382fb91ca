package com.ti.eps.util.report;

/**
 * Adds nothing to its superinterface.
 */
public interface ReportComponent extends com.ti.eps.report.ReportComponent {
}
