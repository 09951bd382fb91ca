package com.ti.eps.cat.app.applicationState.selection;

import java.util.EventListener;

/**
 * Called on every change; the event's selection is null once the selection is cleared.
 */
public interface SelectionListener extends EventListener
{
	/************************************************************
	 * Method for notifying a observers that the selection has
	 * changed.
	 *
	 * @param - SelectionChangeEvent - an event containing the new selection
	 *************************************************************/
	public void selectionChanged(SelectionChangeEvent sce);
}
