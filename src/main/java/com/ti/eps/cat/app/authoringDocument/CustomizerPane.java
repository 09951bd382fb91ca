/*
 * Hosts the customizer of the currently selected AuthorableItem inside a scroll pane and turns the
 * changes made in it into undoable CustomizeEdits. When the selection changes, the old customizer
 * is flushed into its item, and an edit is posted if that item's data model now differs from the
 * clone taken when editing began. A new customizer is then built for the new item. Its component
 * tree is walked so that text fields, combo boxes, check boxes, radio groups and
 * UndoableComponents all report to one shared undo manager, which drives the enabled state of the
 * Undo and Redo actions. Spell checking collects the customizer's editable text and spellable
 * items and hands them to a SpellChecker.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.awt.imageEditor.ImageEditor;
import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.undoRedo.ExtendedUndoManager;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.awt.undoRedo.UndoableJCheckBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableJComboBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableRadioButtonGroupHandler;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.edits.CustomizeEdit;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.applicationState.selection.SelectionChangeEvent;
import com.ti.eps.cat.app.applicationState.selection.SelectionListener;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthoringCustomizer;
import com.ti.eps.cat.app.components.AuthoringComponentCustomizer;
import com.ti.eps.cat.app.spellCheck.NonSpellable;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.cat.app.spellCheck.SpellCheckerListener;
import com.ti.eps.cat.app.spellCheck.SpellableComponent;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Customizer;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

/**
 * Special JPane that scrolls the content of a customizer, follows
 * selection changes to show the customizer of the selected item, and
 * creates CustomizeEdits from the customizer's content.
 */
public class CustomizerPane extends JPanel {
    // spell check state
    private boolean automatedSpellingMode = false;
    /**
     * Set by showWithSpellCheck and cleared by initialize or by a failed SpellChecker creation.
     */
    private boolean isDoingSpellCheck = false;
    private boolean spellCheckAborted = false;

    // Makes spelling recommendations to the user
    private SpellChecker spellChecker = null;

    /**
     * Attached to each new SpellChecker in doSpellCheckPanel, so it must be set before a check
     * starts to have any effect.
     */
    private SpellCheckerListener m_spellCheckerListener = null;

    /**
     * the authorable item currently associated with this Pane
     */
    private AuthorableItem m_authorable;
    /**
     * the client data model associated with this authorable item at
     * the beginning of this editing session
     */
    private DataModel m_origDM;
    /**
     * the ComponentProxy, if m_authorable is an instance;
     * otherwise, null.
     */
    private ComponentProxy m_componentProxy;
    /**
     * the AuthoringCard, if m_authorable is an instance;
     * otherwise, null.
     */
    private AuthoringCard m_authoringCard;
    /**
     * the AuthoringStack, if m_authorable is an instance;
     * otherwise, null.
     */
    private AuthoringStack m_authoringStack;
    /**
     * the authoring customizer for m_authorable
     */
    private JComponent m_customizerBody;
    /**
     * Wraps m_customizerBody; it is the child removed from this pane before the next customizer is
     * added.
     */
    private JScrollPane m_scrollPane = null;
    
    private boolean m_modified = false;
    /**
     * the application state controller
     */
    private ApplicationState m_holder;

    // listeners and actionables
    private MyDocumentListener m_docListener = new MyDocumentListener();
    private MyCaretListener m_caretListener = new MyCaretListener();
    private FocusListener m_focusListener = new MyFocusListener();
    private TabChangeListener m_tabChangeListener = new TabChangeListener();
    private MouseListener m_popupAdapter = null;
    private ProfileManager m_pmgr = ProfileManager.getInstance();
    private UndoManager m_undoManager;
    private UndoAction undoAction = new UndoAction();
    private RedoAction redoAction = new RedoAction();

    /**
     * The tab whose components are current: the first tab after initialize, then whatever
     * TabChangeListener reports; for a non-tabbed customizer, the whole body.
     */
    private JComponent m_curSelectedTab = null;
    /**
     * Maps each registration root (a tab, or the whole customizer body) to its first text
     * component, which setFocusOnFirstComponent focuses.
     */
    protected HashMap m_focusComponents = new HashMap();
    /**
     * Caps the shared undo manager so that a long session keeps at most this many edits.
     */
    private static final int MAX_UNDO_LIMIT = 10000;
    /**
     * Applied to every child that has no background of its own, giving the customizer one
     * near-white fill.
     */
    private static final Color BGCOLOR = new Color(250, 250, 250);

