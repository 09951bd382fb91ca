/*
 * A two-level tree model: a private root string, a category list, and a parallel list in which
 * m_components.get(i) holds the children of m_categories.get(i). Subclasses fill both lists in
 * their constructors, and the lookup methods below find a category's children through its index in
 * m_categories. Parents are sorted into three cases: the root (matched by identity), a
 * ComponentProxy (a leaf), or else a category.
 */
package com.ti.eps.cat.app.componentPalette;

import com.ti.eps.awt.outlookTree.OutlookTreeModel;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * ComponentPaletteTreeModel describes methods used to obtain information about a palette item
 */
public abstract class ComponentPaletteTreeModel extends OutlookTreeModel {

	protected Vector m_treeModelListeners = new Vector();
    /**
     * Created with new String so the == tests on the root match only this object, never another
     * "ROOT" string.
     */
    protected String m_root = new String("ROOT");

	/**
	 * Must stay the same length and order as m_components; adding a category without its list
	 * breaks every child lookup.
	 */
	protected ArrayList m_categories = new ArrayList();
	protected ArrayList m_components = new ArrayList();

    public Object getChild(Object parent, int index){
        if(parent instanceof ComponentProxy)
            return null;
        else if(parent == m_root)
            return m_categories.get(index);
        else{
            // The category is found with indexOf, which uses equals; a parent not in m_categories
            // gives -1, and get(-1) throws IndexOutOfBoundsException.
            ArrayList al = (ArrayList)m_components.get(m_categories.indexOf(parent));
            return al.get(index);
        }
    }

    public int getIndexOfChild(Object parent, Object child){
        // A component proxy has no children, so 0 is returned whatever the child.
        if(parent instanceof ComponentProxy)
            return 0;
        else if(parent == m_root)
            return m_categories.indexOf(child);
        else{
            ArrayList al = (ArrayList)m_components.get(m_categories.indexOf(parent));
            return al.indexOf(child);
        }
    }

    public int getChildCount(Object parent){
        if(parent == m_root)
            return m_categories.size();
        else if(parent instanceof ComponentProxy)
            return 0;
        else{
            ArrayList al = (ArrayList)m_components.get(m_categories.indexOf(parent));
            return al.size();
        }
    }

    public boolean isLeaf(Object node){
        // Only ComponentProxy nodes are leaves, so a category with no components still shows as a
        // folder.
        if(node instanceof ComponentProxy)
            return true;
        else
            return false;
    }

    public void valueForPathChanged(TreePath path, Object newValue){
        // Edits are only logged at FINER; the model is not changed.
        Logger.getLogger(getClass().getName()).finer("*** valueForPathChanged : "
                                         + path + " --> " + newValue);
    }

    public Object getRoot(){
        return m_root;
    }

   public void addTreeModelListener(TreeModelListener l) {
       m_treeModelListeners.addElement(l);
   }

   public void removeTreeModelListener(TreeModelListener l) {
       m_treeModelListeners.removeElement(l);
   }

}
