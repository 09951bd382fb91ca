package com.ti.eps.emu84.app;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Paints a selection in the selection colour over the full height of each line it covers (the
 * lines hold key icons), from its start to its end.
 */
public class LineHighlightPainter implements Highlighter.HighlightPainter {

	public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
		try {
			Rectangle r0 = c.modelToView(p0);
			Rectangle r1 = c.modelToView(p1);
			if (r0 == null || r1 == null)
				return;
			g.setColor(c.getSelectionColor());
			if (r0.y == r1.y) {
				int h = Math.max(r0.height, r1.height);
				g.fillRect(r0.x, r0.y, r1.x - r0.x, h);
			} else {
				int width = c.getWidth();
				g.fillRect(r0.x, r0.y, width - r0.x, r0.height);
				int top = r0.y + r0.height;
				if (r1.y > top)
					g.fillRect(0, top, width, r1.y - top);
				g.fillRect(0, r1.y, r1.x, r1.height);
			}
		} catch (BadLocationException e) {
			// nothing to paint for a position outside the document
		}
	}
}
