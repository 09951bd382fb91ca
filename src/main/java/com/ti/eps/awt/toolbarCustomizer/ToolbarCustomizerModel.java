package com.ti.eps.awt.toolbarCustomizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The buttons a toolbar may hold, the ones chosen for it in order, and the text and icon
 * options. The separator may be chosen any number of times, every other button once.
 */
public class ToolbarCustomizerModel {

    private final List<ToolbarItemSettings> m_elements = new ArrayList<ToolbarItemSettings>();

    private final List<ToolbarItemSettings> m_selected = new ArrayList<ToolbarItemSettings>();

    private ToolbarItemSettings m_separator;

    private int m_textOptions;

    private int m_iconOptions;

    /** Adds a button that may be chosen. */
    public void addElement(ToolbarItemSettings item) {
        m_elements.add(item);
    }

    public void setSeparatorButton(ToolbarItemSettings separator) {
        m_separator = separator;
    }

    public void setTextOptions(int textOptions) {
        m_textOptions = textOptions;
    }

    public int getTextOptions() {
        return m_textOptions;
    }

    public void setIconOptions(int iconOptions) {
        m_iconOptions = iconOptions;
    }

    public int getIconOptions() {
        return m_iconOptions;
    }

    /**
     * Appends the button with the given id to the chosen ones. An unknown id, or a button other
     * than the separator that is already chosen, is ignored.
     */
    public void setToolbarButtonSelected(String id) {
        if (m_separator != null && m_separator.getID().equals(id)) {
            m_selected.add(m_separator);
            return;
        }
        for (ToolbarItemSettings item : m_elements) {
            if (item.getID().equals(id) && !m_selected.contains(item)) {
                m_selected.add(item);
                return;
            }
        }
    }

    /** The chosen buttons, in toolbar order. */
    public Iterator selectedIterator() {
        return m_selected.iterator();
    }

    /** The buttons that can still be chosen, the separator first. */
    public List<ToolbarItemSettings> getAvailable() {
        List<ToolbarItemSettings> available = new ArrayList<ToolbarItemSettings>();
        if (m_separator != null) {
            available.add(m_separator);
        }
        for (ToolbarItemSettings item : m_elements) {
            if (!m_selected.contains(item)) {
                available.add(item);
            }
        }
        return available;
    }

    /** The chosen buttons, in toolbar order. */
    public List<ToolbarItemSettings> getSelected() {
        return new ArrayList<ToolbarItemSettings>(m_selected);
    }

    /** Inserts a button among the chosen ones at the given position. */
    public void insertSelected(int index, ToolbarItemSettings item) {
        if (item == m_separator || !m_selected.contains(item)) {
            m_selected.add(index, item);
        }
    }

    /** Takes the button at the given position out of the chosen ones. */
    public ToolbarItemSettings removeSelected(int index) {
        return m_selected.remove(index);
    }
}
