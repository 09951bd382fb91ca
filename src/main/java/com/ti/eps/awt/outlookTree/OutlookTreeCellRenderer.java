package com.ti.eps.awt.outlookTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the categories of an OutlookTree as buttons and the items as labels. Items under the
 * mouse get m_overBorder, the others m_notOverBorder; subclasses choose which applies.
 */
public class OutlookTreeCellRenderer extends DefaultTreeCellRenderer {

    protected JLabel label = new JLabel();

    protected JButton button = new JButton();

    protected Border m_overBorder = BorderFactory.createLineBorder(Color.GRAY);

    protected Border m_notOverBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    public OutlookTreeCellRenderer() {
        button.setLayout(new BorderLayout());
        label.setOpaque(false);
        label.setBorder(m_notOverBorder);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        String text = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
        if (leaf) {
            label.setFont(tree.getFont());
            label.setText(text);
            return label;
        }
        button.setFont(tree.getFont());
        button.setText(text);
        return button;
    }
}
