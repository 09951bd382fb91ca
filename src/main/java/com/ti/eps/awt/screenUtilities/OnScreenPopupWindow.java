package com.ti.eps.awt.screenUtilities;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JWindow;

/**
 * Display a pop-up window on the screen.
 */
public class OnScreenPopupWindow extends JWindow
{
    /**
     * This class's own copy of the usable area: the bounds of all screens together less the first
     * screen's insets, refreshed on each show.
     */
    static Rectangle s_screen = new Rectangle();
 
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
        for (int j = 0; j < gs.length; j++)
        {
            GraphicsDevice gd = gs[j];
            GraphicsConfiguration[] gc =
                gd.getConfigurations();
            for (int k = 0; k < gc.length; k++)
            {
                virtualBounds = virtualBounds.union(gc[k].getBounds());
            }
        }
        
        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gs[0].getDefaultConfiguration());
        s_screen =
            new Rectangle(	virtualBounds.x + i.left, virtualBounds.y + i.top,
                            virtualBounds.width - i.left - i.right,
                            virtualBounds.height - i.top - i.bottom);
    }
    /**
     * Displays the pop-up window at the screen position x,y, moved as needed
     * so that it stays on screen.
     * @param x    the x screen position of the popup window.
     * @param y    the y screen position of the popup window.
     */
    public void show(int x, int y)
    {
        // x and y are already screen coordinates, so no invoker offset is applied.
        int onScreenX = x;
        int onScreenY = y;
        
        // init
        pack();
        // Read after pack so the preferred size matches the current contents.
        Rectangle b =
            new Rectangle(	x, y, (int)this.getPreferredSize().getWidth(),
                            (int)this.getPreferredSize().getHeight());
        

        calculateScreenSize();

        // place the popup as close to the requested position as possible
        // but still on screen
        if (onScreenX+ b.getWidth() > (s_screen.x + s_screen.width))
        {
            // Moves the right edge onto the screen edge. The next line clamps the left edge, so a
            // window wider than the screen starts at the left edge.
            onScreenX =(int) (s_screen.x + s_screen.width - b.getWidth());
        }
        onScreenX =(onScreenX < s_screen.x) ? (s_screen.x) : onScreenX;

        if (onScreenY + b.getHeight() > (s_screen.y + s_screen.height))
        {
            // Flips the window above y rather than sliding it up.
            onScreenY = (int)(onScreenY - b.getHeight());
        }
        onScreenY = (onScreenY < s_screen.y) ? (s_screen.y) : onScreenY;

        // call to super
        super.setLocation(onScreenX,  onScreenY);
        // The location is set first so the window appears directly at the adjusted spot.
        super.show();
    }
}
