package com.ti.eps.awt.extendedToolBarPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.JPanel;

/**
 * A panel that shows several toolbars side by side in one row. The component added with the
 * constraint MORE_TOOL_BUTTON is the "more toolbars" button: it is shown at the right end only
 * when not all toolbars fit, and the toolbars that do not fit are hidden.
 */
public class ExtendedToolBarPanel extends JPanel {

    public static final String MORE_TOOL_BUTTON = "MORE_TOOL_BUTTON";

    public ExtendedToolBarPanel() {
        setLayout(new ToolBarRowLayout());
    }

    private static class ToolBarRowLayout implements LayoutManager2 {

        private Component m_more;

        public void addLayoutComponent(Component comp, Object constraints) {
            if (MORE_TOOL_BUTTON.equals(constraints)) {
                m_more = comp;
            }
        }

        public void addLayoutComponent(String name, Component comp) {
            addLayoutComponent(comp, name);
        }

        public void removeLayoutComponent(Component comp) {
            if (comp == m_more) {
                m_more = null;
            }
        }

        /** The toolbars in a row, at their preferred sizes; the more button is not counted. */
        public Dimension preferredLayoutSize(Container parent) {
            Insets in = parent.getInsets();
            Dimension d = new Dimension(0, 0);
            Component[] cs = parent.getComponents();
            for (int i = 0; i < cs.length; i++) {
                Dimension p = cs[i].getPreferredSize();
                if (cs[i] != m_more) {
                    d.width += p.width;
                }
                d.height = Math.max(d.height, p.height);
            }
            d.width += in.left + in.right;
            d.height += in.top + in.bottom;
            return d;
        }

        public Dimension minimumLayoutSize(Container parent) {
            Insets in = parent.getInsets();
            int h = preferredLayoutSize(parent).height;
            int w = m_more == null ? 0 : m_more.getPreferredSize().width;
            return new Dimension(w + in.left + in.right, h);
        }

        public Dimension maximumLayoutSize(Container parent) {
            return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        public void layoutContainer(Container parent) {
            Insets in = parent.getInsets();
            int right = parent.getWidth() - in.right;
            int h = parent.getHeight() - in.top - in.bottom;
            boolean fits = preferredLayoutSize(parent).width <= parent.getWidth();
            if (m_more != null && !fits) {
                right -= m_more.getPreferredSize().width;
                m_more.setBounds(right, in.top, m_more.getPreferredSize().width, h);
            }
            if (m_more != null) {
                m_more.setVisible(!fits);
            }
            int x = in.left;
            Component[] cs = parent.getComponents();
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == m_more) {
                    continue;
                }
                int w = cs[i].getPreferredSize().width;
                cs[i].setVisible(x + w <= right);
                cs[i].setBounds(x, in.top, w, h);
                x += w;
            }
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
}
