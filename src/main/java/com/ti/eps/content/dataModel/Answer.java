package com.ti.eps.content.dataModel;

import java.io.Serializable;
import java.util.Objects;

/** An answer of an item: its letter id ("A", "B", ...) and its text. */
public class Answer implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String m_id = "";
    private String m_text = "";

    public Answer() {
    }

    public Answer(String text) {
        setText(text);
    }

    public String getID() { return m_id; }
    public void setID(String id) { m_id = DataModel.str(id); }
    public String getText() { return m_text; }
    public void setText(String t) { m_text = DataModel.str(t); }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || obj.getClass() != getClass())
            return false;
        Answer a = (Answer) obj;
        return m_id.equals(a.m_id) && m_text.equals(a.m_text);
    }

    public int hashCode() {
        return Objects.hash(m_id, m_text);
    }

    public String toString() {
        return m_text;
    }
}
