package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the calculator emulator with an appvar on its own thread: the link library starts the
 * emulator found at imagefilePath, loads the appvar and returns when the emulator ends or
 * LinkModules.StopEmul asks it to stop. mSimRunning is set while it runs, so StopEmul waits for it.
 */
class EmulRunnable implements Runnable {
	public static final Logger mLogger = Logger.getLogger("Player Services");

	LinkModules mLink;
	String sourceTitle;
	String appvarpath;
	String imagefilePath;

	public void run() {
		mLink.mSimRunning = true;
		try {
			long rc = mLink.AppVarToEmul(appvarpath, sourceTitle, imagefilePath);
			if (rc != 0)
				mLogger.log(Level.SEVERE, "AppVarToEmul returned " + rc);
		} finally {
			mLink.mSimRunning = false;
		}
	}
}
