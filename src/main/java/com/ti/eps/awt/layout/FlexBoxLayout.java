package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * Lays the children out one after the other along an axis (SwingConstants.HORIZONTAL or
 * VERTICAL), each filling the container across the axis. Along the axis each child's length
 * comes from its FlexBoxLayoutConstraint: between minimum and preferred the children shrink in
 * proportion to (preferred - minimum); beyond the sum of the preferred lengths the extra room is
 * shared in proportion to preferred. A child added without a constraint uses its preferred size
 * for both.
 */
public class FlexBoxLayout implements LayoutManager2 {

    private final boolean m_vertical;

    private final Map<Component, FlexBoxLayoutConstraint> m_constraints =
            new HashMap<Component, FlexBoxLayoutConstraint>();

    public FlexBoxLayout(Container target, int axis) {
        m_vertical = axis == SwingConstants.VERTICAL;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof FlexBoxLayoutConstraint) {
            m_constraints.put(comp, (FlexBoxLayoutConstraint) constraints);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        m_constraints.remove(comp);
    }

    private FlexBoxLayoutConstraint constraintOf(Component c) {
        FlexBoxLayoutConstraint fc = m_constraints.get(c);
        if (fc == null) {
            Dimension p = c.getPreferredSize();
            int len = m_vertical ? p.height : p.width;
            fc = new FlexBoxLayoutConstraint(len, len);
        }
        return fc;
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int along = 0;
        int across = 0;
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length; i++) {
            FlexBoxLayoutConstraint fc = constraintOf(cs[i]);
            Dimension d = preferred ? cs[i].getPreferredSize() : cs[i].getMinimumSize();
            along += preferred ? fc.getPreferred() : fc.getMinimum();
            across = Math.max(across, m_vertical ? d.width : d.height);
        }
        return m_vertical
                ? new Dimension(across + in.left + in.right, along + in.top + in.bottom)
                : new Dimension(along + in.left + in.right, across + in.top + in.bottom);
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
        int space = m_vertical ? parent.getHeight() - in.top - in.bottom
                : parent.getWidth() - in.left - in.right;
        int across = m_vertical ? parent.getWidth() - in.left - in.right
                : parent.getHeight() - in.top - in.bottom;
        Component[] cs = parent.getComponents();
        int sumMin = 0;
        int sumPref = 0;
        for (int i = 0; i < cs.length; i++) {
            sumMin += constraintOf(cs[i]).getMinimum();
            sumPref += constraintOf(cs[i]).getPreferred();
        }
        int pos = m_vertical ? in.top : in.left;
        for (int i = 0; i < cs.length; i++) {
            FlexBoxLayoutConstraint fc = constraintOf(cs[i]);
            int len;
            if (space >= sumPref) {
                len = sumPref == 0 ? 0 : (int) ((long) fc.getPreferred() * space / sumPref);
            } else if (space > sumMin) {
                int flex = sumPref - sumMin;
                len = fc.getMinimum()
                        + (int) ((long) (fc.getPreferred() - fc.getMinimum()) * (space - sumMin) / flex);
            } else {
                len = fc.getMinimum();
            }
            if (i == cs.length - 1 && space >= sumMin) {
                len = Math.max(len, (m_vertical ? in.top : in.left) + space - pos);
            }
            if (m_vertical) {
                cs[i].setBounds(in.left, pos, across, len);
            } else {
                cs[i].setBounds(pos, in.top, len, across);
            }
            pos += len;
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
