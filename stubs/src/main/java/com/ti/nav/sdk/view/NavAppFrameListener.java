package com.ti.nav.sdk.view;

import java.util.EventListener;

/**
 * Stand-in for the classroom-network host SDK's frame listener.
 */
public interface NavAppFrameListener extends EventListener {
  public void frameClosing(NavAppFrameEvent evt);

  public void frameDeiconified(NavAppFrameEvent evt);
}
