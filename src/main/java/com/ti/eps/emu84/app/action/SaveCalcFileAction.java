package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.deviceExplorer.DeviceExplorer;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Action class for opening the device explorer to save calculator files
 */
public class SaveCalcFileAction extends ACAction
{
  /**
   * Our LOGGER
   */
  protected static final Logger LOG;

  static
  { // setup the Logger for the class
	  Class cls = null;

	  try
	  {
	    cls = Class.forName("com.ti.eps.emu84.app.action.SaveCalcFileAction");
	  }
	  catch (ClassNotFoundException x)
	  { // Note: This should not happen since we are looking for ourselves!
	    throw new NoClassDefFoundError(x.getMessage());
	  }
	  LOG = Logger.getInstance(cls);
  }
  
  /**
   * This static member is used to store the last browesd directory so that it can accessed across other
   * open/save file actions within the application.
   */
  protected static String lastBrowsedDir;

  /**
   * The action id
   */
  protected static final String ACTIONID = "SaveCalcFile";

  /**
   * The main application form
   */
  protected ApplicationMainForm main = null;
  
  
  /**
   * Constructor
   *
   * @param parentFrame The main frame
   */
  public SaveCalcFileAction(JFrame parentFrame, ApplicationMainForm main)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
    this.main = main;
  }

  /**
   * Action invoked when the menu item is clicked
   *
   * @param e The action event.
   */
  public void action(ActionEvent e)
  {
    // Both overloads behave the same. The no-argument form lets code run the action without an
    // event.
    action();
  }

  /**
   * Opens the device explorer, unless a device is connected.
   */
  public void action()
  {
	  
	  // The device explorer is refused while the main form reports a connection, and only the
	  // error dialog is shown. Otherwise an explorer is built against the emulator pane's
	  // emulator, and the reference is not kept.
	  if(main.isConnected())
      {
		  JOptionPane.showConfirmDialog(main.m_mainFrame, ResourceManagement.getResources().getString("Error.FeatureUnavailableWhileConnected"), 
      				ResourceManagement.getResources().getString("AppName"),
              	JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
      }
	  else
	  {
		  // open up the DeviceExplorer
			DeviceExplorer de = new DeviceExplorer(main.getMainFrame(), main.getEmuPane().getEmulator());
	  }
  }
}
