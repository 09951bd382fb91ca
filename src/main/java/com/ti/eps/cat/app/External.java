package com.ti.eps.cat.app;

import gnu.cajo.invoke.NoSecurityManager;

/**
 * Sets how this application treats classes named by remote objects.
 */
public class External {
  public External() {

  }

  /**
   * Keeps RMI from loading classes from the codebase that a remote peer names, so the classes of
   * received objects come from this application's own class path, and installs a permissive security
   * manager.
   */
  public static void acceptExternal() {
    System.setProperty("java.rmi.server.useCodebaseOnly", "true");
    System.setSecurityManager(new NoSecurityManager());
  }
}
