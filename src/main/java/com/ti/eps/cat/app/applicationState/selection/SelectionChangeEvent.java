/*
 * Carries the selection that SelectionController reports to its listeners, along with the source
 * object that EventObject keeps.
 */
package com.ti.eps.cat.app.applicationState.selection;

import java.util.EventObject;

public class SelectionChangeEvent extends EventObject
{
	Selection m_selection = null;

    public SelectionChangeEvent(Object source, Selection selection)
    {
        super(source);
        m_selection = selection;
    }

    public Selection getSelection()
   	{
        return m_selection;
    }
}
