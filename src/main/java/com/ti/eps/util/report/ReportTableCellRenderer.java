/*
 * Renders report table cells as HTML text panes sized to their content. The table calls
 * getTableCellRendererComponent, which loads the value into this one shared instance, either as a
 * Document or as text produced by formatCellValue. getPreferredHeight and getPreferredWidth each
 * fix one axis of the root view and read the preferred span of the other. Image views made by the
 * custom editor kit load synchronously, and screen painting is routed through the print path.
 */
package com.ti.eps.util.report;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.plaf.TextUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

public class ReportTableCellRenderer extends com.ti.eps.report.ReportTableCellRenderer {
	private static final Font TIUNI = new Font("TI Uni", Font.PLAIN, 8);
	
	public ReportTableCellRenderer() {
		setContentType("text/html");
		setText("<html><head><style type =\"text/css\"> BODY {font-family:TI Uni; font-size: 8pt}</style></head><body><p>&nbsp;</p></body></html>");
		setFont(TIUNI);
		setEditorKit(new SynchronousHTMLEditorKit());
	}

	/**
	 * One instance is reused for every cell, so each call must reset the background and content
	 * before returning.
	 */
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
		prepareCellRenderer(table, value, row, column);
		return this;
	}
	
	/**
	 * Set while painting through print(), so the nested paint call goes to the superclass.
	 */
	boolean isPrinting = false;
	public void paint(Graphics g) {
		if (isPrinting)
			super.paint(g);
		else {
			isPrinting = true;
			super.print(g);
			isPrinting = false;
		}
	}
	/**
	 * HTML editor kit whose image views load their images synchronously.
	 */
	public class SynchronousHTMLEditorKit extends HTMLEditorKit {
		public ViewFactory getViewFactory() {
			// Wraps the kit's default factory on each call rather than replacing it.
			return new SynchronousImageViewFactory(super.getViewFactory());
		}
		
		class SynchronousImageViewFactory implements ViewFactory {
			ViewFactory impl;
			
			SynchronousImageViewFactory(ViewFactory impl) {
				this.impl = impl;
			}
			
			public View create(Element elem) {
				View v = impl.create(elem);
				// Only image views are changed; every other view, and null, passes through
				// unchanged.
				if (v != null && v instanceof ImageView)
					((ImageView)v).setLoadsSynchronously(true);
				return v;
			}
		}
	}

	protected void prepareCellRenderer(JTable table, Object value, int row, int column) {
		setBackground(table.getBackground());
		// Non-Document values become strings here, so the last branch always receives a String;
		// overriding formatCellValue changes what cells show.
		value = formatCellValue(value);
		if (value == null)
			setText("");
		else if (value instanceof Document) {
			setDocument((Document)value);
		}
		else {
			setText(value.toString());
		}

		// The cast requires the current document to be an AbstractDocument.
		AbstractDocument doc = (AbstractDocument)getDocument();
		if (doc != null)
			doc.setAsynchronousLoadPriority(1);  // Async loading with low priority
	}

	protected Object formatCellValue(Object value) {
		if (value != null && !(value instanceof Document))
			return value.toString();
		return value;
	}

	public int getPreferredHeight(int width) {
		int rowHeight = 1;
		TextUI ui = getUI();
		View v = ui.getRootView(this);
		if (v != null) {
			// A height of 1 lets the view wrap its text to the given width, so the Y span is the
			// full height it needs.
			v.setSize(width, 1);
			rowHeight = (int) v.getPreferredSpan(View.Y_AXIS);
		}
		// For example, a span of 10 gives 12, and 21 gives 25, because the cast truncates 25.2.
		return (int) (rowHeight * 1.2); // rougth approximation to handle extra space
	}

	public int getPreferredWidth(int height) {
		int rowWidth = 1;
		TextUI ui = getUI();
		View v = ui.getRootView(this);
		if (v != null) {
			// A width of 1 makes the preferred X span the width needed at this height.
			v.setSize(1, height);
			rowWidth = (int) v.getPreferredSpan(View.X_AXIS);
		}
		return rowWidth;
	}
}
