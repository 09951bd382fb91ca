package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.IApplicationMain;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.link.StreamSelectionDialog;
import com.ti.util.TIAppResources;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/*************************************************************************

	Defines actions performed by the main application.

*************************************************************************/
public class ConnectToStreamAction extends ACAction
{
  protected final static TIAppResources RES = ResourceManagement.getResources();
  protected final static String CONNECT_ACTIONID = "ConnectToStream";
  protected final static String DISCONNECT_ACTIONID = "DisconnectStream";
  /**
   * A space plus the resource text; appended to the frame title on connect and stripped on
   * disconnect, so both updaters must use this exact string.
   */
  protected final static String connectedSuffix = new StringBuffer(" ").append(RES.getString("StreamSelectionDialog.ConnectedSuffix")).toString();
	protected IApplicationMain m_app = null;
	/**
		determines if this action is associated with disconnecting or connecting
	*/
	boolean m_bConnected = false;

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action
			@param app	Main application

	*************************************************************************/
	public ConnectToStreamAction(JFrame parent, IApplicationMain app)
	{
		// Starts in the connect state; the ID swaps between the connect and disconnect IDs so the
		// label follows the state.
		super(CONNECT_ACTIONID, ResourceManagement.getAPP_NAME(), parent);
    m_app = app;
	}

	/*************************************************************************
	
		determines if this action is associated with disconnecting or connecting

    ************************************************************************/
	public boolean isConnected(){
		return m_bConnected;
	}

	/*************************************************************************

	    Disconnects from the current stream if connected, otherwise lets
	    the user choose a stream and connects to it.

	*************************************************************************/
	public void action(ActionEvent e)
	{
		// ID and flag are reset here at once, before the disconnect thread runs, so the menu reads
		// connect again right away.
		if(m_bConnected){
			this.setActionId(CONNECT_ACTIONID);
			m_bConnected=false;
			new DisconnectThread(this).start();
		} else {
			// The dialog goes to the connect thread, which reads the chosen stream and disposes
			// it; the flag is set there only if a stream was chosen.
			StreamSelectionDialog dlg = new StreamSelectionDialog(parentFrame);
			dlg.setVisible(true);
			new ConnectThread(this,dlg).start();
		}
	}

};
