/*
 * Makes a delete undoable through the same Selection calls a cut uses: undo calls undoCut and redo
 * calls cut. Delete and cut differ here only in their presentation name and log text.
 */
package com.ti.eps.cat.app.applicationState.edits;

import com.ti.eps.cat.app.applicationState.selection.Selection;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class DeleteEdit extends CompoundableUndoableEdit
{
	private Selection m_selection;

	public DeleteEdit( Selection selection )
	{
		m_selection = selection;
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo Delete edit" );
		m_selection.undoCut();
	}

	public void redo() throws CannotRedoException
	{
		System.out.println( "Redo delete edit" );
		m_selection.cut();
	}

	public boolean canUndo() { return true; }
	public boolean canRedo() { return true; }

	public String getPresentationName() { return "Delete" ; }
}
