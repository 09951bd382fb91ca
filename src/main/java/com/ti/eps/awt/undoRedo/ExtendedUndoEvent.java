package com.ti.eps.awt.undoRedo;

import java.util.EventObject;

/**
 * Tells an ExtendedUndoListener that its source starts (ignore = true) or ends (ignore = false) a
 * programmatic change whose edits must not be recorded.
 */
public class ExtendedUndoEvent extends EventObject {

    private boolean m_ignore;

    public ExtendedUndoEvent(Object source) {
        this(source, false);
    }

    public ExtendedUndoEvent(Object source, boolean ignore) {
        super(source);
        m_ignore = ignore;
    }

    public void setIgnore(boolean ignore) {
        m_ignore = ignore;
    }

    public boolean isIgnore() {
        return m_ignore;
    }
}
