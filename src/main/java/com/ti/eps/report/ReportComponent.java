package com.ti.eps.report;

import java.awt.Graphics2D;

/**
 * A part of a Report that can be laid out to the page width and printed in pieces, one piece a
 * page. Offsets run from 0 to the height returned by layoutReport.
 */
public interface ReportComponent {
	/**
	 * Lays the component out at the given width and returns the height of its content.
	 */
	int layoutReport(int width);

	/**
	 * Returns where the piece that begins at start and takes at most height on the page ends,
	 * between rows or lines; start when not even one row or line fits.
	 */
	int fitReport(int start, int height);

	/**
	 * The height that the piece from start to end takes on the page.
	 */
	int getReportHeight(int start, int end);

	/**
	 * Paints the piece from start to end with its top at the origin.
	 */
	void printReport(Graphics2D g, int start, int end);
}
