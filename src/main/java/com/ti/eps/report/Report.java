package com.ti.eps.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A report: its components stacked down the page, split over pages of its PageFormat under a
 * header of the report title (resource "title") and the assessment title, with the page number
 * at the foot. The pages are worked out on first use; setCancelReport(true) stops that early and
 * keeps the pages made so far.
 */
public class Report implements Pageable {
	private static final int HEADER = 40;
	private static final int FOOTER = 24;
	private static final int GAP = 12;
	private static final Font TITLE_FONT = new Font("TI Uni", Font.BOLD, 12);
	private static final Font TEXT_FONT = new Font("TI Uni", Font.PLAIN, 10);

	/** Read by ReportTable too, so a cancel stops the sizing of a long table. */
	static volatile boolean cancelReport = false;

	private final PageFormat pageFormat;
	private final ResourceBundle resources;
	private String assessmentTitle = "";
	private final List<ReportComponent> components = new ArrayList<ReportComponent>();
	private List<List<Piece>> pages;

	/**
	 * A new report clears a cancel left from the report before.
	 */
	public Report(PageFormat pageFormat, ResourceBundle resources) {
		this.pageFormat = pageFormat;
		this.resources = resources;
		cancelReport = false;
	}

	public static void setCancelReport(boolean cancel) {
		cancelReport = cancel;
	}

	public void setAssessmentTitle(String title) {
		assessmentTitle = title == null ? "" : title;
	}

	public synchronized void addReportComponent(ReportComponent component) {
		components.add(component);
		pages = null;
	}

	public String getTitle() {
		return resources.getString("title");
	}

	public int getNumberOfPages() {
		return paginate().size();
	}

	public PageFormat getPageFormat(int pageIndex) {
		paginate().get(pageIndex);
		return pageFormat;
	}

	public String getPageTitle(int pageIndex) {
		paginate().get(pageIndex);
		return getTitle();
	}

	/**
	 * The printable draws this page whatever page index it is called with, so a batch can number
	 * the pages of all its reports in one run.
	 */
	public Printable getPrintable(final int pageIndex) {
		final List<Piece> page = paginate().get(pageIndex);
		return new Printable() {
			public int print(Graphics g, PageFormat pf, int index) {
				printPage((Graphics2D) g, pf, page, pageIndex);
				return PAGE_EXISTS;
			}
		};
	}

	private synchronized List<List<Piece>> paginate() {
		if (pages != null)
			return pages;
		List<List<Piece>> result = new ArrayList<List<Piece>>();
		int width = (int) pageFormat.getImageableWidth();
		int room = (int) pageFormat.getImageableHeight() - HEADER - FOOTER;
		List<Piece> page = new ArrayList<Piece>();
		int used = 0;
		components:
		for (ReportComponent c : components) {
			int height = c.layoutReport(width);
			int start = 0;
			while (start < height) {
				if (cancelReport)
					break components;
				int end = c.fitReport(start, room - used);
				if (end == start && used > 0) {
					result.add(page);
					page = new ArrayList<Piece>();
					used = 0;
					continue;
				}
				if (end == start) // taller than a page: cut it at the page's foot
					end = Math.min(height, start + Math.max(1, room - c.getReportHeight(start, start)));
				page.add(new Piece(c, start, end, used));
				used += c.getReportHeight(start, end) + GAP;
				start = end;
			}
		}
		if (!page.isEmpty() || result.isEmpty())
			result.add(page);
		pages = result;
		return pages;
	}

	private void printPage(Graphics2D g, PageFormat pf, List<Piece> page, int pageIndex) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		int width = (int) pageFormat.getImageableWidth();
		g2.setColor(Color.BLACK);
		g2.setFont(TITLE_FONT);
		g2.drawString(getTitle(), 0, 12);
		g2.setFont(TEXT_FONT);
		g2.drawString(assessmentTitle, 0, 26);
		g2.drawLine(0, HEADER - 8, width, HEADER - 8);
		String number = "Page: " + (pageIndex + 1);
		g2.drawString(number, (width - g2.getFontMetrics().stringWidth(number)) / 2,
				(int) pageFormat.getImageableHeight() - 6);
		for (Piece piece : page) {
			Graphics2D pg = (Graphics2D) g2.create();
			pg.translate(0, HEADER + piece.top);
			piece.component.printReport(pg, piece.start, piece.end);
			pg.dispose();
		}
		g2.dispose();
	}

	/**
	 * The part of a component from start to end, placed top points below the page's header.
	 */
	private static class Piece {
		final ReportComponent component;
		final int start;
		final int end;
		final int top;

		Piece(ReportComponent component, int start, int end, int top) {
			this.component = component;
			this.start = start;
			this.end = end;
			this.top = top;
		}
	}
}
