package com.ti.eps.awt.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one pixel dotted rectangle in the component's foreground colour, the usual focus cue.
 */
public class DottedBorder extends AbstractBorder {

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(c.getForeground());
        int right = x + width - 1;
        int bottom = y + height - 1;
        for (int i = x; i <= right; i += 2) {
            g.drawLine(i, y, i, y);
            g.drawLine(i, bottom, i, bottom);
        }
        for (int j = y; j <= bottom; j += 2) {
            g.drawLine(x, j, x, j);
            g.drawLine(right, j, right, j);
        }
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = insets.left = insets.bottom = insets.right = 1;
        return insets;
    }
}
