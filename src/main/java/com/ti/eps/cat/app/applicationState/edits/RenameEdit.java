/*
 * Undoes and redoes a rename by swapping the authorable's current name and user-set flag with a
 * saved pair. The constructor captures the name, so it must be built before the new name is
 * applied.
 */
package com.ti.eps.cat.app.applicationState.edits;

import com.ti.eps.cat.app.authorable.Authorable;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class RenameEdit extends CompoundableUndoableEdit
{
	Authorable m_authorable;
	String m_oldName;
	boolean m_oldIsUserSetName;


	public RenameEdit( Authorable auth )
	{
		m_authorable = auth;
		m_oldName = m_authorable.getName();
		m_oldIsUserSetName = ! m_authorable.isNameDefault();
	}

	public void undo() throws CannotUndoException
	{
		System.out.println( "Undo rename edit" );
		swapNames();
	}

	public void redo() throws CannotRedoException
	{
		System.out.println( "Redo rename edit" );
		swapNames();
	}

	/**
	 * Suppose the edit was built when the name was "A" and the item was then renamed "B". Undo
	 * saves B and sets A, and redo saves A and sets B again. The user-set flag is the negation of
	 * isNameDefault.
	 */
	protected void swapNames()
	{
		String newName = m_oldName;

		m_oldName = m_authorable.getName();

		boolean newIsUserSetName = m_oldIsUserSetName;
		m_oldIsUserSetName = ! m_authorable.isNameDefault();

		m_authorable.setName( newName, newIsUserSetName );
	}

	public boolean canUndo() { return true; }
	public boolean canRedo() { return true; }

	public String getPresentationName() { return "Rename" ; }
}
