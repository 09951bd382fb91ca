/*
 * Groups a vector of undoable edits into one step with a display name: undo walks the edits from
 * last to first, and redo walks them from first to last.
 */
package com.ti.eps.cat.app.applicationState.edits;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class CompoundEdit extends CompoundableUndoableEdit
{
	Vector			m_edits;
	String			m_presentationName;

	public CompoundEdit( Vector edits )
	{
		this( edits, "Compound Edit" );
	}

	public CompoundEdit( Vector edits, String name )
	{
		m_edits = edits;
		m_presentationName = name;
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo Compound Edit" );
		// Each element must be an AbstractUndoableEdit or the cast throws; with edits [a, b, c],
		// undo runs c, then b, then a, so each edit meets the state it left.
		for ( int i = m_edits.size() - 1; i >= 0; i-- )
		{
			AbstractUndoableEdit edit = (AbstractUndoableEdit)m_edits.elementAt( i );
			edit.undo();
		}
	}

	public void redo() throws CannotRedoException
	{
		// Redo replays them in their stored order: a, then b, then c.
		for ( int i = 0; i < m_edits.size(); i++ )
		{
			AbstractUndoableEdit edit = (AbstractUndoableEdit)m_edits.elementAt( i );
			edit.redo();
		}
	}

	public boolean	canUndo() { return true; }
	public boolean	canRedo() { return true; }

	public String	getPresentationName() { return m_presentationName; }
}
