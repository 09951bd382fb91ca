package com.ti.eps.cat.app.reporting;

import java.util.EventListener;

/**
 * Receivers read getType to tell which dialog closed.
 */
public interface ReportingListener extends EventListener
{
	/**
	 * Method called when the Reporting Dialog closes.
	 * 
	 * @param aEvent the reporting event with information about the event that occurred.
	 */
	public void onDialogClose( ReportingEvent aEvent );
}
