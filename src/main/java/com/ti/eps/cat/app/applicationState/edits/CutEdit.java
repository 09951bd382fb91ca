/*
 * Makes a cut undoable by delegating to the Selection given at construction: undo calls undoCut
 * and redo calls cut. The edit stores nothing else.
 */
package com.ti.eps.cat.app.applicationState.edits;

import com.ti.eps.cat.app.applicationState.selection.Selection;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class CutEdit extends CompoundableUndoableEdit
{
	private Selection m_selection;

	public CutEdit( Selection selection )
	{
		m_selection = selection;
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo cut edit" );
		m_selection.undoCut();
	}

	public void redo() throws CannotRedoException
	{
		System.out.println( "redo cut edit" );
		// Redo runs the cut again on that same selection rather than restoring stored data.
		m_selection.cut();
	}

	public boolean canUndo() { return true; }
	public boolean canRedo() { return true; }

	public String getPresentationName() { return "Cut" ; }
}
