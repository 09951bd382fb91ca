package com.ti.eps.awt.undoRedo;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the handlers that turn a widget's selection changes into undoable edits. Each change
 * from one state to another is posted as an edit that sets the widget back (undo) or forward
 * (redo); changes made by those edits themselves are not posted again.
 */
abstract class UndoableStateHandler {

    private final EventListenerList m_listeners = new EventListenerList();

    private Object m_state;

    private boolean m_restoring = false;

    protected UndoableStateHandler(Object state) {
        m_state = state;
    }

    public void addUndoableEditListener(UndoableEditListener l) {
        m_listeners.add(UndoableEditListener.class, l);
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        m_listeners.remove(UndoableEditListener.class, l);
    }

    /** Puts the widget into the given state. */
    protected abstract void restore(Object state);

    /** Called by the subclass when the widget's state may have changed. */
    protected void stateChanged(Object newState) {
        final Object oldState = m_state;
        if (m_restoring || (oldState == null ? newState == null : oldState.equals(newState))) {
            m_state = newState;
            return;
        }
        m_state = newState;
        final Object redoState = newState;
        UndoableEditEvent e = new UndoableEditEvent(this, new AbstractUndoableEdit() {
            public void undo() {
                super.undo();
                set(oldState);
            }

            public void redo() {
                super.redo();
                set(redoState);
            }
        });
        UndoableEditListener[] ls = m_listeners.getListeners(UndoableEditListener.class);
        for (int i = 0; i < ls.length; i++) {
            ls[i].undoableEditHappened(e);
        }
    }

    private void set(Object state) {
        m_restoring = true;
        try {
            restore(state);
            m_state = state;
        } finally {
            m_restoring = false;
        }
    }
}
