package com.ti.eps.awt.toolbarCustomizer;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.awt.resourceManager.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel to choose the buttons of a toolbar: the buttons still available on the left, the
 * chosen ones in toolbar order on the right, buttons to add, remove and move them, and combo
 * boxes for the text option (0 no text, 1 right, 2 left, 3 top, 4 bottom) and the icon option
 * (0 large, 1 small, 2 none). Its strings come from the bundle
 * com.ti.eps.awt.toolbarCustomizer.toolbarCustomizer.
 */
public class ToolbarCustomizer extends JPanel {

    private static final ResourceManager RM = new DefaultResourceManager(
            ResourceBundle.getBundle("com.ti.eps.awt.toolbarCustomizer.toolbarCustomizer",
                    Locale.getDefault()), null);

    private ToolbarCustomizerModel m_model;

    private final JList m_available = new JList();

    private final JList m_selected = new JList();

    private final JComboBox m_textOption = new JComboBox();

    private final JComboBox m_iconOption = new JComboBox();

    public ToolbarCustomizer(ToolbarCustomizerModel model) {
        super(new BorderLayout(8, 8));
        for (int i = 0; i <= 4; i++) {
            m_textOption.addItem(RM.getString("ToolbarCustomizer.textOption" + i));
        }
        for (int i = 0; i <= 2; i++) {
            m_iconOption.addItem(RM.getString("ToolbarCustomizer.iconOption" + i));
        }
        DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                setIcon(((ToolbarItemSettings) value).getSmallIcon());
                return this;
            }
        };
        m_available.setCellRenderer(renderer);
        m_selected.setCellRenderer(renderer);

        JButton add = RM.createButton("ToolbarCustomizer.add");
        JButton remove = RM.createButton("ToolbarCustomizer.remove");
        JButton up = RM.createButton("ToolbarCustomizer.up");
        JButton down = RM.createButton("ToolbarCustomizer.down");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int from = m_available.getSelectedIndex();
                if (from >= 0) {
                    int to = m_selected.getSelectedIndex() + 1;
                    m_model.insertSelected(to == 0 ? m_model.getSelected().size() : to,
                            (ToolbarItemSettings) m_available.getSelectedValue());
                    refresh();
                }
            }
        });
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int i = m_selected.getSelectedIndex();
                if (i >= 0) {
                    m_model.removeSelected(i);
                    refresh();
                }
            }
        });
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(-1);
            }
        });
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(1);
            }
        });
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        buttons.add(add);
        buttons.add(remove);
        buttons.add(up);
        buttons.add(down);
        JPanel middle = new JPanel();
        middle.setLayout(new BoxLayout(middle, BoxLayout.Y_AXIS));
        middle.add(Box.createVerticalGlue());
        middle.add(buttons);
        middle.add(Box.createVerticalGlue());

        JPanel lists = new JPanel(new BorderLayout(8, 0));
        lists.add(listPanel("ToolbarCustomizer.available", m_available), BorderLayout.WEST);
        lists.add(middle, BorderLayout.CENTER);
        lists.add(listPanel("ToolbarCustomizer.selected", m_selected), BorderLayout.EAST);
        add(lists, BorderLayout.CENTER);

        JPanel options = new JPanel(new GridLayout(2, 2, 8, 4));
        options.add(labelFor("ToolbarCustomizer.textOptions", m_textOption));
        options.add(m_textOption);
        options.add(labelFor("ToolbarCustomizer.iconOptions", m_iconOption));
        options.add(m_iconOption);
        add(options, BorderLayout.SOUTH);
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        setModel(model);
    }

    private static JLabel labelFor(String baseKey, Component c) {
        JLabel label = RM.createLabel(baseKey);
        label.setLabelFor(c);
        return label;
    }

    private static JPanel listPanel(String baseKey, JList list) {
        JPanel p = new JPanel(new BorderLayout(0, 4));
        p.add(labelFor(baseKey, list), BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(180, 220));
        p.add(scroll, BorderLayout.CENTER);
        return p;
    }

    private void move(int step) {
        int i = m_selected.getSelectedIndex();
        int to = i + step;
        if (i >= 0 && to >= 0 && to < m_model.getSelected().size()) {
            m_model.insertSelected(to, m_model.removeSelected(i));
            refresh();
            m_selected.setSelectedIndex(to);
        }
    }

    private void refresh() {
        List available = m_model.getAvailable();
        m_available.setListData(available.toArray());
        m_selected.setListData(m_model.getSelected().toArray());
    }

    public void setModel(ToolbarCustomizerModel model) {
        m_model = model;
        m_textOption.setSelectedIndex(model.getTextOptions());
        m_iconOption.setSelectedIndex(model.getIconOptions());
        refresh();
    }

    /** The model, with the options chosen in the combo boxes. */
    public ToolbarCustomizerModel getModel() {
        m_model.setTextOptions(getTextOption());
        m_model.setIconOptions(getIconOption());
        return m_model;
    }

    public int getTextOption() {
        return m_textOption.getSelectedIndex();
    }

    public int getIconOption() {
        return m_iconOption.getSelectedIndex();
    }
}