    /**
     * Create an empty CustomizerPane.
     * an authorable item should be set by calling
     * {@link #setAuthorableItem}.
     */
    public CustomizerPane(ApplicationState holder) {
        // Created before any customizer exists so that registration in initialize can attach it to
        // components.
        m_undoManager = new MyUndoManager();
        m_undoManager.setLimit(MAX_UNDO_LIMIT);

        setBackground(BGCOLOR);
        setController(holder);

        // A selection that is null or is not an AuthorableItem goes to setAuthorableItem(null),
        // which returns at once, so the pane keeps showing the previous item.
        getController().addSelectionListener(
                new SelectionListener() {

                    public void selectionChanged(SelectionChangeEvent e) {
                        Selection sel = e.getSelection();
                        if (sel != null && sel.getSelectedObject() instanceof AuthorableItem) {
                            setAuthorableItem((AuthorableItem) sel.getSelectedObject());
                        } else {
                            setAuthorableItem(null);
                        }
                    }
                }
                );
    }

    /**
     * Rebuilds the customizer for the same item without flushing or posting edits; does nothing
     * while no item has been set, because of the null check.
     */
    public void refresh() {
        setAuthorableItem(m_authorable, false);
    }

    /**
     * Selection changes take this path, so leaving an item always flushes its customizer and posts
     * any pending edit first.
     */
    public void setAuthorableItem(AuthorableItem item) {
        setAuthorableItem(item, true);
    }

    /**
     * if necessary, posts edits to the undoredo mechanism and syncs the customizer
     * with the customized object's data model; config the pane for the specified
     * authorable item; and create and intialize a new customizer for the item
     *
     * @param item
     * @param postEditIfNecessary if true and necessary, posts edits and syncs the
     * customizer with the customized object's data model.
     */
    public void setAuthorableItem(AuthorableItem item, boolean postEditIfNecessary) {
        // Null is ignored rather than clearing the pane, so the old customizer and baseline stay
        // in place.
        if (item == null) {
            return;
        }
        initialize(item, postEditIfNecessary);
    }

    /**
     * Posts an edit holding the baseline clone and the live item, then re-clones the baseline so
     * the same change is not posted twice.
     */
    public void postEditIfModified() {
        if (isModified()) {
            CustomizeEdit edit = new CustomizeEdit(m_origDM, m_authorable);
            getController().postEdit(edit);
            saveState();
        }
    }

    /**
     * Compares the baseline clone with the item's live data model. Different GUIDs mean the item
     * itself changed, which is not counted as a modification. For example, baseline GUID "a"
     * against current GUID "a" falls through to equals, whereas GUID "a" against "b" returns
     * false. A missing baseline (clone failed) or a missing item also gives false.
     */
    public boolean isModified() {
        DataModel origDM = m_origDM;
        DataModel currentDM = m_authorable == null ? null : m_authorable.getDataModel();
        if (origDM != null && currentDM != null) {
            String origItemGuid = origDM.getGUID();
            String currentItemGuid = currentDM.getGUID();
            if (!origItemGuid.equals(currentItemGuid)) {
                return false;
            } else {
                return !((Object) origDM).equals(currentDM);
            }
        } else {
            return false;
        }
    }

    /**
     * Pushes the customizer's pending values into the item without posting an edit.
     */
    public void syncData() {
        preClose();
    }

    /**
     * Exactly one of the three item fields is non-null after initialize, so one branch at most
     * runs. The customizer's own preClose must return true before the item is updated from it;
     * proxies and cards also get their default name replaced by their title, but stacks do not.
     */
    private boolean preClose() {
        System.out.println("preClose");
        if (m_componentProxy != null) {
            if (((AuthoringComponentCustomizer) m_customizerBody).preClose()) {
                m_componentProxy.updateAuthorable();
                m_componentProxy.setNameToTitleIfDefault();
                m_modified = true;
                return true;
            }
        } else if (m_authoringCard != null) {
            if (((AuthoringComponentCustomizer) m_customizerBody).preClose()) {
                m_authoringCard.updateAuthorable();
                m_authoringCard.setNameToTitleIfDefault();
                m_modified = true;
                return true;
            }
        } else if (m_authoringStack != null) {
            if (((AuthoringComponentCustomizer) m_customizerBody).preClose()) {
                m_authoringStack.updateAuthorable();
                m_modified = true;
                return true;
            }
        }
        return false;
    }

