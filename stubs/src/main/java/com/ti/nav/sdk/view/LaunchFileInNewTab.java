package com.ti.nav.sdk.view;

/**
 * Stand-in for the classroom-network host SDK call that opens a file in a new tab of the host
 * client. The host client is absent here, so the request is only reported.
 */
public class LaunchFileInNewTab {
  public static void launch(String filename) {
    System.err.println("LaunchFileInNewTab: no host client to open " + filename);
  }
}
