package com.ti.nav.sdk;

/**
 * Stand-in for the classroom-network host SDK's application interface: the calls that the
 * application launcher makes on an application instance.
 */
public interface NavApp {
  /* Asks the application whether it may close; false vetoes the close. */
  public boolean preClose();

  /* Closes the application. */
  public void close();
}