    /**
     * postEdits and creates a new customizer.
     */
    private void initialize(Object target, boolean postEditIfNecessary) {
        // preClose must run before postEditIfModified, so that values still held in the old
        // customizer reach the data model before it is compared with the baseline.
        if (postEditIfNecessary) {
            preClose();
            postEditIfModified();
        }

        // Only the scroll pane is a child of this pane, so removing it detaches the old
        // customizer.
        if (m_customizerBody != null) {
            remove(m_scrollPane);
        }

        // A new item always starts outside spell-check mode.
        automatedSpellingMode = false;
        isDoingSpellCheck = false;
        spellCheckAborted = false;

        boolean hasIncompleteCB = false;
        Rectangle curSize = null;
        // The check runs after the old item has been flushed, so a bad target still leaves the old
        // edit posted.
        if (!(target instanceof AuthorableItem)) {
            throw new IllegalArgumentException("Only AuthorableItem are currently supported");
        }
        m_authorable = (AuthorableItem) target;
        // Only the field of the new item's kind is set, so preClose takes its branch.
        m_componentProxy = null;
        // Only the field of the new item's kind is set again below.
        m_authoringCard = null;
        m_authoringStack = null;

        // Takes the baseline clone of the new item before the user can edit anything, so
        // isModified later measures against it.
        saveState();

        // For a proxy, the customizer edits the wrapped component rather than the proxy; cards and
        // stacks are given the item itself.
        if (m_authorable instanceof ComponentProxy) {
            m_componentProxy = (ComponentProxy) m_authorable;
            m_customizerBody = (JComponent) ((ComponentProxy) target).getCustomizer();
            ((Customizer) m_customizerBody).setObject(m_componentProxy.getComponent());
            hasIncompleteCB = true;
            curSize = m_pmgr.getRectangleProperty(m_componentProxy.getTypeName() + ".sizeLoc");
        } else if (m_authorable instanceof AuthoringCard) {
            m_authoringCard = (AuthoringCard) m_authorable;
            m_customizerBody = (JComponent) ((AuthoringCard) target).getCustomizer();
            ((Customizer) m_customizerBody).setObject(m_authoringCard);
            hasIncompleteCB = true;
            curSize = m_pmgr.getRectangleProperty(m_authoringCard.getTypeName() + ".sizeLoc");
            
        } else if (m_authorable instanceof AuthoringStack) {
            m_authoringStack = (AuthoringStack) m_authorable;
            m_customizerBody = (JComponent) ((AuthoringStack) target).getCustomizer();
            ((Customizer) m_customizerBody).setObject(m_authoringStack);
            curSize = m_pmgr.getRectangleProperty(m_authoringStack.getTypeName() + ".sizeLoc");
        }

        // The layout is reset on each call; the vertical box holds the single scroll pane.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // The vertical scroll bar is always shown; the horizontal one appears only when the
        // customizer is wider than the viewport.
        m_scrollPane = new JScrollPane(m_customizerBody);
        m_scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // With a null viewport background, the viewport takes its color from its parent.
        m_scrollPane.getViewport().setBackground(null);
        add(m_scrollPane);

        //get all components and set Background
        List<Component> listChildren = getAllChildren(CustomizerPane.this);
        // The list comes from this pane's whole tree, including the scroll pane and viewport.
        // Components that already have an explicit background keep it.
        setBackgroundToComponents(listChildren, BGCOLOR);

        revalidate();

        // register components separately for each tab
        if (m_customizerBody instanceof JTabbedPane) {
            // Each tab is registered separately, so m_focusComponents gets a first text field per
            // tab and focus can move to the right field when tabs change.
            JTabbedPane tabPane = (JTabbedPane) m_customizerBody;
            for (int i = 0; i < tabPane.getTabCount(); i++) {
                JComponent tab = (JComponent) tabPane.getComponentAt(i);
                List<Component> tabChildren = getAllChildren(tab);
                registerAllActionableComponents(tab, tabChildren);
                registerAllUndoableComponents(tab, tabChildren);
                registerAllOtherComponents(tab, tabChildren);
                if (i == 0) {
                    m_curSelectedTab = tab;
                    setFocusOnFirstComponent(tab);
                }
            }
            // Removing the listener before adding it keeps it registered at most once on this
            // tabbed pane.
            tabPane.removeChangeListener(m_tabChangeListener);
            tabPane.addChangeListener(m_tabChangeListener);
        } else {
            // A plain customizer is registered as one unit, using the children list gathered from
            // the whole pane.
            registerAllActionableComponents(m_customizerBody, listChildren);
            registerAllUndoableComponents(m_customizerBody, listChildren);
            registerAllOtherComponents(m_customizerBody, listChildren);
            setFocusOnFirstComponent(m_customizerBody);
            m_curSelectedTab = m_customizerBody;
        }
    }

