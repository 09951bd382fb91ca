package com.ti.eps.closeandmaxtabbedpane;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.TabbedPaneUI;

/** The CloseAndMaxTabbedPane class is a tabbed pane that supports close, maximize,
 * double click and outside pop-up listeners, and lets tabs be detached into
 * their own window.
 */
public class CloseAndMaxTabbedPane extends JTabbedPane {
    
    // Index of the tab the last fired tab event refers to (-1 if none)
    private int overTabIndex = -1;
    private CloseTabPaneUI paneUI;
    
 
    /**
     * The Constructor of tabbed pane
     * @param enhancedUI - boolean variable used for defining whether to
     * use the enhanced UI or not.
     */
    public CloseAndMaxTabbedPane(boolean enhancedUI) {
        super();
        // Goes to super because this class's setTabLayoutPolicy override does nothing, so a call
        // on this would have no effect.
        super.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // The choice of UI is made once; isCloseEnabled and setCloseIcon always talk to this
        // instance.
        if(enhancedUI)
            paneUI = new CloseTabPaneEnhancedUI();
        else
            paneUI = new CloseTabPaneUI();
        // Goes to super because this class's setUI override is empty. That override also swallows
        // the UI that JTabbedPane's constructor and later updateUI calls try to install, so paneUI
        // stays the one installed here.
        super.setUI(paneUI);
    }
    
    /**
     * Returns the tab index the last fired tab event refers to.
     */
    public int getOverTabIndex() {
        return overTabIndex;
    }
    
    /**
     * Returns if the mode "Close the current tab" is enabled
     */
    public boolean isCloseEnabled() {
        return paneUI.isCloseEnabled();
    }
    
    /** Show tabbed pane only in scroll layout
     */
    public void setTabLayoutPolicy(int tabLayoutPolicy) {
      
    }
    
    /** Show tab only in top placement
     */
    public void setTabPlacement(int tabPlacement) {

    }
    
    /**
     * Ignored; the UI is fixed by the constructor.
     */
    public void setUI(TabbedPaneUI ui) {
    }

    /**
     * Sets the boolean used to enable or disable the "Close the current tab" mode. 
     * 
     * @param b 
     */
    public void setCloseIcon(boolean b) {
        paneUI.setCloseIcon(b);
    }

