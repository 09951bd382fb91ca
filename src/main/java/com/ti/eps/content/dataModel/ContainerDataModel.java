package com.ti.eps.content.dataModel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A data model that holds an ordered list of child models: a document holds stacks, a stack
 * cards and a card components.
 */
public abstract class ContainerDataModel extends DataModel {

    private static final long serialVersionUID = 1L;

    private ArrayList m_children = new ArrayList();

    /** Iterates the children in order. */
    public Iterator getChildIterator() {
        return m_children.iterator();
    }

    public DataModel getChild(int index) {
        return (DataModel) m_children.get(index);
    }

    public int getChildCount() {
        return m_children.size();
    }

    /** Appends the child itself (no copy) and makes this model its parent. */
    public void addChild(DataModel child) {
        m_children.add(child);
        child.m_parent = this;
    }

    public void removeAllChildren() {
        m_children.clear();
    }

    /** Puts newChild in oldChild's place; nothing happens when oldChild is not a child. */
    protected void replaceChildModel(DataModel oldChild, DataModel newChild) {
        for (int i = 0; i < m_children.size(); i++) {
            if (m_children.get(i) == oldChild) {
                m_children.set(i, newChild);
                newChild.m_parent = this;
                return;
            }
        }
    }

    public int getTotalNumberItems() {
        int n = 0;
        for (Iterator it = getChildIterator(); it.hasNext();)
            n += ((DataModel) it.next()).getTotalNumberItems();
        return n;
    }

    public Object clone() throws CloneNotSupportedException {
        ContainerDataModel c = (ContainerDataModel) super.clone();
        c.m_children = new ArrayList(m_children.size());
        for (Iterator it = getChildIterator(); it.hasNext();)
            c.addChild((DataModel) ((DataModel) it.next()).clone());
        return c;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && m_children.equals(((ContainerDataModel) obj).m_children);
    }

    public int hashCode() {
        return super.hashCode() * 31 + m_children.size();
    }
}
