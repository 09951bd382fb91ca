package com.ti.nav.sdk.view;

import java.util.EventObject;

/**
 * Stand-in for the classroom-network host SDK's frame event; the source is the NavAppFrame.
 */
public class NavAppFrameEvent extends EventObject {
  public NavAppFrameEvent(NavAppFrame source) {
    super(source);
  }
}
