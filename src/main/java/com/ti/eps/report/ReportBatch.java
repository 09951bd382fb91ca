package com.ti.eps.report;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports one after the other as one Pageable, for the preview and the printer job.
 */
public class ReportBatch implements Pageable {
	private final List<Report> reports = new ArrayList<Report>();

	public void append(Report report) {
		reports.add(report);
	}

	public int getNumberOfPages() {
		int pages = 0;
		for (Report report : reports)
			pages += report.getNumberOfPages();
		return pages;
	}

	public PageFormat getPageFormat(int pageIndex) {
		int[] at = locate(pageIndex);
		return reports.get(at[0]).getPageFormat(at[1]);
	}

	public Printable getPrintable(int pageIndex) {
		int[] at = locate(pageIndex);
		return reports.get(at[0]).getPrintable(at[1]);
	}

	public String getPageTitle(int pageIndex) {
		int[] at = locate(pageIndex);
		return reports.get(at[0]).getPageTitle(at[1]);
	}

	/**
	 * The report that holds the batch's page, and the page's index in that report.
	 */
	private int[] locate(int pageIndex) {
		int page = pageIndex;
		for (int i = 0; i < reports.size(); i++) {
			int count = reports.get(i).getNumberOfPages();
			if (page >= 0 && page < count)
				return new int[] { i, page };
			page -= count;
		}
		throw new IndexOutOfBoundsException("No page " + pageIndex);
	}
}