    /**
     * Detaches a tab from the tabbed pane in an external window (JFrame)
     */
    public void detachTab(int index) {
        // An index outside 0..getTabCount()-1 is ignored silently.
        if(index < 0 || index >= getTabCount())
            return;
        
        // Get the JFrame params
        final JFrame frame = new JFrame();
        
        final Window parentWindow = SwingUtilities.windowForComponent(this);
        
        // Title, icon, tooltip and border are read before removeTabAt, which discards them. They
        // are kept in finals so windowClosing can rebuild the tab.
        final int tabIndex = index;
        final JComponent c = (JComponent)getComponentAt(tabIndex);
        final Icon icon = getIconAt(tabIndex);
        final String title = getTitleAt(tabIndex);
        final String toolTip = getToolTipTextAt(tabIndex);
        final Border border = c.getBorder();
        
        // Remove tab and re-add only the desired component in the JFrame
        removeTabAt(index);
        // Pins the preferred size to the size the component had in the tab, so pack() gives the
        // frame that size.
        c.setPreferredSize(c.getSize());
        frame.setTitle(title);
        frame.getContentPane().add(c);
        // The frame opens at the top-left of the window holding this pane, so the pane is expected
        // to be inside a window here.
        frame.setLocation(parentWindow.getLocation());
        frame.pack();
        
        WindowListener windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                frame.dispose();
                
                // Add again the component as a tab when user closes the JFrame
                insertTab(title, icon, c, toolTip, 
                        Math.min(tabIndex, getTabCount()));
                // The border saved at detach time is put back.
                c.setBorder(border);
                setSelectedComponent(c);
            }
        };
        frame.addWindowListener(windowListener);
        
        // If the frame loses focus less than 100 ms after gaining it, bring it
        // back to front. The listener removes itself after the first focus loss.
        WindowFocusListener windowFocusListener = new WindowFocusListener() {
            long start;
            long end;
            public void windowGainedFocus(WindowEvent e) {
                start = System.currentTimeMillis();
            }
            public void windowLostFocus(WindowEvent e) {
                end = System.currentTimeMillis();
                long elapsed = end - start;
                // Example: focus gained at 1000 ms and lost at 1050 ms gives 50 < 100, so the
                // frame is raised again. If no gain was recorded first, start is 0 and the elapsed
                // time is large.
                if(elapsed < 100) {
                    frame.toFront();
                }
                // Removed after the first loss whether or not the frame was raised, so later focus
                // changes behave normally.
                frame.removeWindowFocusListener(this);
            }
           
        };
        frame.addWindowFocusListener(windowFocusListener);

        frame.show();
        frame.toFront();
    }
    
    /** Add close listener to listener list
     */
    public synchronized void addCloseListener(CloseListener l) {
        // The Class object is looked up once and cached in a static field shared by all instances.
        listenerList.add(closeListenerClass != null? closeListenerClass : 
            (closeListenerClass = 
                getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.CloseListener")), l);
    }
    
    /** Add max listener to listener list
     */
    public synchronized void addMaxListener(MaxListener l) {
        listenerList.add(maxListenerClass != null? maxListenerClass : 
            (maxListenerClass = 
                getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.MaxListener")), l);
    }
    
    /** Add double click listener to listener list
     */
    public synchronized void addDoubleClickListener(DoubleClickListener l) {
        listenerList.add(doubleClickListenerClass != null ? doubleClickListenerClass
            : (doubleClickListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.DoubleClickListener")), l);
    }

    /** Add pop-up menu outside listener to listener list
     */
    public synchronized void addPopupOutsideListener(PopupOutsideListener l) {
        listenerList.add(popupOutsideListenerClass != null? popupOutsideListenerClass : 
            (popupOutsideListenerClass = 
                getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.PopupOutsideListener")), l);
    }
    

    /** Remove close listener from listener list
     */
    public synchronized void removeCloseListener(CloseListener l) {
        listenerList.remove(closeListenerClass != null ? closeListenerClass
            : (closeListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.CloseListener")), l);
    }
    
    /** Remove max listener from listener list
     */
    public synchronized void removeMaxListener(MaxListener l) {
        listenerList.remove(maxListenerClass != null ? maxListenerClass
            : (maxListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.MaxListener")), l);
    }
    
    /** Remove double click listener from listener list
     */
    public synchronized void removeDoubleClickListener(DoubleClickListener l) {
        listenerList.remove(doubleClickListenerClass != null ? doubleClickListenerClass
            : (doubleClickListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.DoubleClickListener")), l);
    }
    
    /** Remove pop-up menu outside listener from listener list
     */
    public synchronized void removePopupOutsideListener(PopupOutsideListener l) {
        listenerList.remove(popupOutsideListenerClass != null ? popupOutsideListenerClass
            : (popupOutsideListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.PopupOutsideListener")),
                l);
    }

    /** Notify close listeners
     */
    public void fireCloseTabEvent(MouseEvent e, int overTabIndex) {
        // Stored before listeners run so they can read it through getOverTabIndex.
        this.overTabIndex = overTabIndex;
        // getListeners returns only listeners added under this exact class, and an empty array
        // when there are none.
        EventListener[] list = getListeners(closeListenerClass != null ? closeListenerClass
            : (closeListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.CloseListener")));
        
        for (int i=0; i < list.length; i++) {
            ((CloseListener) list[i]).closeOperation(e);
        }
    }
    
    /** Notify max listeners
     */
    public void fireMaxTabEvent(MouseEvent e, int overTabIndex) {
        this.overTabIndex = overTabIndex;
        EventListener[] list = getListeners(maxListenerClass != null ? maxListenerClass
            : (maxListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.MaxListener")));   
        for (int i=0; i < list.length; i++) {
            ((MaxListener) list[i]).maxOperation(e);
        }
    }
    
    /** Notify double click listeners
     */
    public void fireDoubleClickTabEvent(MouseEvent e, int overTabIndex) {
        this.overTabIndex = overTabIndex;
        EventListener[] list = getListeners(doubleClickListenerClass != null ? doubleClickListenerClass
            : (doubleClickListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.DoubleClickListener"))); 
        for (int i=0; i < list.length; i++) {
            ((DoubleClickListener) list[i]).doubleClickOperation(e);
        }
    }

    /** Notify pop-up menu outside listeners
     */
    public void firePopupOutsideTabEvent(MouseEvent e) {
        // -1 because a pop-up outside event refers to no tab.
        overTabIndex = -1;
        EventListener[] list = getListeners(popupOutsideListenerClass != null ? popupOutsideListenerClass
            : (popupOutsideListenerClass = getClassOrThrow("com.ti.eps.closeandmaxtabbedpane.PopupOutsideListener"))); 
        for (int i=0; i < list.length; i++) {
            ((PopupOutsideListener) list[i]).popupOutsideOperation(e);
        }
    }
    
    /**
     * Turns a missing listener class into NoClassDefFoundError, so callers need no
     * checked-exception handling.
     */
    private static Class getClassOrThrow(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Filled lazily by the add, remove and fire methods; null until first use.
     */
    static Class closeListenerClass;
    static Class maxListenerClass;
    static Class doubleClickListenerClass;
    static Class popupOutsideListenerClass;
}
