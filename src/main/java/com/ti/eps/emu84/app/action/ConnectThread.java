package com.ti.eps.emu84.app.action;

import com.ti.eps.link.StreamSelectionDialog;
import com.ti.eps.link.TIUsbStream;

import javax.swing.SwingUtilities;

final class ConnectThread extends Thread {
  final ConnectToStreamAction action;
  private final StreamSelectionDialog dialog;

  ConnectThread(ConnectToStreamAction a, StreamSelectionDialog d) {
    action = a;
    dialog = d;
  }
  /*************************************************************************

      if there was a stream selected, this function updates the main
			frame title, switches the action to disconnect and connects
			the emulator to that stream. the dialog is disposed either way.

  *************************************************************************/  
  public void run() {
    synchronized(action){
      TIUsbStream selectedStream = dialog.getChosenStream();
		  // A cancelled dialog gives no stream; the state is left as is and the dialog is still
		  // disposed.
		  if(selectedStream != null) { 
        SwingUtilities.invokeLater(new ConnectTitleUpdater(this));
        // The ID and flag change before connecting, so the menu offers disconnect while
        // ConnectToStream runs.
        action.setActionId(ConnectToStreamAction.DISCONNECT_ACTIONID);
        action.m_bConnected=true;
			  action.m_app.getEmuPane().getEmulator().ConnectToStream(selectedStream);
		  }
			dialog.dispose();
    }
  }
}
