package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * This is the component palette view class for the testsuite authoring tool.
 * This class is responsible only for displaying the content from the database
 * in the testsuite authoring tool.
 * <P>
 * Here's a list of what this class does: <LI>Creates a tabbed pane to hold
 * multiple component databases. <LI>Each database resides in its own tab.
 */
public class ComponentPalette extends JTabbedPane {
    /**
     * Tab labels are cut to this many characters. The full title becomes the tab's tooltip.
     */
    static final int ITEM_BANK_NAME_LEN = 10;

    /** The application state associated with the application. */
    private ApplicationState m_holder = null;

    /** Indicates which tabs should not close their item banks via the menu. */
    protected HashMap m_fixedTab = new HashMap();

    /**
     * Creates an empty palette with tabs placed at the top.
     * 
     * @param holder is the ApplicationState used to make the ComponentPalette.
     */
    public ComponentPalette(ApplicationState holder) {
        super(TOP);
        this.m_holder = holder;
        // Right-clicks on the tab strip itself bring up the item bank menu.
        addMouseListener(new PopupListener());

        // Keep the tab list from taking focus.
        setFocusable(false);
    }

    /**
     * Mouse listener for palette trees; clicks are currently ignored.
     */
    class ComponentPaletteListener extends MouseAdapter {
        public ComponentPaletteListener() {
        }

        public void mouseClicked(MouseEvent e) {
        }
    }

    /**
     * A specialized {@link javax.swing.JScrollPane} responsible for displaying
     * one pane which holds the user content palette.
     */
    class ComponentPaletteScrollPane extends JScrollPane {
        ComponentPaletteTree m_tree = null;

        /**
         * Holds the content palette tree contained in this scroll pane.
         */
        ComponentPaletteScrollPane(ComponentPaletteTree cpt) {
            super(cpt);
            m_tree = cpt;
        }
    }

    /**
     * Adds a tab containing the specified tree in a scroll pane, with the
     * indicated name and icon, and selects it.
     * 
     * @param title is the name of the added tab.
     * @param icon is the icon of the added tab.
     * @param a_Component is the Component to be added.
     * @param isFixed is whether this tab should not close any existing item
     *            bank.
     * @return the index of the last tab.
     */
    public int addComponentSet(String title, ImageIcon icon,
        ComponentPaletteTree a_Component, boolean isFixed) {
        // keep the scroll bars from taking focus and set their increments
        JScrollPane jsp = new ComponentPaletteScrollPane(a_Component);

        jsp.getHorizontalScrollBar().setFocusable(false);
        jsp.getVerticalScrollBar().setFocusable(false);

        JScrollBar jsb = jsp.getVerticalScrollBar();
        jsb.setBlockIncrement(200);
        jsb.setUnitIncrement(25);
        jsb = jsp.getHorizontalScrollBar();
        jsb.setBlockIncrement(100);
        jsb.setUnitIncrement(25);

        // updateIBState unboxes this entry for the selected tab. A selected component with no
        // entry here throws NullPointerException; no selection at all disables closing.
        m_fixedTab.put(jsp, new Boolean(isFixed));

        // For example, "Algebra Review" (14 characters) shows as "Algebra Re".
        int nameLen = (title.length() < ITEM_BANK_NAME_LEN ? title.length()
            : ITEM_BANK_NAME_LEN);
        addTab(title.substring(0, nameLen), icon, jsp, title);

        // select the newly-added item bank
        setSelectedComponent(jsp);

        // and return its index
        int tabIndex = getTabCount() - 1;
        // addTab appends, so the last index is the tab just added.
        return tabIndex;
    }

    /**
     * Unloads the item bank in the selected tab.
     */
    public void removeSelectedComponentSet() {
        // This and remove(Component) both test the selected tab, not the component being removed.
        if (canRemoveCurrentItem()) {
            remove(getSelectedComponent());
        }
        else {
            throw new IllegalStateException("Can't remove the templates");
        }
    }

    // Override to disallow removal while the templates tab is selected
    public void remove(Component c) {
        if (canRemoveCurrentItem()) {
            // The selection may change after removal, so the close action's enabled state is
            // recomputed.
            super.remove(c);
            updateIBState();
        }
        else {
            throw new IllegalStateException("Can't remove the templates");
        }
    }

    public boolean canRemoveCurrentItem() {
        try {
            // Components that are not a ComponentPaletteScrollPane throw ClassCastException, and
            // no selection throws NullPointerException. Both are caught and yield false.
            ComponentPaletteTree tree = ((ComponentPaletteScrollPane)getSelectedComponent()).m_tree;
            // Only a tab showing the template tree is protected from removal.
            return !(tree.getModel() instanceof TemplateTreeModel);
        }
        catch (Exception exp) { // default to false for all tabs not a
                                // ComponentPaletteScrollPane
            return false;
        }
    }

    // Override to update the enabled state when we remove tabs
    public void removeTabAt(int i) {
        super.removeTabAt(i);
        updateIBState();
    }

    // Override to update the enabled state
    public void setSelectedComponent(Component c) {
        super.setSelectedComponent(c);
        updateIBState();
    }

    // Override to update the enabled state
    public void setSelectedIndex(int i) {
        super.setSelectedIndex(i);
        updateIBState();
    }

    // Updates the enabled state of the close item bank action
    protected void updateIBState() {
        Object selected = getSelectedComponent();
        boolean isFixed = selected == null || ((Boolean)m_fixedTab.get(selected)).booleanValue();
        // Fixed tabs disable "close item bank". The popup menu reads this enabled state to decide
        // whether to offer the item.
        m_holder.getAction("fileCloseItemBank").setEnabled(!isFixed);
    }

    // This class implements the mouse listener for showing the tab popup menu
    class PopupListener extends MouseAdapter {
        public PopupListener() {
            super();
        }

        /**
         * Platforms differ in whether the popup trigger comes on press or on release. Press uses
         * the platform helper; release and click use the standard check.
         */
        public void mousePressed(MouseEvent e) {
            // handle platform-specific popup triggers
            if (PlatformUtilities.isPopupTrigger(e)) {
                popupTriggered(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupTriggered(e);
            }
        }

        public void mouseClicked(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupTriggered(e);
            }
        }

        void popupTriggered(MouseEvent e) {
            // First, attempt to find a tab for the clicked coordinate
            int i = getUI().tabForCoordinate(ComponentPalette.this, e.getX(),
                e.getY());

            // A click outside every tab shows no menu.
            if (i == -1) {
                // none found
                return;
            }

            // display the item bank menu
            OnScreenPopupMenu p = new OnScreenPopupMenu("Item Bank");
            JMenuItem mi = p.add(m_holder.getAction("fileOpenItemBank"));
            // Clears the tooltip the menu item took from the action.
            mi.setToolTipText(null);

            // Don't show close item bank menu item for fixed tabs
            if (m_holder.getAction("fileCloseItemBank").isEnabled()) {
                mi = p.add(m_holder.getAction("fileCloseItemBank"));
                mi.setToolTipText(null);
            }

            JComponent jc = (JComponent)e.getComponent();

            p.show(jc, e.getX(), e.getY());
        }
    }
}
