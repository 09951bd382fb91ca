package com.ti.eps.awt.buttons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A split button. The main part runs the current action and shows its icon (the action value
 * named by setIconString, e.g. "SmallIcon"); the drop button on its right opens a menu of all
 * actions added with addItem. Choosing one from the menu runs it and makes it the current action.
 */
public class ComboButton extends JButton {

    private final JButton m_dropButton;

    private final JPopupMenu m_menu = new JPopupMenu();

    private String m_iconString = Action.SMALL_ICON;

    private Action m_current;

    public ComboButton(String dropButtonText) {
        m_dropButton = new JButton(dropButtonText, new ArrowIcon());
        m_dropButton.setHorizontalTextPosition(LEFT);
        m_dropButton.setMargin(new Insets(0, 1, 0, 1));
        m_dropButton.setFocusable(false);
        setFocusable(false);
        setLayout(null);
        add(m_dropButton);
        m_dropButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_menu.show(ComboButton.this, 0, getHeight());
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_current != null) {
                    m_current.actionPerformed(e);
                }
            }
        });
    }

    public JButton getDropButton() {
        return m_dropButton;
    }

    /** Names the action value that holds the icon shown on the main part. */
    public void setIconString(String actionIconKey) {
        m_iconString = actionIconKey;
        showCurrent();
    }

    /** Adds an action to the menu; the first one added becomes the current action. */
    public void addItem(final Action a) {
        JMenuItem item = m_menu.add(a);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_current = a;
                showCurrent();
            }
        });
        if (m_current == null) {
            m_current = a;
            showCurrent();
        }
    }

    private void showCurrent() {
        if (m_current != null) {
            setIcon((Icon) m_current.getValue(m_iconString));
            setToolTipText((String) m_current.getValue(Action.SHORT_DESCRIPTION));
            setEnabled(m_current.isEnabled());
        }
    }

    /** Leaves room on the right for the drop button. */
    public Insets getInsets() {
        Insets in = (Insets) super.getInsets().clone();
        if (m_dropButton != null) {
            in.right += m_dropButton.getPreferredSize().width;
        }
        return in;
    }

    public void doLayout() {
        Dimension d = m_dropButton.getPreferredSize();
        m_dropButton.setBounds(getWidth() - d.width, 0, d.width, getHeight());
    }

    /** A small downward triangle. */
    private static class ArrowIcon implements Icon {

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
            for (int i = 0; i < 3; i++) {
                g.drawLine(x + i, y + 2 + i, x + 6 - i, y + 2 + i);
            }
        }

        public int getIconWidth() {
            return 7;
        }

        public int getIconHeight() {
            return 7;
        }
    }
}
