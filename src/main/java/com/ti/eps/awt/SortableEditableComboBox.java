package com.ti.eps.awt;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * An editable combo box that keeps its entries sorted alphabetically. Every value selected or
 * typed in is added to the entries; the default value is always one of them. When more than
 * maxItems entries would be kept, the oldest other entry is dropped.
 */
public class SortableEditableComboBox extends JComboBox {

    private final String m_defaultValue;

    private final int m_maxItems;

    /** the entries, most recently added last */
    private final Vector<String> m_entries = new Vector<String>();

    public SortableEditableComboBox(String defaultValue, int maxItems) {
        super(new DefaultComboBoxModel());
        m_defaultValue = defaultValue;
        m_maxItems = maxItems;
        setEditable(true);
        setList(new Vector());
    }

    public Object getDefaultValue() {
        return m_defaultValue;
    }

    /** Replaces the entries with the given strings (and the default value). */
    public void setList(Vector list) {
        Object selected = getSelectedItem();
        m_entries.clear();
        for (Object o : list) {
            add(o.toString());
        }
        add(m_defaultValue);
        update(selected);
    }

    /** Adds a string to the entries. */
    public void addToList(String value) {
        add(value);
        update(getSelectedItem());
    }

    /** The entries, sorted. */
    public Vector getList() {
        Vector<String> sorted = new Vector<String>(m_entries);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        return sorted;
    }

    /** The selected or typed-in value, trimmed. */
    public String getSelectedValue() {
        Object item = isEditable() ? getEditor().getItem() : getSelectedItem();
        return item == null ? "" : item.toString().trim();
    }

    public void setSelectedItem(Object item) {
        if (m_entries != null && item != null && item.toString().trim().length() > 0
                && !m_entries.contains(item.toString().trim())) {
            add(item.toString().trim());
            update(null);
        }
        super.setSelectedItem(item);
    }

    private void add(String value) {
        if (value.length() == 0 || m_entries.contains(value)) {
            return;
        }
        m_entries.add(value);
        for (int i = 0; m_entries.size() > m_maxItems && i < m_entries.size(); i++) {
            String old = m_entries.get(i);
            if (!old.equals(m_defaultValue) && !old.equals(value)) {
                m_entries.remove(i--);
            }
        }
    }

    /** Refills the model from the entries, keeping the given selection. */
    private void update(Object selected) {
        DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
        model.removeAllElements();
        List sorted = getList();
        for (Object o : sorted) {
            model.addElement(o);
        }
        if (selected != null) {
            model.setSelectedItem(selected);
        }
    }
}
