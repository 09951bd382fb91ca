/*
 * Runs on the Swing event thread to remove the "connected" suffix from the owning frame's title.
 */
package com.ti.eps.emu84.app.action;

final class DisconnectTitleUpdater implements Runnable {
  final DisconnectThread thread;

  DisconnectTitleUpdater(DisconnectThread t) {
    thread = t;
  }

  /*************************************************************************

      Modifies the main dialog's title by stripping 
		    the connected mod

  *************************************************************************/  
  public void run() {
    // Only the first occurrence is removed, and replaceFirst reads the suffix as a regular
    // expression; a title without the suffix is left unchanged.
    thread.action.parentFrame.setTitle(thread.action.parentFrame.getTitle().replaceFirst(ConnectToStreamAction.connectedSuffix,""));
  }
}