    /**
     * If the data model cannot be cloned, the baseline becomes null and isModified reports false
     * for this item, so no CustomizeEdit is posted for it.
     */
    private void saveState() {
        try {
            m_origDM = (DataModel) m_authorable.getDataModel().clone();
        } catch (CloneNotSupportedException e) {
            m_origDM = null;
        }
    }

    /**
     * Walks up the parent chain from the given component; it is true when this pane is reached,
     * and false for null or for a component outside the pane.
     */
    private boolean isDescendant(Component descendant) {
        boolean isAncestor = false;
        while (descendant != null) {
            if (this == descendant) {
                isAncestor = true;
                break;
            }
            descendant = descendant.getParent();
        }
        return isAncestor;
    }

    /**
     * Depth-first, pre-order: each child is listed before its own descendants. For example, panel
     * P holding text field T gives [P, T], since every AWT container is recursed into.
     */
    private static List<Component> getAllChildren(Container parent) {
        ArrayList<Component> list = new ArrayList<Component>();
        Component[] comps = parent.getComponents();
        for (int idx = 0; idx < comps.length; idx++) {
            list.add(comps[idx]);
            if (comps[idx] instanceof Container) {
                Container container = (Container) comps[idx];
                list.addAll(getAllChildren(container));
            }
        }
        return list;
    }

    /**
     * Focus is moved only when this pane itself is the permanent focus owner, and only to an
     * enabled text component recorded for the given root, so focus elsewhere in the window is not
     * taken away.
     */
    void setFocusOnFirstComponent(JComponent parent) {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (this == focus) {
            Object o = m_focusComponents.get(parent);
            if (o != null && o instanceof JTextComponent && ((JTextComponent) o).isEnabled()) {
                ((JTextComponent) o).requestFocus();
            }
        }
    }

    private static void setBackgroundToComponents(List<Component> list, Color bgcolor) {
        Iterator<Component> it = list.iterator();
        while (it.hasNext()) {
            Component comp = it.next();
            if (comp.isBackgroundSet()) {
                continue;
            }
            comp.setBackground(bgcolor);
        }
    }

    /**
     * Text components get the popup menu, document and caret listeners, and, unless marked
     * NotUndoable, feed the shared undo manager. ImageEditors only get the focus listener. The
     * first text component found, not the first actionable one, is recorded for focus.
     */
    private void registerAllActionableComponents(JComponent parent, List<Component> listChildren) {
        boolean first = true;
        Iterator<Component> iter = listChildren.iterator();
        while (iter.hasNext()) {
            Component comp = iter.next();
            if (!isActionableComponent(comp)) {
                continue;
            }
            if (comp instanceof JTextComponent) {
                JTextComponent c = (JTextComponent) comp;
                addPopupMenu(c);
                c.getDocument().addDocumentListener(m_docListener);
                c.addCaretListener(m_caretListener);
                if (!(c instanceof NotUndoable)) {
                    c.getDocument().addUndoableEditListener(m_undoManager);
                }
                if (first) {
                    m_focusComponents.put(parent, c);
                    first = false;
                }
            }
            comp.addFocusListener(m_focusListener);
        }
    }

    /**
     * Components that produce their own undoable edits report them straight to the shared undo
     * manager, and get the focus listener so that focusing them is tracked.
     */
    private void registerAllUndoableComponents(JComponent parent, List<Component> listChildren) {
        UndoManager uMgr = m_undoManager;
        Iterator<Component> it = listChildren.iterator();
        while (it.hasNext()) {
            Component comp = it.next();
            if (!isUndoableComponent(comp)) {
                continue;
            }
            UndoableComponent c = (UndoableComponent) comp;
            c.addUndoableEditListener(uMgr);
            comp.addFocusListener(m_focusListener);
        }
    }

