package com.ti.nav.sdk.view;

/**
 * Stand-in for the classroom-network host SDK's frame adapter: empty listener methods.
 */
public abstract class NavAppFrameAdapter implements NavAppFrameListener {
  public void frameClosing(NavAppFrameEvent evt) {
  }

  public void frameDeiconified(NavAppFrameEvent evt) {
  }
}
