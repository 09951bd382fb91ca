package com.ti.eps.awt.outlookTree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * A tree shown like an Outlook bar: the root is hidden, its children are category buttons that
 * open or close with one click, and the items below them are plain rows.
 */
public class OutlookTree extends JTree {

    public OutlookTree(TreeModel model) {
        super(model);
        setupTree();
    }

    /** Sets up the look; subclasses that override it call super.setupTree() first. */
    protected void setupTree() {
        setRootVisible(false);
        setShowsRootHandles(false);
        setToggleClickCount(1);
        putClientProperty("JTree.lineStyle", "None");
        setCellRenderer(new OutlookTreeCellRenderer());
    }
}
