package com.ti.eps.cat.app;

import gnu.cajo.invoke.NoSecurityManager;

/**
 * Enables loading of remote classes for this application.
 */
public class External {
  public External() {

  }

  /**
   * Allows classes to be loaded from remote codebases and installs a permissive security manager.
   */
  public static void acceptExternal() {
    System.setProperty("java.rmi.server.useCodebaseOnly", "false");
    System.setSecurityManager(new NoSecurityManager());
  }
}
