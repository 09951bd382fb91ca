package com.ti.eps.util.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PollingClipboardReader extends ClipboardReader {

	private static Logger m_logger = Logger
			.getLogger(PollingClipboardReader.class.getName());
	private static final int DEFAULT_QUICK_POLLING_WAIT_TIME_MS = 500;
	private static final int DEFAULT_NORMAL_POLLING_WAIT_TIME_MS = 1000;
	private static final int DEFAULT_SLOW_POLLING_WAIT_TIME_MS = 3000;
	private static final int DEFAULT_VERY_SLOW_POLLING_WAIT_TIME_MS = 10000;
	private int m_pollingWaitTime = DEFAULT_NORMAL_POLLING_WAIT_TIME_MS;

	private Clipboard m_clipboard = null;
	private ClipboardData m_data = null;

	private PollThread m_thread = null;

	private ClipboardData m_newData = null;

	class PollThread extends Thread {

		private boolean m_stopThread = false;
		/**
		 * Starts from the reader's interval, then adapts after each check.
		 */
		private int m_waitTime = m_pollingWaitTime;

		@Override
		public void run() {
			try {
				while (!m_stopThread) {
					// Sleeps before the first check, so the first change is seen no sooner than 1
					// s after starting.
					Thread.sleep(m_waitTime);
					long startTime = Calendar.getInstance().getTimeInMillis();
					if (hasClipboardChanged()) {
						ClipboardEvent event = new ClipboardEvent(this,
								getClipboardData());
						notifyClipboardListeners(event);
					}
					// adapt the polling interval to how long the check took
					long endTime = Calendar.getInstance().getTimeInMillis();
					// A check under 50 ms gives a 500 ms wait, under 250 ms gives 1 s, and under 1
					// s gives 3 s. Anything slower gives 10 s. For example, a 120 ms check leads
					// to a 1 s sleep.
					if (endTime - startTime < 50)
						m_waitTime = 500;
					else if (endTime - startTime < 250)
						m_waitTime = 1000;
					else if (endTime - startTime < 1000)
						m_waitTime = 3000;
					else
						m_waitTime = 10000;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		void stopPolling() {
			// The loop ends only after its current sleep and check, so one more notification can
			// follow removal of the last listener.
			m_stopThread = true;
		}
	}

	public PollingClipboardReader() {
		super();
		m_clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		m_data = new ClipboardData(null);
		m_newData = new ClipboardData(null);
	}

	public boolean hasClipboardChanged() {
		boolean hasChanged = false;

		try {
			// Both holders are reused. m_data takes the newest contents even when nothing changed.
			m_newData.setContents(m_clipboard.getContents(this));
			hasChanged = !m_newData.equals(m_data);
			m_data.setContents(m_newData.getContents());
		} catch (Throwable t) {
			// Can't retrieve data from clipboard; treat as unchanged.
		}
		// Any Throwable while reading counts as unchanged and leaves m_data as it was.
		return hasChanged;
	}

	public ClipboardData getClipboardData() {
		return m_data;
	}

	@Override
	public synchronized void addClipboardListener(ClipboardListener listener) {
		super.addClipboardListener(listener);
		// One poll thread per reader, started with the first listener.
		if (m_thread == null) {
			m_thread = new PollThread();
			m_thread.setName("Clipboard Reader");
			m_thread.start();
		}
	}

	@Override
	public synchronized void removeClipboardListener(ClipboardListener listener) {
		super.removeClipboardListener(listener);

		if (getListenerCount() == 0) {
			// remove thread, no more listeners left
			if (m_thread == null) {
				m_logger.log(Level.INFO, "Trying to stop clipboard thread - "
						+ "wasn't set.");
			} else {
				m_thread.stopPolling();
				// Clearing the reference lets a later add start a new thread while the old one may
				// still be finishing its sleep.
				m_thread = null;
			}
		}
	}
}
