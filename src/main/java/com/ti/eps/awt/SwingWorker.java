package com.ti.eps.awt;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a background thread, then finished() on the event dispatch thread.
 * Subclasses override construct() and, where they need it, finished().
 */
public abstract class SwingWorker {

    private Object m_value;

    private Thread m_thread;

    public SwingWorker() {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };
        m_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    synchronized (SwingWorker.this) {
                        m_thread = null;
                    }
                }
                SwingUtilities.invokeLater(doFinished);
            }
        });
    }

    /** The work done on the background thread; its result is returned by get(). */
    public abstract Object construct();

    /** Called on the event dispatch thread after construct() has returned. */
    public void finished() {
    }

    /** Starts the background thread. */
    public void start() {
        Thread t = getThread();
        if (t != null) {
            t.start();
        }
    }

    /** Interrupts the background thread. */
    public void interrupt() {
        Thread t = getThread();
        if (t != null) {
            t.interrupt();
        }
    }

    /** Waits for construct() to return and gives its result, or null when interrupted. */
    public Object get() {
        while (true) {
            Thread t = getThread();
            if (t == null) {
                return getValue();
            }
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    private synchronized Thread getThread() {
        return m_thread;
    }

    private synchronized Object getValue() {
        return m_value;
    }

    private synchronized void setValue(Object value) {
        m_value = value;
    }
}
