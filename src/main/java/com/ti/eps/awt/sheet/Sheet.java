/*
 * Shows a dialog as a sheet that slides down from the top edge of its parent frame and slides back
 * up when hidden. show() and hide() paint the dialog into an image, place it in the undecorated
 * helper window m_window, and start a background thread that grows or shrinks that window five
 * pixels every ten milliseconds through slideSheet(). FinishShowThread then swaps in the real
 * dialog, and FinishHideThread disposes the helper and marks the sheet hidden. The flags m_hidden,
 * m_closeRequested and m_doDispose tie these steps together: a hide issued during opening stops
 * the real dialog from appearing, and a dispose issued while showing runs after the slide-up.
 * While the sheet is up the parent's menu bar is swapped for an empty one, and menu actions given
 * to setJMenuBar become toolbar buttons.
 */
package com.ti.eps.awt.sheet;

import com.ti.eps.awt.windowSnapper.SnapPosition;
import com.ti.eps.awt.windowSnapper.WindowSnapper;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

public class Sheet 
extends JDialog
{
    protected JFrame m_sheetParent = null;
    protected JMenuBar      m_parentMenubar = null;
    protected JToolBar      m_toolbar;
    protected JMenuBar      m_menuBar;
    protected WindowSnapper m_snapper;


    /**
     * Registers the sheet with a WindowSnapper on the parent at NORTH_INSIDE; m_sheetParent must
     * be set before initSheet() because getSheetParent() supplies both the helper window's owner
     * and the opening position.
     */
    public Sheet(JFrame parent, String title, boolean modal) {
        super(parent, title, false);
        m_snapper = new WindowSnapper(parent);
        m_snapper.add(this, SnapPosition.NORTH_INSIDE);

        m_sheetParent = parent;
        initSheet();
    }

    public Sheet(JFrame parent, boolean modal) {
        this(parent, "", modal);
    }

    protected JFrame getSheetParent() {
        return m_sheetParent;
    }

    protected void initSheet() {
        // Create the sheet window and set its parent:
        m_window = new JDialog(getSheetParent());
        m_window.setUndecorated(true);
        this.setUndecorated(true);
        setLocation();
    }

    public void setDefaultCloseOperation(int operation) {
        // Do nothing
    }


    public void setTitle(String title) {
        // Do nothing
    }

    // Override so that the JToolBar can be added to the JDialog contentPane
    public void setJMenuBar(JMenuBar menuBar) {
        // Create a toolbar and add it to the JDialog
        m_menuBar = menuBar;
        // The menu bar itself is only kept in m_menuBar and is not installed on the dialog;
        // instead each menu item's Action becomes a button on this toolbar in the content pane's
        // north slot.
        m_toolbar = new JToolBar();
        m_toolbar.setFloatable(false);
        getContentPane().add(m_toolbar, BorderLayout.NORTH);
        addActions(menuBar);
    }

    public void show() {
        // If we are called multiple times while the Sheet is showing, ignore it
        if (!m_hidden) return;

        m_hidden = false;
        m_closeRequested = false;

        // Parks the dialog off-screen before pack() lays it out; the real position is set later by
        // FinishShowThread through setLocation().
        this.setLocation(-5000, -5000);
        // The parent's own menu bar is saved so hide() can put it back; an empty bar stands in
        // while the sheet is open.
        m_parentMenubar = m_sheetParent.getJMenuBar();
        m_sheetParent.setJMenuBar(new JMenuBar());
        this.pack();

        openSheet();
    }

    public void hide() {
        // If we are called multiple times while the Sheet is hiding, ignore it.
        if (m_hidden) return;

        // Setting this before closing makes a FinishShowThread still queued from an unfinished
        // opening return without showing the real dialog.
        m_closeRequested = true;
        closeSheet();

        // Restore menu bar
        if (m_parentMenubar != null) {
            m_sheetParent.setJMenuBar(m_parentMenubar);
        }
    }

    public void dispose() {
        // Dispose right away when already hidden; otherwise close the sheet
        // first and let the FinishHideThread dispose it.
        if (m_hidden) {
            super.dispose();
            return;
        }
        // m_doDispose tells FinishHideThread to call the real dispose once the slide-up animation
        // has finished.
        m_doDispose = true;
        this.hide();
    }

    /**
     * Gets the location on the sheet parent where the sheet should appear.
     */
    protected Point getOpenLocation() {

        JFrame parent = getSheetParent();

        // Centres the sheet horizontally and puts it just below the parent's top inset; for a
        // parent at (100, 50), 800 wide with a 30-pixel top inset, and a 400-wide sheet, the point
        // is (300, 80).
        int x = parent.getLocation().x + (parent.getSize().width-this.getSize().width)/2;
        int y = parent.getLocation().y+ parent.getInsets().top;

        return new Point(x, y);
    }
    
    protected void setLocation() {
        Point p = getOpenLocation();
        setLocation(p);
        toFront();
    }

    /**
     * finalSize is the target size taken from getSize() at each open or close; currentSize is the
     * animated size shared by the animation thread and slideSheet().
     */
    Dimension finalSize = new Dimension(-1, -1);
    Dimension currentSize = new Dimension(0, 0);
    JDialog m_window;

    public boolean isShowing() {
        return true;
    }
    
    /**
     * Paints the sheet into an image used by the sliding window.
     */
    protected Image getSheetImage() {
        // The dialog must already have a non-zero width and height, since BufferedImage rejects
        // zero dimensions.
        BufferedImage bi = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_4BYTE_ABGR_PRE);
        paint(bi.getGraphics());
        return bi;
    }
    
    protected void openSheet(){


        m_window.getContentPane().removeAll();
        m_window.getContentPane().add(new JLabel(new ImageIcon(getSheetImage())));
        m_window.pack();
        m_window.setLocation(getOpenLocation());
        m_window.setVisible(true);
        m_window.setSize(finalSize.width, 1);
        finalSize = getSize();

        Thread t = new Thread(){
            public void run(){
                // Opening starts from a 6-pixel strip; for a final height of 100 the steps are 11,
                // 16, … 96 and then 100 through the clamp in slideSheet(), 19 steps of about 10 ms
                // each.
                currentSize.setSize(finalSize.width, 6);
                m_window.setSize(currentSize);
                while(openingSheet()) {

                    slideSheet(5);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                // The swap to the real dialog runs on the event thread once the helper has reached
                // full height.
                SwingUtilities.invokeLater(new FinishShowThread());
            }
        };

        t.start();
    }

    protected void closeSheet(){
        m_window.getContentPane().removeAll();
        m_window.getContentPane().add(new JLabel(new ImageIcon(getSheetImage())));
        m_window.pack();
        m_window.setLocation(getOpenLocation());
        m_window.setVisible(true);
        finalSize = getSize();

        Thread t = new Thread(){
            public void run(){

                // The helper is set to full size before the real dialog is hidden, so the sheet
                // stays covered while it starts to shrink.
                currentSize.setSize(finalSize);
                m_window.setSize(currentSize);
                Sheet.super.hide();
                m_window.toFront();

                // Each step lowers the height by 5, clamped at 0, so the loop ends exactly when
                // the helper has collapsed.
                while(closingSheet()) {
                    slideSheet(-5);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                SwingUtilities.invokeLater(new FinishHideThread());
            }
        };
        t.start();
    }

    protected boolean openingSheet(){
        // Inequality is enough to end the loop because slideSheet() clamps growth at
        // finalSize.height, so the height always lands on it exactly.
        return currentSize.height != finalSize.height;
    }

    protected boolean closingSheet(){
        return currentSize.height > 0;
    }

    /**
     * Synchronized so concurrent slides update currentSize one at a time; the actual window resize
     * is queued for the event thread.
     */
    protected synchronized void slideSheet(int offset){
        if(offset>0)
            currentSize.setSize(currentSize.width, Math.min(currentSize.height+offset, finalSize.height));
        else
            currentSize.setSize(currentSize.width, Math.max(currentSize.height+offset, 0));

        // Apply the new size on the event thread.
        SwingUtilities.invokeLater(new UpdateSizeThread(currentSize));
    }

    /**
     * Only used as a Runnable for invokeLater; the size is copied in the constructor so later
     * slide steps changing currentSize cannot alter an update already queued.
     */
    protected class UpdateSizeThread extends Thread
    {
        Dimension m_newSize = new Dimension();

        public UpdateSizeThread(Dimension newSize) {
            m_newSize.setSize(newSize);
        }

        public void run() {
            m_window.setSize(m_newSize);
        }
    };

    protected class FinishShowThread extends Thread
    {
        public void run() {
            // Skips showing when hide() was called during the opening animation.
            if (m_closeRequested) return;
            Sheet.this.setSize(finalSize);
            // The real dialog is brought to full size and moved to the opening point before it
            // replaces the helper window.
            Sheet.this.setLocation();
            // Show the Sheet window first:

            Sheet.super.show();

            // Dispose the sliding window in a later event.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run() {
                    // Disposing in a later event keeps the helper image on screen until the real
                    // dialog has been shown.
                    m_window.dispose();
                }
            });
        }
    }

    /**
     * m_hidden is true until show() starts and becomes true again only in FinishHideThread, so it
     * also blocks a second show() while a close animation is still running.
     */
    protected boolean m_doDispose = false;
    protected boolean m_hidden = true;
    private boolean m_closeRequested = false;

    protected class FinishHideThread extends Thread
    {

        public void run() {

            m_window.dispose();
            // Only here does the sheet count as hidden again, which is what lets show() run once
            // more.
            m_hidden = true;
            if(m_doDispose) {
                Sheet.super.dispose();
                m_doDispose = false;
            }
        }
    }


    /**
     * Walks the menu tree depth-first; a JMenu's items are reached through its sub-elements, and
     * any Action found on a button is passed to addAction(), which ignores null actions.
     */
    protected void addActions(MenuElement parent) {
      MenuElement mea[] = parent.getSubElements();
      for (int i = 0; i < mea.length; i++) {
          if (mea[i] instanceof AbstractButton) {
              AbstractButton ab = (AbstractButton)mea[i];
              addAction(ab.getAction());
          }
          if (mea[i] instanceof MenuElement) {
              MenuElement me = mea[i];
              addActions(me);
          }
      }
    }

    /**
     * Adds an action to the tool bar.
     *
     * @param action the action to be added.
     */
    protected JButton addAction(Action action) {
      if (action == null) {
          return null;
      }
      String text = (String)action.getValue(Action.NAME);
      Icon icon = (Icon)action.getValue(Action.SMALL_ICON);
      String longDesc = (String)action.getValue(Action.LONG_DESCRIPTION);
      KeyStroke acceleratorKey = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);

      JButton b = PlatformUtilities.createToolbarButton(text, icon);
      b.setEnabled(action.isEnabled());
      b.setAction(action);
      b.getAccessibleContext().setAccessibleDescription(longDesc);
      m_toolbar.add(b);

      // Set up an input map so that keyboard accelerators can be used:

      InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap actionMap = getRootPane().getActionMap();
      inputMap.put(acceleratorKey, text);
      // Actions sharing a NAME share this key, so a later one replaces the earlier entry.
      actionMap.put(text, action);
      return b;
    }

}
