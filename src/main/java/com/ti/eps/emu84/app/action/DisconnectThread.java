/*
 * Disconnects the emulator from its stream on a background thread and queues the title update on
 * the Swing event thread.
 */
package com.ti.eps.emu84.app.action;

import javax.swing.SwingUtilities;

final class DisconnectThread extends Thread {
  final ConnectToStreamAction action;

  DisconnectThread(ConnectToStreamAction a) {
    action = a;
  }

  /*************************************************************************

	    disconnect from the stream

	*************************************************************************/
  public void run() {
    // Locks the same action object as ConnectThread, so a connect and a disconnect cannot run at
    // the same time.
    synchronized(action){
      SwingUtilities.invokeLater(new DisconnectTitleUpdater(this));
      action.m_app.getEmuPane().getEmulator().ConnectToStream(null);
    }
  }
}
