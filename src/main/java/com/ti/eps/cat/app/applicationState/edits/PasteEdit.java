/*
 * Makes a paste undoable by delegating to the Selection given at construction: undo calls
 * undoPaste and redo calls redoPaste. The edit itself stores nothing but that Selection.
 */
package com.ti.eps.cat.app.applicationState.edits;

import com.ti.eps.cat.app.applicationState.selection.Selection;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class PasteEdit extends CompoundableUndoableEdit
{
	private Selection m_selection;

	public PasteEdit( Selection selection )
	{
		m_selection = selection;
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo paste edit" );
		m_selection.undoPaste();
	}

	public void redo() throws CannotRedoException
	{
		System.out.println( "redo paste edit" );
		m_selection.redoPaste();
	}

	public boolean canUndo() { return true; }
	public boolean canRedo() { return true; }

	public String getPresentationName() { return "Paste" ; }
}
