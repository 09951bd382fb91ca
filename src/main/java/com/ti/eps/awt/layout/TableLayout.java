package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid of rows x cols cells filled row by row in add order, like GridLayout, but each column
 * is as wide as its widest child and each row as high as its highest child. Children are placed
 * at their preferred sizes in the top left of their cells; hgap and vgap separate the columns
 * and rows.
 */
public class TableLayout implements LayoutManager {

    private final int m_rows;

    private final int m_cols;

    private final int m_hgap;

    private final int m_vgap;

    public TableLayout(int rows, int cols, int hgap, int vgap) {
        m_rows = rows;
        m_cols = cols;
        m_hgap = hgap;
        m_vgap = vgap;
    }

    /** Column widths followed by row heights, from the children's preferred sizes. */
    private int[][] measure(Container parent) {
        int[] widths = new int[m_cols];
        int[] heights = new int[m_rows];
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length && i < m_rows * m_cols; i++) {
            Dimension d = cs[i].getPreferredSize();
            widths[i % m_cols] = Math.max(widths[i % m_cols], d.width);
            heights[i / m_cols] = Math.max(heights[i / m_cols], d.height);
        }
        return new int[][] { widths, heights };
    }

    public Dimension preferredLayoutSize(Container parent) {
        int[][] m = measure(parent);
        Insets in = parent.getInsets();
        int w = in.left + in.right + (m_cols - 1) * m_hgap;
        int h = in.top + in.bottom + (m_rows - 1) * m_vgap;
        for (int i = 0; i < m[0].length; i++) {
            w += m[0][i];
        }
        for (int i = 0; i < m[1].length; i++) {
            h += m[1][i];
        }
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        int[][] m = measure(parent);
        Insets in = parent.getInsets();
        Component[] cs = parent.getComponents();
        int y = in.top;
        for (int r = 0; r < m_rows; r++) {
            int x = in.left;
            for (int c = 0; c < m_cols; c++) {
                int i = r * m_cols + c;
                if (i < cs.length) {
                    Dimension d = cs[i].getPreferredSize();
                    cs[i].setBounds(x, y, d.width, d.height);
                }
                x += m[0][c] + m_hgap;
            }
            y += m[1][r] + m_vgap;
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }
}
