package com.ti.eps.cat.app.authorableEditor;

import java.util.EventObject;

/**
 * AuthorableSelectionEvent is sent to AuthorableEditorSelectionListeners
 */
public class AuthorableSelectionEvent extends EventObject
{
	/**
	 * AuthorableEditor passes the whole selected list here, not a single item.
	 */
	Object m_lastSelectedAuthorable = null;

	public AuthorableSelectionEvent(Object source, Object lastSelectedAuthorable)
	{
		super(source);
		m_lastSelectedAuthorable = lastSelectedAuthorable;
	}

	/**
	 * returns the last selected Authorable
	 * @return Returns the m_lastSelectedAuthorable.
	 */
	public Object getLastSelectedAuthorable() {
	 	return m_lastSelectedAuthorable;
	}
}
