package com.ti.eps.awt.screenUtilities;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;

/**
 * Display a pop-up menu on the screen.
 */
public class OnScreenPopupMenu extends JPopupMenu
{
    /**
     * The usable area of one screen: the screen's bounds minus insets such as a taskbar. It is
     * shared by all instances and refreshed on every show from the invoker's screen.
     */
    static Rectangle s_screen = new Rectangle();


    /**
     * Constructor with no label
     */
    public OnScreenPopupMenu()
    {
        super();
    }

    /**
     * Constructor with label
     * @param label label for menu
     */
    public OnScreenPopupMenu(String label)
    {
        super(label);
    }

    /**
     * Runs at class load. gs[0] and gc[0] need a screen device to exist, and in a headless
     * environment getScreenDevices throws HeadlessException.
     */
    static
    {
        calculateScreenSize();
    }
    static void calculateScreenSize()
    {
        Rectangle virtualBounds = new Rectangle();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs =
            ge.getScreenDevices();
        GraphicsDevice gd = gs[0];
        GraphicsConfiguration[] gc =
            gd.getConfigurations();
        virtualBounds = virtualBounds.union(gc[0].getBounds());

        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc[0]);
        // For example, bounds 0,0,1920x1080 with a bottom inset of 40 give 0,0,1920x1040.
        s_screen =
            new Rectangle(	virtualBounds.x + i.left, virtualBounds.y + i.top,
                            virtualBounds.width - i.left - i.right,
                            virtualBounds.height - i.top - i.bottom);
    }

    /**
     * Displays the pop-up menu at the position x,y in the coordinate space
     * of the component invoker.
     * @param invoker the component to be used as the origin for the pop-up menu positioning.
     * @param x    the x position of the popup menu relative to the <CODE>origin</CODE>.
     * @param y    the y position of the popup menu relative to the <CODE>origin</CODE>.
     */
    @Override
    public void show(Component invoker, int x, int y)
    {
        int onScreenX = x;
        int onScreenY = y;

        // init
        getUI();
        // getUI and pack come before the preferred size is read, so the size matches the current
        // items.
        pack();

        Rectangle b =
            new Rectangle(	x, y, (int)this.getPreferredSize().getWidth(),
                            (int)this.getPreferredSize().getHeight());

        // x and y are relative to invoker, so its screen origin enters every edge test. The
        // invoker must be showing, or getLocationOnScreen throws IllegalComponentStateException.
        Point invokerOrigin = invoker.getLocationOnScreen();

        GraphicsConfiguration invokerGc = invoker.getGraphicsConfiguration();
        Rectangle sb = invokerGc.getBounds();
        Insets si = Toolkit.getDefaultToolkit().getScreenInsets(invokerGc);
        s_screen = new Rectangle(sb.x + si.left, sb.y + si.top,
                                 sb.width - si.left - si.right,
                                 sb.height - si.top - si.bottom);

        // if the popup would go off-screen, adjust so that it fits
        if ((onScreenX + b.getWidth() + invokerOrigin.getX()) >
                (s_screen.x + s_screen.width))
        {
            // Moves the right edge onto the screen edge. The next line clamps the left edge, so a
            // menu wider than the screen starts at the left edge.
            onScreenX =(int) (s_screen.x + s_screen.width - b.getWidth() - invokerOrigin.getX());
        }
        onScreenX =(int) ((onScreenX + invokerOrigin.getX() < s_screen.x) ? (s_screen.x - invokerOrigin.getX()) : onScreenX);

        if ((onScreenY + b.getHeight() + invokerOrigin.getY()) >
                (s_screen.y + s_screen.height))
        {
            // Vertically the menu flips above y instead of sliding up. For example, with usable
            // height 1040, invoker y 900, y 100 and height 200, the sum 1200 exceeds 1040, so y
            // becomes -100 and the menu shows at screen y 800.
            onScreenY = (int)(onScreenY - b.getHeight());
        }
        onScreenY = (int)((onScreenY + invokerOrigin.getY() < s_screen.y) ? (s_screen.y - invokerOrigin.getY()) : onScreenY);

        // call to super
        super.show(invoker,  onScreenX ,  onScreenY);
    }
}
