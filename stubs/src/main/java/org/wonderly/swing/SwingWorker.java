package org.wonderly.swing;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the SwingWorker of a small Swing library that no registry serves: start runs
 * setup on the event thread, then construct on a new worker thread, then finished on the event
 * thread.
 */
public abstract class SwingWorker {
  /* The work, on the worker thread. */
  public abstract Object construct();

  /* Before the work, on the event thread. */
  public void setup() {
  }

  /* After the work, on the event thread. */
  public void finished() {
  }

  public void start() {
    Runnable begin = new Runnable() {
      public void run() {
        setup();
        new Thread(new Runnable() {
          public void run() {
            try {
              construct();
            } finally {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  finished();
                }
              });
            }
          }
        }, "SwingWorker").start();
      }
    };
    if (SwingUtilities.isEventDispatchThread())
      begin.run();
    else
      SwingUtilities.invokeLater(begin);
  }
}
