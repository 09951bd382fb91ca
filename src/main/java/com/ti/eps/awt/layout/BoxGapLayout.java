package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

/**
 * Stacks the visible children along an axis (BoxLayout.X_AXIS or Y_AXIS) at their preferred
 * lengths, with a fixed gap between them and around them: vgap above, below and between the
 * children and hgap on the sides for Y_AXIS, the other way round for X_AXIS. Across the axis each
 * child fills the container, up to its maximum size.
 */
public class BoxGapLayout implements LayoutManager2 {

    private final boolean m_vertical;

    private final int m_hgap;

    private final int m_vgap;

    public BoxGapLayout(Container target, int axis, int hgap, int vgap) {
        m_vertical = axis == BoxLayout.Y_AXIS || axis == BoxLayout.PAGE_AXIS;
        m_hgap = hgap;
        m_vgap = vgap;
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int along = 0;
        int across = 0;
        int n = 0;
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (!cs[i].isVisible()) {
                continue;
            }
            Dimension d = preferred ? cs[i].getPreferredSize() : cs[i].getMinimumSize();
            along += m_vertical ? d.height : d.width;
            across = Math.max(across, m_vertical ? d.width : d.height);
            n++;
        }
        if (m_vertical) {
            return new Dimension(across + 2 * m_hgap + in.left + in.right,
                    along + (n + 1) * m_vgap + in.top + in.bottom);
        }
        return new Dimension(along + (n + 1) * m_hgap + in.left + in.right,
                across + 2 * m_vgap + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int x = in.left + m_hgap;
        int y = in.top + m_vgap;
        int width = parent.getWidth() - in.left - in.right - 2 * m_hgap;
        int height = parent.getHeight() - in.top - in.bottom - 2 * m_vgap;
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (!cs[i].isVisible()) {
                continue;
            }
            Dimension p = cs[i].getPreferredSize();
            Dimension max = cs[i].getMaximumSize();
            if (m_vertical) {
                cs[i].setBounds(x, y, Math.min(width, max.width), p.height);
                y += p.height + m_vgap;
            } else {
                cs[i].setBounds(x, y, p.width, Math.min(height, max.height));
                x += p.width + m_hgap;
            }
        }
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0f;
    }

    public void invalidateLayout(Container target) {
    }
}
