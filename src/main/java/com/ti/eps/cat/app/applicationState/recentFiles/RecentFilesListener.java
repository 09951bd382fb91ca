/*
 * Callback invoked with a RecentFilesChangeEvent whenever a recent-files list changes.
 */
package com.ti.eps.cat.app.applicationState.recentFiles;

import java.util.EventListener;

public interface RecentFilesListener extends EventListener
{
	public void recentFilesChanged( RecentFilesChangeEvent evt );
}
