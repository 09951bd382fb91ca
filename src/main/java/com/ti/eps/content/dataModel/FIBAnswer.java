package com.ti.eps.content.dataModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A blank of a fill-in-the-blank question, at a character position of the question text. Setters
 * fire bound property changes under the bean property name.
 */
public abstract class FIBAnswer implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String m_id = "";
    private int m_charPosition;
    private int m_fieldLength;
    private int m_maxChars;
    private transient PropertyChangeSupport m_changes;

    protected FIBAnswer(int charPosition, int fieldLength, int maxChars) {
        m_charPosition = charPosition;
        m_fieldLength = fieldLength;
        m_maxChars = maxChars;
    }

    /** A copy of the common fields of source. */
    protected FIBAnswer(FIBAnswer source) {
        this(source.m_charPosition, source.m_fieldLength, source.m_maxChars);
        m_id = source.m_id;
    }

    public String getID() { return m_id; }
    public void setID(String id) { Object o = m_id; m_id = DataModel.str(id); fire("ID", o, m_id); }
    /** the index in the question text where the blank sits */
    public int getCharPosition() { return m_charPosition; }
    public void setCharPosition(int p) { int o = m_charPosition; m_charPosition = p; fire("charPosition", o, p); }
    /** the width of the blank on the device, 0 = unset */
    public int getFieldLength() { return m_fieldLength; }
    public void setFieldLength(int n) { int o = m_fieldLength; m_fieldLength = n; fire("fieldLength", o, n); }
    /** the longest input accepted */
    public int getMaxChars() { return m_maxChars; }
    public void setMaxChars(int n) { int o = m_maxChars; m_maxChars = n; fire("maxChars", o, n); }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (m_changes == null)
            m_changes = new PropertyChangeSupport(this);
        m_changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (m_changes != null)
            m_changes.removePropertyChangeListener(l);
    }

    protected void fire(String name, Object oldValue, Object newValue) {
        if (m_changes != null)
            m_changes.firePropertyChange(name, oldValue, newValue);
    }

    /** A deep copy without listeners. */
    public Object clone() {
        try {
            FIBAnswer c = (FIBAnswer) super.clone();
            c.m_changes = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || obj.getClass() != getClass())
            return false;
        FIBAnswer a = (FIBAnswer) obj;
        return m_id.equals(a.m_id) && m_charPosition == a.m_charPosition && m_fieldLength == a.m_fieldLength
            && m_maxChars == a.m_maxChars;
    }

    public int hashCode() {
        return m_id.hashCode() * 31 + m_charPosition;
    }
}
