package com.ti.eps.awt.undoRedo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;

import org.junit.Test;

public class ExtendedUndoManagerTest {

	@Test
	public void dropsEditsMadeWhileUndoingOrDuringAProgrammaticChange() {
		JCheckBox box = new JCheckBox();
		ExtendedUndoManager manager = new ExtendedUndoManager();
		new UndoableJCheckBoxHandler(box).addUndoableEditListener(manager);

		box.setSelected(true);
		assertTrue(manager.canUndo());
		manager.undo();
		// the check box change made by the undo itself is not recorded, so redo stays possible
		assertFalse(box.isSelected());
		assertFalse(manager.canUndo());
		assertTrue(manager.canRedo());
		manager.redo();
		assertTrue(box.isSelected());

		manager.discardAllEdits();
		ExtendedUndoEvent ignore = new ExtendedUndoEvent(box);
		ignore.setIgnore(true);
		manager.ignoreStateChanged(ignore);
		box.setSelected(false);
		assertFalse(manager.canUndo());
		manager.ignoreStateChanged(new ExtendedUndoEvent(box, false));
		box.setSelected(true);
		assertTrue(manager.canUndo());
	}
}
