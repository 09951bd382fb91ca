/*
 * Change event for a recent-files list; RecentFilesList passes null as the data, and nothing here
 * reads it back.
 */
package com.ti.eps.cat.app.applicationState.recentFiles;

import java.util.EventObject;

public class RecentFilesChangeEvent extends EventObject
{
	Object m_data;

	public RecentFilesChangeEvent( Object source, Object data )
	{
		super( source );
		m_data = data;
	}
}
