package com.ti.util;

/**
 * A thread whose starter can wait until it runs. Subclasses override run() and call super.run()
 * first; start(true) returns only once that call has been made (or the thread has ended).
 */
public class CleanStartThread extends Thread {

	private final Object m_lock = new Object();

	private boolean m_running = false;

	public void run() {
		synchronized (m_lock) {
			m_running = true;
			m_lock.notifyAll();
		}
	}

	/**
	 * Starts the thread; with waitForRun true, returns once its run() has begun.
	 */
	public void start(boolean waitForRun) {
		start();
		synchronized (m_lock) {
			while (waitForRun && !m_running && isAlive()) {
				try {
					m_lock.wait(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
