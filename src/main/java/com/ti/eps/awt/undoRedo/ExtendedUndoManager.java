package com.ti.eps.awt.undoRedo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * An undo manager that knows when the edits it is told about are not the user's: while it undoes
 * or redoes (m_isDoingUndoRedo), and while a source runs a programmatic change that it announced
 * through ignoreStateChanged (m_isDoingProgramaticOperation). Such edits are dropped.
 */
public class ExtendedUndoManager extends UndoManager implements ExtendedUndoListener {

    protected boolean m_isDoingUndoRedo = false;

    protected boolean m_isDoingProgramaticOperation = false;

    public synchronized void undo() throws CannotUndoException {
        m_isDoingUndoRedo = true;
        try {
            super.undo();
        } finally {
            m_isDoingUndoRedo = false;
        }
    }

    public synchronized void redo() throws CannotRedoException {
        m_isDoingUndoRedo = true;
        try {
            super.redo();
        } finally {
            m_isDoingUndoRedo = false;
        }
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        if (!m_isDoingUndoRedo && !m_isDoingProgramaticOperation) {
            super.undoableEditHappened(e);
        }
    }

    public void ignoreStateChanged(ExtendedUndoEvent e) {
        m_isDoingProgramaticOperation = e.isIgnore();
    }
}
