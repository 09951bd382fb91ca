package com.ti.eps.cat.app.documentTree;

import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthorableChangeEvent;
import com.ti.eps.cat.app.authorable.AuthorableChangeListener;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.authorable.AuthoringContainer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The outline of a document as a tree: the root (a document or a stack), its sections (cards) and
 * their items. The nodes are the Authorables themselves. The model listens to every node, so
 * items that are inserted, removed or renamed show up in the tree at once.
 */
public class DocumentTreeModel implements TreeModel {

    private Authorable m_root;
    private EventListenerList m_listeners = new EventListenerList();
    /** Each container's children as the tree last heard of them, which the tree reads. */
    private Map m_shown = new IdentityHashMap();
    private AuthorableChangeListener m_changeListener = new AuthorableChangeListener() {
        public void authorableValueChanged(AuthorableChangeEvent evt) {
            nodeChanged(evt);
        }
    };

    public DocumentTreeModel(Authorable root) {
        m_root = root;
        listenTo(root);
    }

    public Object getRoot() {
        return m_root;
    }

    public Object getChild(Object parent, int index) {
        return ((List) m_shown.get(parent)).get(index);
    }

    public int getChildCount(Object parent) {
        return (parent instanceof AuthoringContainer) ? ((List) m_shown.get(parent)).size() : 0;
    }

    public boolean isLeaf(Object node) {
        return !(node instanceof AuthoringContainer);
    }

    public int getIndexOfChild(Object parent, Object child) {
        if (parent instanceof AuthoringContainer) {
            return ((List) m_shown.get(parent)).indexOf(child);
        }
        return -1;
    }

    /**
     * A title edited in the tree becomes the node's name, set by the user.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        Authorable a = (Authorable) path.getLastPathComponent();
        a.setName(String.valueOf(newValue), true);
    }

    /**
     * Removes the node from its container; the container tells this model, which tells the tree.
     */
    public void removeNodeFromParent(AuthorableItem node) {
        AuthoringContainer parent = node.getAuthoringParent();
        if (parent != null) {
            parent.removeAuthorable(node);
        }
    }

    /**
     * The path from the root to the node, or null when the node is not under the root.
     */
    public TreePath getPathTo(Object node) {
        List path = new ArrayList();
        Object o = node;
        while (o != null) {
            path.add(0, o);
            if (o == m_root) {
                return new TreePath(path.toArray());
            }
            o = ((Authorable) o).getAuthoringParent();
        }
        return null;
    }

    public void addTreeModelListener(TreeModelListener l) {
        m_listeners.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        m_listeners.remove(TreeModelListener.class, l);
    }

    private void listenTo(Object node) {
        if (!(node instanceof Authorable)) {
            return;
        }
        ((Authorable) node).addAuthorableChangeListener(m_changeListener);
        if (node instanceof AuthoringContainer) {
            AuthoringContainer c = (AuthoringContainer) node;
            remember(c);
            for (int i = 0; i < c.getChildCount(); i++) {
                listenTo(c.getChild(i));
            }
        }
    }

    private void stopListening(Object node) {
        if (!(node instanceof Authorable)) {
            return;
        }
        ((Authorable) node).removeAuthorableChangeListener(m_changeListener);
        List children = (List) m_shown.remove(node);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                stopListening(children.get(i));
            }
        }
    }

    private void remember(AuthoringContainer c) {
        List children = new ArrayList();
        for (int i = 0; i < c.getChildCount(); i++) {
            children.add(c.getChild(i));
        }
        m_shown.put(c, children);
    }

    /**
     * A container renumbers its items before it tells of an insert or a removal, so a change is
     * told at the index that the tree knows, and not at all for an item that it does not know yet.
     */
    private void nodeChanged(AuthorableChangeEvent evt) {
        Object source = evt.getSource();
        if (evt.getType() == AuthorableChangeEvent.ITEM_INSERTED) {
            AuthoringContainer parent = (AuthoringContainer) evt.getDest();
            List inserted = (source instanceof List) ? (List) source : java.util.Collections.singletonList(source);
            int[] indices = new int[inserted.size()];
            for (int i = 0; i < indices.length; i++) {
                listenTo(inserted.get(i));
                indices[i] = parent.getIndexOfChild(inserted.get(i));
            }
            java.util.Arrays.sort(indices);
            remember(parent);
            Object[] children = new Object[indices.length];
            for (int i = 0; i < indices.length; i++) {
                children[i] = parent.getChild(indices[i]);
            }
            fire(2, getPathTo(parent), indices, children);
        }
        else if (evt.getType() == AuthorableChangeEvent.ITEM_REMOVED) {
            AuthoringContainer parent = (AuthoringContainer) evt.getDest();
            int index = ((Integer) evt.getExtraInfo()).intValue();
            remember(parent);
            if (index >= 0) {
                stopListening(source);
                fire(3, getPathTo(parent), new int[] {index}, new Object[] {source});
            }
        }
        else if (source == m_root) {
            fire(1, new TreePath(m_root), null, null);
        }
        else if (source instanceof Authorable) {
            AuthoringContainer parent = ((Authorable) source).getAuthoringParent();
            if (m_shown.get(parent) != null) {
                int index = getIndexOfChild(parent, source);
                if (index >= 0) {
                    fire(1, getPathTo(parent), new int[] {index}, new Object[] {source});
                }
            }
        }
    }

    /**
     * kind: 1 changed, 2 inserted, 3 removed. Events for nodes outside the root's tree are dropped.
     */
    private void fire(int kind, TreePath parentPath, int[] indices, Object[] children) {
        if (parentPath == null) {
            return;
        }
        TreeModelEvent e = new TreeModelEvent(this, parentPath, indices, children);
        Object[] listeners = m_listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                TreeModelListener l = (TreeModelListener) listeners[i + 1];
                if (kind == 1) {
                    l.treeNodesChanged(e);
                } else if (kind == 2) {
                    l.treeNodesInserted(e);
                } else {
                    l.treeNodesRemoved(e);
                }
            }
        }
    }
}