    /**
     * Each combo box, check box and radio group gets a handler that turns its state changes into
     * undoable edits. The map is local to one call, so each ButtonGroup gets a single handler per
     * root, however many of its buttons are found; a radio button with no group gets no handler.
     */
    private void registerAllOtherComponents(JComponent parent, List<Component> listChildren) {
        HashMap map = new HashMap();
        UndoManager uMgr = m_undoManager;
        Iterator<Component> it = listChildren.iterator();
        while (it.hasNext()) {
            Component comp = it.next();
            if (!isOtherComponent(comp)) {
                continue;
            }
            if (comp instanceof JComboBox) {
                UndoableJComboBoxHandler h = new UndoableJComboBoxHandler((JComboBox) comp);
                h.addUndoableEditListener(uMgr);
            }
            if (comp instanceof JCheckBox) {
                UndoableJCheckBoxHandler h = new UndoableJCheckBoxHandler((JCheckBox) comp);
                h.addUndoableEditListener(uMgr);
            } else if (comp instanceof JRadioButton) {
                ButtonGroup bg = ((DefaultButtonModel) ((JRadioButton) comp).getModel()).getGroup();
                if (bg != null && map.get(bg) == null) {
                    map.put(bg, (JRadioButton) comp);
                    UndoableRadioButtonGroupHandler h = new UndoableRadioButtonGroupHandler(bg);
                    h.addUndoableEditListener(uMgr);
                }
            }
            comp.addFocusListener(m_focusListener);
        }
    }

    /**
     * Only these kinds trigger a selection refresh when they gain focus.
     */
    private static boolean isActionableComponent(Component comp) {
        return ((comp instanceof JTextComponent) ||
                (comp instanceof ImageEditor));
    }

    /**
     * Components marked NotUndoable are left out, so they get neither an undo handler nor the
     * focus listener here.
     */
    private static boolean isOtherComponent(Component comp) {
        return (comp instanceof JComboBox ||
                comp instanceof JCheckBox ||
                comp instanceof JRadioButton) &&
                !(comp instanceof NotUndoable);
    }

    private static boolean isUndoableComponent(Component comp) {
        return comp instanceof UndoableComponent;
    }

    /**
     * One mouse listener is created lazily and shared by every text component. The menu is built
     * anew on each trigger from the controller's edit actions, so it reflects their current
     * enabled state.
     */
    public void addPopupMenu(final JTextComponent tc) {
        if (m_popupAdapter == null) {
            m_popupAdapter =
                    new MouseAdapter() {

                        @Override
                        public void mousePressed(MouseEvent e) {
                            // The platform helper decides which press opens a popup, since the
                            // trigger differs between operating systems.
                            if (PlatformUtilities.isPopupTrigger(e)) {
                                popupTriggered(e);
                            }
                        }

                        public void popupTriggered(MouseEvent e) {
                            // Disabled fields show no menu.
                            if (!((JTextComponent) e.getComponent()).isEnabled()) {
                                return;
                            }
                            OnScreenPopupMenu p = new OnScreenPopupMenu(
                                    ResourceManager.getString("InsertMenu.components.text"));
                            JMenuItem mi = p.add(getController().getAction("editCut"));
                            // Tooltips from the shared actions are cleared for the popup items.
                            mi.setToolTipText(null);
                            mi = p.add(getController().getAction("editCopy"));
                            mi.setToolTipText(null);
                            mi = p.add(getController().getAction("editPaste"));
                            mi.setToolTipText(null);
                            mi = p.add(getController().getAction("editDelete"));
                            mi.setToolTipText(null);
                            p.addSeparator();
                            mi = p.add(getController().getAction("editSelectAll"));
                            mi.setToolTipText(null);
                            // The clicked field is given focus after the menu is shown, so it is
                            // the focus owner while the menu is up.
                            p.show(e.getComponent(), e.getX(), e.getY());
                            ((JTextComponent) e.getComponent()).requestFocus();
                        }
                    };
        }
        tc.addMouseListener(m_popupAdapter);
    }

    public UndoManager getUndoManager() {
        return m_undoManager;
    }

    /**
     * Re-reads canUndo and canRedo from the shared manager to set each action's enabled state.
     */
    public void updateUndoRedo() {
        UndoManager uMgr = m_undoManager;
        undoAction.updateUndoState(uMgr);
        redoAction.updateRedoState(uMgr);
    }

