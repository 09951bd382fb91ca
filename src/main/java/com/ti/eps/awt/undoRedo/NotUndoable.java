package com.ti.eps.awt.undoRedo;

/**
 * Marks a component whose edits are not registered with the customizer's undo manager.
 */
public interface NotUndoable {
}
