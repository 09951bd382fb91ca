package com.ti.eps.awt.windowSnapper;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Where a snapped window sits on its parent.
 */
public abstract class SnapPosition {

    /** Centred horizontally, its top just under the parent's title bar. */
    public static final SnapPosition NORTH_INSIDE = new SnapPosition() {
        Point locate(Rectangle parent, Insets insets, Rectangle window) {
            return new Point(parent.x + (parent.width - window.width) / 2, parent.y + insets.top);
        }
    };

    private SnapPosition() {
    }

    /** The window's location for the given parent bounds and insets. */
    abstract Point locate(Rectangle parent, Insets insets, Rectangle window);
}
