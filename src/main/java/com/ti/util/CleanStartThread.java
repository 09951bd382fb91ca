package com.ti.util;

/**
 * A thread whose starter can wait for it. start(true) returns only once the thread has ended, so
 * work that one caller starts this way, one thread after another, runs in the order it started.
 */
public class CleanStartThread extends Thread {

	/**
	 * Starts the thread; with waitForRun true, returns once its run() has ended.
	 */
	public void start(boolean waitForRun) {
		start();
		if (waitForRun) {
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