    /**
     * Updates the undo/redo actions in response to document events.
     *
     * @param e
     */
    public void updateUndoRedo(DocumentEvent e) {
        // The event is not inspected; any text change simply refreshes both actions.
        UndoManager uMgr = getUndoManager();
        undoAction.updateUndoState(uMgr);
        redoAction.updateRedoState(uMgr);
    }

    // Undo Action

    class UndoAction extends AbstractAction {

        public UndoAction() {
            // Label, icons, description, mnemonic and accelerator all come from resources. The
            // action starts disabled until the manager holds an edit.
            super(ResourceManager.getString("EditMenu.undo.text"));
            putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("Undo16", ResourceManager.getString("EditMenu.undo.accessible_description")));
            putValue("MediumIcon", ResourceManager.getImageIcon("Undo24", ResourceManager.getString("EditMenu.undo.accessible_description")));
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("EditMenu.undo.accessible_description"));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("EditMenu.undo.mnemonic");
            if (mi.isSetMnemonic()) {
                putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            }
            if (mi.isSetDisplayedMnemonicIndex()) {
                putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            }
            putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("EditMenu.undo.accelerator"));
            setEnabled(false);
        }

        /**
         * After undoing, both actions are refreshed, because an undo can make redo available. A
         * CannotUndoException is swallowed and leaves the action states as they were.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                UndoManager uMgr = getUndoManager();
                uMgr.undo();

                updateUndoState(uMgr);
                redoAction.updateRedoState(uMgr);
            } catch (CannotUndoException ex) {
            }
        }

        /**
         * Only the enabled state really changes; both branches set the same label.
         */
        protected void updateUndoState(UndoManager um) {
            if (um.canUndo()) {
                setEnabled(true);
                putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
            } else {
                setEnabled(false);
                putValue(Action.NAME, ResourceManager.getString("EditMenu.undo.text"));
            }
        }
    }

    // Redo Action

    class RedoAction extends AbstractAction {

        public RedoAction() {
            // Built the same way as UndoAction, from the redo resource keys, and disabled until
            // something has been undone.
            super(ResourceManager.getString("EditMenu.redo.text"));
            putValue(Action.SMALL_ICON, ResourceManager.getImageIcon("Redo16", ResourceManager.getString("EditMenu.redo.accessible_description")));
            putValue("MediumIcon", ResourceManager.getImageIcon("Redo24", ResourceManager.getString("EditMenu.redo.accessible_description")));
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("EditMenu.redo.accessible_description"));
            MnemonicInfo mi = ResourceManager.getMnemonicInfo("EditMenu.redo.mnemonic");
            if (mi.isSetMnemonic()) {
                putValue(Action.MNEMONIC_KEY, mi.getMnemonic());
            }
            if (mi.isSetDisplayedMnemonicIndex()) {
                putValue("MnemonicIndex", mi.getSetDisplayedMnemonicIndex());
            }
            putValue(Action.ACCELERATOR_KEY, ResourceManager.getAccel("EditMenu.redo.accelerator"));
            setEnabled(false);
        }

        /**
         * After redoing, both actions are refreshed, since a redo makes undo available again. A
         * CannotRedoException is swallowed without updating the actions.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                UndoManager uMgr = getUndoManager();
                uMgr.redo();

                updateRedoState(uMgr);
                undoAction.updateUndoState(uMgr);
            } catch (CannotRedoException ex) {
            }
        }

        /**
         * Enabled only while the manager has an edit to redo; the label is the same in both
         * branches.
         */
        protected void updateRedoState(UndoManager um) {
            if (um.canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
            } else {
                setEnabled(false);
                putValue(Action.NAME, ResourceManager.getString("EditMenu.redo.text"));
            }
        }
    }

    class TabChangeListener implements ChangeListener {

        /**
         * This is only added when m_customizerBody is a JTabbedPane, so the cast holds. All tabs
         * share one undo manager, so the refresh only updates the action states.
         */
        public void stateChanged(ChangeEvent e) {
            m_curSelectedTab = (JComponent) ((JTabbedPane) m_customizerBody).getSelectedComponent();
            updateUndoRedo();
        }
    }

    // Intercepts edits, refreshes the card view display w/each change

    class MyUndoManager extends ExtendedUndoManager {

        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            // Edits that arrive while the inherited flags mark an undo, redo or programmatic
            // change are dropped, so replaying history does not record new edits. Recorded edits
            // refresh the actions and ask the controller for a non-undo refresh.
            if (!m_isDoingUndoRedo && !m_isDoingProgramaticOperation) {
                super.undoableEditHappened(e);
                updateUndoRedo();

                // we assume we are not doing this because of an undo or redo operation
                getController().refreshAfterUndoRedo(false);
            }
        }
    }

    class MyCaretListener implements CaretListener {

        public void caretUpdate(CaretEvent e) {
            JTextComponent obj = (JTextComponent) e.getSource();

        }
    }

    class MyFocusListener extends FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            // Only text components and ImageEditors make the controller refresh by selection when
            // they gain focus.
            if (isActionableComponent(e.getComponent())) {
                getController().refreshBySelection();
            }
        }

        @Override
        public void focusLost(FocusEvent e) {
            if (!(e.getComponent() instanceof JTextComponent) &&
                    !isDescendant(e.getOppositeComponent())) {
            }
        }
    }

    // Handles document edits

    class MyDocumentListener implements DocumentListener {

        /**
         * Insertions and removals refresh the action states; attribute-only changes arrive at
         * changedUpdate, which ignores them.
         */
        public void insertUpdate(DocumentEvent e) {
            updateUndoRedo(e);
        }

        public void removeUpdate(DocumentEvent e) {
            updateUndoRedo(e);
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    /**
     * Marks the run as automated and makes the customizer non-interactive before checking; a
     * failed checker creation undoes both.
     */
    public void showWithSpellCheck() {
        automatedSpellingMode = true;
        isDoingSpellCheck = true;
        ((AuthoringCustomizer) m_customizerBody).setInteractiveMode(false);
        doSpellCheckPanel();
    }

    /**
     * Interactive mode is restored on failure only for an automated run, since only
     * showWithSpellCheck turned it off.
     */
    public void doSpellCheckPanel() {
        try {
            // A SpellChecker whose data file cannot be found ends the check and restores the
            // customizer's state. A new checker is created on every run.
            spellChecker = new SpellChecker();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (automatedSpellingMode) {
                ((AuthoringCustomizer) m_customizerBody).setInteractiveMode(true);
            }
            automatedSpellingMode = false;
            isDoingSpellCheck = false;
            return;
        }
        // The listener current at this moment is attached to this checker.
        spellChecker.addSpellCheckerListener(m_spellCheckerListener);
        checkPanel();
    }

    public void setSpellCheckerListener(SpellCheckerListener scl) {
        m_spellCheckerListener = scl;
    }

    /**
     * Requires doSpellCheckPanel to have created spellChecker; the main window frame is passed to
     * the checker along with the component list.
     */
    public void checkPanel() {
        spellChecker.checkComponents(getSpellableComponentList(
                m_customizerBody), getController().getMainWindowFrame());
    }

    /**
     * The list is built in tree order, so spell checking visits fields in the same order
     * getSpellableComponents walks them.
     */
    private List getSpellableComponentList(JComponent c) {
        ArrayList list = new ArrayList();
        getSpellableComponents(c, list);
        return list;
    }

    /**
     * A NonSpellable component is skipped together with its whole subtree. A SpellableComponent
     * contributes only the items it reports, and its children are not walked. Otherwise, an
     * editable text component is added and every JComponent is searched further. Read-only text is
     * not checked.
     */
    private void getSpellableComponents(JComponent c, List cList) {
        Component components[] = c.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof NonSpellable) {
                continue;
            }
            if (components[i] instanceof SpellableComponent) {
                List sli = ((SpellableComponent) components[i]).getSpellableItems();
                if (sli.size() > 0) {
                    cList.addAll(sli);
                }
            } else {
                if ((components[i] instanceof JTextComponent) && ((JTextComponent) components[i]).isEditable()) {
                    cList.add(components[i]);
                }

                if (components[i] instanceof JComponent) {
                    getSpellableComponents((JComponent) components[i], cList);
                }
            }
        }
    }

    //
    // Access to the application's featured item
    //
    private void setController(ApplicationState m_holder) {
        // The parameter shadows the field, so this qualifier is what stores it.
        this.m_holder = m_holder;
    }

    private ApplicationState getController() {
        return m_holder;
    }
}
