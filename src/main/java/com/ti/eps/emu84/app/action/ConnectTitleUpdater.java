/*
 * Runs on the Swing event thread to add the "connected" suffix to the owning frame's title after a
 * stream is chosen.
 */
package com.ti.eps.emu84.app.action;

final class ConnectTitleUpdater implements Runnable {    
  final ConnectThread thread;

  ConnectTitleUpdater(ConnectThread t) {
    thread = t;
  }

  /*************************************************************************

      Modifies the main dialog's title with the connected mod

  *************************************************************************/  
  public void run() {
    // String.valueOf turns a null title into the text "null" before the suffix (a space plus the
    // resource text) is appended.
    thread.action.parentFrame.setTitle(new StringBuffer(String.valueOf(thread.action.parentFrame.getTitle())).append(ConnectToStreamAction.connectedSuffix).toString());
  }
}
