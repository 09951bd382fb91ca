package com.ti.eps.awt.screenUtilities;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Checks of window bounds against the usable area of the main screen: the screen less the task
 * bars and menu bars that the system reports as its insets.
 */
public class ScreenUtilities {

    /** The usable area of the main screen. */
    public static Rectangle calculateScreenSize() {
        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration();
        Rectangle r = gc.getBounds();
        Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        return new Rectangle(r.x + in.left, r.y + in.top, r.width - in.left - in.right,
                r.height - in.top - in.bottom);
    }

    /** Moves the window to the middle of the usable area. */
    public static void centerWindow(Window w) {
        Rectangle s = calculateScreenSize();
        w.setLocation(s.x + (s.width - w.getWidth()) / 2, s.y + (s.height - w.getHeight()) / 2);
    }

    /** True when the bounds are wider or higher than the usable area. */
    public static boolean isWindowSizeTooBig(Rectangle r) {
        Rectangle s = calculateScreenSize();
        return r.width > s.width || r.height > s.height;
    }

    /** True when the bounds do not lie wholly inside the usable area. */
    public static boolean isWindowOffScreen(Rectangle r) {
        return !calculateScreenSize().contains(r);
    }
}
