/*
 * Base undoable edit carrying a compoundable flag that is false until setCompoundable changes it;
 * nothing in this class reads the flag itself.
 */
package com.ti.eps.cat.app.applicationState.edits;

import javax.swing.undo.AbstractUndoableEdit;

public class CompoundableUndoableEdit extends AbstractUndoableEdit
{
	protected boolean	m_compoundable = false;

	public CompoundableUndoableEdit()
	{
	}

	public void setCompoundable( boolean newVal )
	{
		m_compoundable = newVal;
	}

	public boolean isCompoundable()
	{
		return m_compoundable;
	}
}
