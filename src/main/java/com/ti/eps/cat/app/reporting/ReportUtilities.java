/*
 * Builds a ReportBatch for a report-type name taken from ReportSelectionDialog's constants. Both
 * types produce an AssignmentReport with a default PageFormat, the shared default resource bundle,
 * a localized title and the assessment title from the model's first child.
 */
package com.ti.eps.cat.app.reporting;

import com.ti.eps.cat.app.reporting.reports.AssignmentReport;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.report.Report;
import com.ti.eps.report.ReportBatch;

import java.awt.print.PageFormat;

import resources.ResourceManager;

public class ReportUtilities {

	public static ReportBatch createReport(String rptType,
			DocumentDataModel model, ReportResourceBundle bundle) {

		String assessmentTitle = model.getChild(0).getTitle();
		ReportBatch batch = new ReportBatch();
		Report report = null;
		bundle.setDefaultBundle(ResourceManager.getDefaultBundle());

		// The answer key passes true and the hard copy passes false as the last AssignmentReport
		// argument; an unmatched name returns an empty batch.
		if (rptType.equals(ReportSelectionDialog.REP_ANSWER_KEY)) {
			String reportTitle = ResourceManager
					.getString("Report.name.answerKey.text");
			bundle.setReportTitle(reportTitle);
			report = new AssignmentReport(model, new PageFormat(), bundle, true);
			report.setAssessmentTitle(assessmentTitle);
			batch.append(report);
		} else if (rptType.equals(ReportSelectionDialog.REP_ASSIGNMENT)) {
			String reportTitle = ResourceManager
					.getString("Report.name.hardCopy.text");
			bundle.setReportTitle(reportTitle);
			report = new AssignmentReport(model, new PageFormat(), bundle,
					false);
			report.setAssessmentTitle(assessmentTitle);
			batch.append(report);
		}

		return batch;
	}
}
