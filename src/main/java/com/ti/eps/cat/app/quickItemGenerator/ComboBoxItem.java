package com.ti.eps.cat.app.quickItemGenerator;

/**
 * An entry of a combo box that can be greyed out. ComboBoxRenderer draws it, and toString gives
 * its label.
 */
public class ComboBoxItem implements ComboBoxCanEnable {
    private String m_label;
    private boolean m_enabled = true;

    public ComboBoxItem(String label) {
        m_label = label;
    }

    public void setEnabled(boolean enable) {
        m_enabled = enable;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public String toString() {
        return m_label;
    }
}
