/*
 * Event describing a change to an authorable object: the source, a destination object, an integer
 * change kind and optional extra data.
 */
package com.ti.eps.cat.app.authorable;

import java.util.EventObject;

public class AuthorableChangeEvent extends EventObject {

    /**
     * The kind defaults to 0 here; the kinds below are 1 through 7.
     */
    public static final int UNSPECIFIED_CHANGE = 0;

    public static final int PARENT_CHANGE = 1;
    public static final int NAME_CHANGE = 2;
    public static final int MODEL_CHANGE = 3;
    public static final int CATEGORY_CHANGE = 4;
    public static final int ITEM_TYPE_CHANGE = 5;
    public static final int ITEM_INSERTED = 6;
    public static final int ITEM_REMOVED = 7;

    protected Object m_dest;

    protected int m_type;

    protected Object m_extraInfo;

    public AuthorableChangeEvent(Object source, Object dest, int type, Object extraInfo) {
        // Delegates first and then sets the extra data; the three-argument form leaves the extra
        // data null.
        this(source, dest, type);
        m_extraInfo = extraInfo;
    }

    public AuthorableChangeEvent(Object source, Object dest, int type) {
        super(source);
        m_dest = dest;
        // The type is stored unchecked, so values outside the constants are kept as given.
        m_type = type;
    }

    public Object getDest() {
        return m_dest;
    }

    public int getType() {
        return m_type;
    }

    public Object getExtraInfo() {
        return m_extraInfo;
    }
}
