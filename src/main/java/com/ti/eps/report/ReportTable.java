package com.ti.eps.report;

import java.awt.Component;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * A table for printing. Rows are split over pages whole, the header (rendered as row -1) is
 * repeated at the top of each piece, and rows marked not showing are left out. The rows keep
 * their indices, so getRowCount still counts the hidden ones.
 */
public class ReportTable extends JTable implements ReportComponent {
	private boolean tableHeaderVisible = true;
	private final BitSet hiddenRows = new BitSet();
	private final CellRendererPane rendererPane = new CellRendererPane();
	private int headerHeight;
	/** The printed rows, and the offset of each one's top; the last offset is the height. */
	private int[] printedRows = new int[0];
	private int[] rowTops = { 0 };

	public ReportTable(DefaultTableModel model) {
		this(model, new ReportTableCellRenderer());
	}

	public ReportTable(DefaultTableModel model, TableCellRenderer renderer) {
		super(model);
		setDefaultRenderer(Object.class, renderer);
		add(rendererPane);
	}

	public void setTableHeaderVisible(boolean visible) {
		tableHeaderVisible = visible;
	}

	public void setRowShowing(int row, boolean showing) {
		hiddenRows.set(row, !showing);
	}

	public boolean isRowShowing(int row) {
		return !hiddenRows.get(row);
	}

	public int layoutReport(int width) {
		setSize(width, getHeight());
		doLayout();
		headerHeight = tableHeaderVisible ? rowHeight(-1) : 0;
		List<Integer> rows = new ArrayList<Integer>();
		for (int row = 0; row < getRowCount(); row++) {
			if (isRowShowing(row))
				rows.add(row);
		}
		printedRows = new int[rows.size()];
		rowTops = new int[rows.size() + 1];
		for (int i = 0; i < printedRows.length; i++) {
			printedRows[i] = rows.get(i);
			rowTops[i + 1] = rowTops[i] + (Report.cancelReport ? 0 : rowHeight(printedRows[i]));
		}
		return rowTops[printedRows.length];
	}

	public int fitReport(int start, int height) {
		int end = start;
		for (int i = 1; i < rowTops.length && rowTops[i] - start <= height - headerHeight; i++)
			end = Math.max(end, rowTops[i]);
		return end;
	}

	public int getReportHeight(int start, int end) {
		return headerHeight + end - start;
	}

	public void printReport(Graphics2D g, int start, int end) {
		Graphics2D g2 = (Graphics2D) g.create();
		if (headerHeight > 0)
			paintRow(g2, -1, 0, headerHeight);
		g2.translate(0, headerHeight - start);
		g2.clipRect(0, start, getWidth() + 1, end - start + 1);
		for (int i = 0; i < printedRows.length; i++) {
			if (rowTops[i + 1] > start && rowTops[i] < end)
				paintRow(g2, printedRows[i], rowTops[i], rowTops[i + 1] - rowTops[i]);
		}
		g2.dispose();
	}

	private Component rendererFor(int row, int col) {
		TableCellRenderer renderer = getCellRenderer(row, col);
		if (row < 0)
			return renderer.getTableCellRendererComponent(this, getColumnName(col), false, false, -1, col);
		return prepareRenderer(renderer, row, col);
	}

	/**
	 * The tallest cell of the row at its column's width, and one point for the grid line.
	 */
	private int rowHeight(int row) {
		int height = 1;
		for (int col = 0; col < getColumnCount(); col++) {
			int width = getColumnModel().getColumn(col).getWidth() - 1;
			Component c = rendererFor(row, col);
			if (c instanceof ReportTableCellRenderer) {
				height = Math.max(height, ((ReportTableCellRenderer) c).getPreferredHeight(width));
			} else {
				c.setSize(width, Short.MAX_VALUE);
				height = Math.max(height, c.getPreferredSize().height);
			}
		}
		return height + 1;
	}

	private void paintRow(Graphics2D g, int row, int y, int height) {
		int x = 0;
		for (int col = 0; col < getColumnCount(); col++) {
			int width = getColumnModel().getColumn(col).getWidth();
			rendererPane.paintComponent(g, rendererFor(row, col), this, x + 1, y + 1, width - 1, height - 1, true);
			g.setColor(getGridColor());
			g.drawRect(x, y, width, height);
			x += width;
		}
	}
}
