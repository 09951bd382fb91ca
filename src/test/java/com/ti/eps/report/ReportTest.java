package com.ti.eps.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.cat.app.reporting.ReportResourceBundle;
import com.ti.eps.cat.app.reporting.reports.AssignmentCellRenderer;
import com.ti.eps.util.report.ReportTable;
import com.ti.eps.util.report.ReportTextPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ReportTest {

	/** Notes the rows it renders (column 0) and their background once recording is on. */
	static class RecordingRenderer extends AssignmentCellRenderer {
		boolean recording;
		final List<Integer> rows = new ArrayList<Integer>();
		final List<Color> backgrounds = new ArrayList<Color>();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (recording && column == 0) {
				rows.add(row);
				backgrounds.add(getBackground());
			}
			return c;
		}
	}

	private static ReportResourceBundle titled(String title) {
		ReportResourceBundle bundle = new ReportResourceBundle();
		bundle.setReportTitle(title);
		return bundle;
	}

	private static ReportTable table(RecordingRenderer renderer, int rows, String text) {
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Item");
		model.addColumn("Question");
		for (int i = 0; i < rows; i++)
			model.addRow(new Object[] { " " + (i + 1), text + i });
		ReportTable table = new ReportTable(model, renderer);
		table.getColumnModel().getColumn(0).setMinWidth(42);
		table.getColumnModel().getColumn(0).setMaxWidth(42);
		return table;
	}

	/** Prints the page into a white page-sized image and returns how many pixels are not white. */
	private static int print(Printable page, PageFormat pf, int index) throws Exception {
		BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		assertEquals(Printable.PAGE_EXISTS, page.print(g, pf, index));
		g.dispose();
		int inked = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) != Color.WHITE.getRGB())
					inked++;
		return inked;
	}

	@Test
	public void componentsTooLongForOnePageAreSplitOverPrintablePagesRowByRow() throws Exception {
		Report report = new com.ti.eps.util.report.Report(new PageFormat(), titled("Answer Key"));
		report.setAssessmentTitle("Unit test");
		RecordingRenderer renderer = new RecordingRenderer();
		report.addReportComponent(table(renderer, 60, "<html><body>Question<br>number ") );
		ReportTextPane notes = new ReportTextPane();
		notes.setContentType("text/html");
		StringBuilder text = new StringBuilder("<html><body>");
		for (int i = 0; i < 80; i++)
			text.append("Copyright line ").append(i).append("<br>");
		notes.setText(text.append("</body></html>").toString());
		report.addReportComponent(notes);

		int pages = report.getNumberOfPages();
		assertTrue("pages: " + pages, pages >= 3);
		renderer.recording = true;
		for (int i = 0; i < pages; i++) {
			assertEquals("Answer Key", report.getPageTitle(i));
			assertTrue(print(report.getPrintable(i), report.getPageFormat(i), i) > 0);
		}
		// every row printed once, in order, never cut between pages; the header heads each piece
		List<Integer> body = new ArrayList<Integer>();
		int headers = 0;
		for (int row : renderer.rows) {
			if (row < 0)
				headers++;
			else
				body.add(row);
		}
		for (int i = 0; i < 60; i++)
			assertEquals(Integer.valueOf(i), body.get(i));
		assertEquals(60, body.size());
		assertTrue(headers >= 2);
		try {
			report.getPrintable(pages);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void aRowTallerThanAPageIsCutAndACancelledReportStopsPaginating() throws Exception {
		Report report = new Report(new PageFormat(), titled("Assignment"));
		StringBuilder tall = new StringBuilder("<html><body>");
		for (int i = 0; i < 150; i++)
			tall.append("line ").append(i).append("<br>");
		report.addReportComponent(table(new RecordingRenderer(), 1, tall.toString()));
		int pages = report.getNumberOfPages();
		assertTrue("pages: " + pages, pages >= 2);
		for (int i = 0; i < pages; i++)
			assertTrue(print(report.getPrintable(i), report.getPageFormat(i), i) > 0);

		// a cancel while a long table is being sized stops it there
		RecordingRenderer canceller = new RecordingRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				if (row == 5)
					Report.setCancelReport(true);
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		};
		canceller.recording = true;
		Report cancelled = new Report(new PageFormat(), titled("Assignment"));
		cancelled.addReportComponent(table(canceller, 60, "Question "));
		assertEquals(1, cancelled.getNumberOfPages());
		assertEquals(List.of(-1, 0, 1, 2, 3, 4, 5), canceller.rows);
		// the next report starts uncancelled
		Report next = new Report(new PageFormat(), titled("Assignment"));
		next.addReportComponent(table(new RecordingRenderer(), 1, tall.toString()));
		assertEquals(pages, next.getNumberOfPages());
	}

	@Test
	public void aBatchCountsAndServesThePagesOfItsReportsInOrder() throws Exception {
		Report first = new Report(new PageFormat(), titled("Answer Key"));
		first.addReportComponent(table(new RecordingRenderer(), 60, "<html><body>Question<br>number "));
		Report second = new Report(new PageFormat(), titled("Assignment"));
		RecordingRenderer secondRows = new RecordingRenderer();
		second.addReportComponent(table(secondRows, 2, "Question "));
		ReportBatch batch = new ReportBatch();
		batch.append(first);
		batch.append(second);

		int firstPages = first.getNumberOfPages();
		assertTrue(firstPages > 1);
		assertEquals(firstPages + 1, batch.getNumberOfPages());
		for (int i = 0; i < firstPages; i++)
			assertEquals("Answer Key", batch.getPageTitle(i));
		assertEquals("Assignment", batch.getPageTitle(firstPages));

		secondRows.recording = true;
		print(batch.getPrintable(firstPages), batch.getPageFormat(firstPages), firstPages);
		assertEquals(List.of(-1, 0, 1), secondRows.rows);
		try {
			batch.getPrintable(firstPages + 1);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void aRowMarkedNotShowingIsLeftOutButStillCountsAsTheLastRow() throws Exception {
		RecordingRenderer renderer = new RecordingRenderer();
		ReportTable table = table(renderer, 3, "Question ");
		table.setTableHeaderVisible(false);
		table.setRowShowing(2, false);
		Report report = new Report(new PageFormat(), titled("Assignment"));
		report.addReportComponent(table);
		assertEquals(1, report.getNumberOfPages());

		renderer.recording = true;
		print(report.getPrintable(0), report.getPageFormat(0), 0);
		assertEquals(List.of(0, 1), renderer.rows);
		// the hidden padding row, not the last question, takes the gray of the last row
		assertEquals(table.getBackground(), renderer.backgrounds.get(1));
	}
}
