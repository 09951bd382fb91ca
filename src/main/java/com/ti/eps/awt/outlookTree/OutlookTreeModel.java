package com.ti.eps.awt.outlookTree;

import javax.swing.tree.TreeModel;

/**
 * The model of an OutlookTree: the root's children are the categories, shown as buttons, and
 * their children are the items. Subclasses supply the TreeModel methods.
 */
public abstract class OutlookTreeModel implements TreeModel {

    public OutlookTreeModel() {
    }
}
