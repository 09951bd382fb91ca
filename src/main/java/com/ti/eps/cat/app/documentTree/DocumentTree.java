package com.ti.eps.cat.app.documentTree;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.applicationState.actions.CompoundDummyAction;
import com.ti.eps.cat.app.applicationState.edits.CutEdit;
import com.ti.eps.cat.app.applicationState.selection.CompoundSelection;
import com.ti.eps.cat.app.applicationState.selection.Selection;
import com.ti.eps.cat.app.applicationState.selection.SelectionChangeEvent;
import com.ti.eps.cat.app.applicationState.selection.SelectionListener;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthoringContainer;
import com.ti.eps.cat.app.authoringDocument.DocumentSelection;
import com.ti.eps.cat.app.documentTree.plaf.DocumentTreeUI;
import com.ti.eps.content.dataModel.CompoundTransferable;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import resources.ResourceManager;

/**
 * The outline of the open document: the document, its sections and their items. The tree shows
 * the application's selection and sets it from mouse clicks and keys. Items and sections are
 * moved or copied by dragging them; a line above or below the row under the pointer shows where
 * they go. Items dragged from the palette are dropped the same way. The popup menu offers the
 * editing and insert actions for the clicked row.
 */
public class DocumentTree extends JTree {

    private static Logger m_logger = Logger.getLogger(DocumentTree.class.getName());

    private ApplicationState m_holder;
    private boolean m_syncing = false;
    private Object m_dropTarget = null;
    private MouseAdapter m_selectionMouseListener;
    private boolean m_dropTargetInTopHalf = false;

