package com.ti.eps.awt.undoRedo;

import javax.swing.event.UndoableEditListener;

/**
 * A component that reports its own undoable edits. Customizers register their undo manager on
 * every child that implements it.
 */
public interface UndoableComponent {

    void addUndoableEditListener(UndoableEditListener l);

    void removeUndoableEditListener(UndoableEditListener l);
}
