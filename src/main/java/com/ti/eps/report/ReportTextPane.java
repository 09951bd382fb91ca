package com.ti.eps.report;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.View;

/**
 * Text of a report, split over pages between its lines.
 */
public class ReportTextPane extends JTextPane implements ReportComponent {

	public int layoutReport(int width) {
		Insets in = getInsets();
		View v = getUI().getRootView(this);
		v.setSize(width - in.left - in.right, Integer.MAX_VALUE / 2);
		int height = (int) Math.ceil(v.getPreferredSpan(View.Y_AXIS)) + in.top + in.bottom;
		setSize(width, height);
		return height;
	}

	public int fitReport(int start, int height) {
		if (getHeight() - start <= height)
			return getHeight();
		try {
			// The line under the page's last point is the first one that doesn't fit whole.
			int pos = viewToModel2D(new Point(0, start + height));
			Rectangle2D line = modelToView2D(pos);
			int top = line == null ? start : (int) line.getY();
			return top > start && top <= start + height ? top : start;
		} catch (BadLocationException e) {
			return start;
		}
	}

	public int getReportHeight(int start, int end) {
		return end - start;
	}

	public void printReport(Graphics2D g, int start, int end) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.clipRect(0, 0, getWidth(), end - start);
		g2.translate(0, -start);
		print(g2);
		g2.dispose();
	}
}