    public DocumentTree(DocumentTreeModel model, ApplicationState holder) {
        super(model);
        m_holder = holder;
        DocumentTreeCellRenderer renderer = new DocumentTreeCellRenderer();
        setCellRenderer(renderer);
        setCellEditor(new DocumentTreeCellEditor(this, renderer));
        setEditable(true);
        setRootVisible(true);
        setShowsRootHandles(true);
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        setTransferHandler(holder.getTransferHandler());

        m_selectionMouseListener = new SelectionMouseListener();
        addMouseListener(m_selectionMouseListener);
        addTreeSelectionListener(new KeySelectionListener());
        holder.addSelectionListener(new SelectionListener() {
            public void selectionChanged(SelectionChangeEvent sce) {
                showSelection(sce.getSelection());
            }
        });

        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_COPY_OR_MOVE, new TreeDragListener());
        setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new TreeDropListener()));

        holder.setDocTree(this);
    }

    public void updateUI() {
        setUI(new DocumentTreeUI());
        // The UI's press, which starts renaming a row only when it was selected before, goes
        // first, also after the look and feel is set again; then the click selects.
        removeMouseListener(m_selectionMouseListener);
        addMouseListener(m_selectionMouseListener);
        // Thumbnails are taller than titles, so each row takes its renderer's height.
        setRowHeight(0);
        invalidate();
    }

    public void setModel(TreeModel model) {
        super.setModel(model);
        if (m_holder != null) {
            showSelection(m_holder.getSelection());
        }
    }

    public ApplicationState getController() {
        return m_holder;
    }

    public boolean isDropTarget(Object node) {
        return node != null && node == m_dropTarget;
    }

    public boolean isDropTargetInTopHalf(Object node) {
        return isDropTarget(node) && m_dropTargetInTopHalf;
    }

    /**
     * Selected rows show the focused selection colour and the focus border while the tree holds
     * the keyboard focus; the other rows show neither.
     */
    public boolean hasFocus(Authorable a) {
        TreePath path = getDocumentModel().getPathTo(a);
        return hasFocus() && path != null && isPathSelected(path);
    }

    /**
     * Opens every row, or closes every row below the root.
     */
    public void expandCollapseAll(boolean expand) {
        if (expand) {
            for (int i = 0; i < getRowCount(); i++) {
                expandRow(i);
            }
        } else {
            for (int i = getRowCount() - 1; i > 0; i--) {
                collapseRow(i);
            }
        }
    }

    private DocumentTreeModel getDocumentModel() {
        return (DocumentTreeModel) getModel();
    }

    /** Selects the rows of the application's selection. */
    private void showSelection(Selection s) {
        m_syncing = true;
        try {
            if (s == null) {
                clearSelection();
                return;
            }
            List paths = new ArrayList();
            for (int i = 0; i < s.getSelectionCount(); i++) {
                TreePath p = getDocumentModel().getPathTo(s.getSelectedObject(i));
                if (p != null) {
                    paths.add(p);
                }
            }
            setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
            if (!paths.isEmpty()) {
                scrollPathToVisible((TreePath) paths.get(paths.size() - 1));
            }
        } finally {
            m_syncing = false;
        }
    }

    private Object getNodeAt(int x, int y) {
        TreePath path = getClosestPathForLocation(x, y);
        return (path == null) ? null : path.getLastPathComponent();
    }

    /**
     * Clicks select through the application, which applies its own rules for extending and
     * adding; a double click opens the item's customizer; the popup trigger shows the menu.
     */
    private class SelectionMouseListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            select(e);
        }

        public void mouseReleased(MouseEvent e) {
            select(e);
        }

        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2 && getPathForLocation(e.getX(), e.getY()) != null) {
                Action view = m_holder.getAction("editView");
                if (view.isEnabled()) {
                    view.actionPerformed(new ActionEvent(DocumentTree.this, ActionEvent.ACTION_PERFORMED, ""));
                }
            }
        }

        private void select(MouseEvent e) {
            Object node = getNodeAt(e.getX(), e.getY());
            if (node == null) {
                return;
            }
            requestFocusInWindow();
            m_holder.setSelection(new DocumentSelection(node), e);
            if (PlatformUtilities.isPopupTrigger(e)) {
                showPopup(e);
            }
        }
    }

    /** Selection changes made with the keyboard go to the application. */
    private class KeySelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            if (m_syncing || getLeadSelectionPath() == null) {
                return;
            }
            Object lead = getLeadSelectionPath().getLastPathComponent();
            Object leadParent = ((Authorable) lead).getAuthoringParent();
            ArrayList siblings = new ArrayList();
            TreePath[] paths = getSelectionPaths();
            for (int i = 0; i < paths.length; i++) {
                Object node = paths[i].getLastPathComponent();
                if (((Authorable) node).getAuthoringParent() == leadParent) {
                    siblings.add(new DocumentSelection(node));
                }
            }
            m_holder.setSelection(siblings.size() == 1 ? (Selection) siblings.get(0) : new CompoundSelection(siblings));
        }
    }

    private void showPopup(MouseEvent e) {
        OnScreenPopupMenu p = new OnScreenPopupMenu("Item");
        String[][] groups = {{"editView"}, {"editCut", "editCopy", "editPaste", "editDelete"}, {"insertSection"}};
        for (int g = 0; g < groups.length; g++) {
            for (int i = 0; i < groups[g].length; i++) {
                p.add(m_holder.getAction(groups[g][i])).setToolTipText(null);
            }
            p.addSeparator();
        }
        JMenu insertComponentsMenu = new JMenu(ResourceManager.getString("InsertMenu.insert.text") + " "
            + ResourceManager.getString("InsertMenu.components.text"));
        Map icActions = ((CompoundDummyAction) m_holder.getAction("insertComponents")).getChildActions();
        for (Iterator i = icActions.keySet().iterator(); i.hasNext();) {
            Object categoryName = i.next();
            JMenu categoryMenu = (JMenu) insertComponentsMenu.add(new JMenu(categoryName.toString()));
            for (Iterator c = ((List) icActions.get(categoryName)).iterator(); c.hasNext();) {
                categoryMenu.add((Action) c.next()).setToolTipText(null);
            }
        }
        if (insertComponentsMenu.getMenuComponentCount() > 0) {
            p.add(insertComponentsMenu);
            p.addSeparator();
        }
        p.add(m_holder.getAction("viewExpandedSelected")).setToolTipText(null);
        p.add(m_holder.getAction("viewCollapsedSelected")).setToolTipText(null);
        p.show(this, e.getX(), e.getY());
    }

    /**
     * Drags the selected rows (or the row under the pointer) as the data models of their
     * items. A move removes the originals once the drop has placed the copies.
     */
    private class TreeDragListener extends DragSourceAdapter implements DragGestureListener {
        public void dragGestureRecognized(DragGestureEvent e) {
            if ((e.getTriggerEvent().getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                return;
            }
            Point p = e.getDragOrigin();
            TreePath path = getPathForLocation(p.x, p.y);
            if (path == null || path.getLastPathComponent() == getModel().getRoot()
                || ((Authorable) path.getLastPathComponent()).getAuthoringParent() == null) {
                return;
            }
            Authorable node = (Authorable) path.getLastPathComponent();
            Object dragged = node;
            Transferable transferable;
            Selection s = m_holder.getSelection();
            if (s instanceof CompoundSelection && s.containsSelectedObject(node)) {
                List models = new ArrayList();
                ArrayList nodes = new ArrayList();
                for (int i = 0; i < s.getSelectionCount(); i++) {
                    Authorable a = (Authorable) s.getSelectedObject(i);
                    models.add(a.getDataModel());
                    nodes.add(a);
                }
                transferable = new CompoundTransferable(models);
                dragged = nodes;
            } else {
                transferable = node.getTransferable();
            }
            m_holder.setDraggedComponent(dragged);
            try {
                e.startDrag(e.getDragAction() == DnDConstants.ACTION_COPY ? DragSource.DefaultCopyDrop
                    : DragSource.DefaultMoveDrop, node.getDragImage(), new Point(0, 0), transferable, this);
                UserInformationDisplay.getUserInformationDisplay().displayStatus(ResourceManager.getString("App.status.dragBegin"));
            } catch (java.awt.dnd.InvalidDnDOperationException ex) {
                m_holder.setDraggedComponent(null);
            }
        }

        public void dragDropEnd(DragSourceDropEvent e) {
            Object o = m_holder.getDraggedComponent();
            m_holder.setDraggedComponent(null);
            if (!e.getDropSuccess() || e.getDropAction() != DnDConstants.ACTION_MOVE || o == null) {
                return;
            }
            Selection old;
            if (o instanceof ArrayList) {
                old = new CompoundSelection();
                for (Iterator i = ((ArrayList) o).iterator(); i.hasNext();) {
                    ((CompoundSelection) old).addSelection(new DocumentSelection(i.next()));
                }
            } else {
                old = new DocumentSelection(o);
            }
            old.cut();
            m_holder.refreshBySelection();
            m_holder.postEdit(new CutEdit(old), ApplicationState.POST_EDIT_START_IF_NECESSARY_AND_END);
        }
    }

    /**
     * Works out where a drop at the given row goes: before the row (top half) or after it, in
     * the row's container; into the row when it is itself a container that takes the items; or
     * after the nearest ancestor whose container takes them.
     */
    private Object[] dropPlace(Point p, List flavors) {
        TreePath path = getClosestPathForLocation(p.x, p.y);
        if (path == null) {
            return null;
        }
        Authorable node = (Authorable) path.getLastPathComponent();
        Rectangle r = getPathBounds(path);
        boolean top = r != null && p.y < r.y + r.height / 2;
        AuthoringContainer parent = node.getAuthoringParent();
        if (node != getModel().getRoot() && canDrop(parent, flavors)) {
            return new Object[] {node, Boolean.valueOf(top), parent, Integer.valueOf(parent.getIndexOfChild(node) + (top ? 0 : 1))};
        }
        if (node instanceof AuthoringContainer && canDrop((AuthoringContainer) node, flavors)) {
            return new Object[] {node, Boolean.FALSE, node, Integer.valueOf(0)};
        }
        for (Authorable a = parent; a != null && a != getModel().getRoot(); a = a.getAuthoringParent()) {
            AuthoringContainer c = a.getAuthoringParent();
            if (canDrop(c, flavors)) {
                return new Object[] {node, Boolean.FALSE, c, Integer.valueOf(c.getIndexOfChild(a) + 1)};
            }
        }
        return null;
    }

    private boolean canDrop(AuthoringContainer parent, List flavors) {
        if (parent == null || flavors.isEmpty()) {
            return false;
        }
        for (int i = 0; i < flavors.size(); i++) {
            DataFlavor f = (DataFlavor) flavors.get(i);
            if (f.getHumanPresentableName().equals(CompoundTransferable.FLAVORS[0].getHumanPresentableName())
                || parent.canDrop(f)) {
                return true;
            }
        }
        return false;
    }

    private void setDropFeedback(Object node, boolean top) {
        if (node != m_dropTarget || top != m_dropTargetInTopHalf) {
            m_dropTarget = node;
            m_dropTargetInTopHalf = top;
            repaint();
        }
    }

    private class TreeDropListener extends DropTargetAdapter {
        public void dragEnter(DropTargetDragEvent e) {
            dragOver(e);
        }

        public void dragOver(DropTargetDragEvent e) {
            Object[] place = dropPlace(e.getLocation(), e.getCurrentDataFlavorsAsList());
            if (place == null) {
                setDropFeedback(null, false);
                e.rejectDrag();
            } else {
                setDropFeedback(place[0], ((Boolean) place[1]).booleanValue());
                e.acceptDrag(e.getDropAction());
            }
        }

        public void dropActionChanged(DropTargetDragEvent e) {
            dragOver(e);
        }

        public void dragExit(DropTargetEvent e) {
            setDropFeedback(null, false);
        }

        public void drop(DropTargetDropEvent e) {
            Object[] place = dropPlace(e.getLocation(), e.getCurrentDataFlavorsAsList());
            setDropFeedback(null, false);
            if (place == null) {
                e.rejectDrop();
                return;
            }
            try {
                e.acceptDrop(e.getDropAction());
                AuthoringContainer parent = (AuthoringContainer) place[2];
                javax.swing.undo.UndoableEdit edit = parent.tryDrop(e.getTransferable(), ((Integer) place[3]).intValue());
                if (edit == null) {
                    e.dropComplete(false);
                    UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.status.dragInvalidDropError"));
                } else {
                    // A move inside this tree stays one undo step: the drag's end adds the cut of
                    // the originals to the group and closes it.
                    boolean move = m_holder.getDraggedComponent() != null && e.getDropAction() == DnDConstants.ACTION_MOVE;
                    m_holder.postEdit(edit, move ? ApplicationState.POST_EDIT_START : ApplicationState.POST_EDIT_START_THEN_STOP_LATER);
                    e.dropComplete(true);
                }
            } catch (Exception ex) {
                e.dropComplete(false);
                m_logger.log(Level.WARNING, ResourceManager.getString("App.status.dragError"), ex);
                UserInformationDisplay.getUserInformationDisplay().displayWarning(ResourceManager.getString("App.status.dragError"));
            }
        }
    }
}
