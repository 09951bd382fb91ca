package com.ti.eps.awt.undoRedo;

import javax.swing.event.UndoableEditListener;

/**
 * An undoable edit listener that can be told to ignore the edits of a programmatic change.
 */
public interface ExtendedUndoListener extends UndoableEditListener {

    void ignoreStateChanged(ExtendedUndoEvent e);
}
