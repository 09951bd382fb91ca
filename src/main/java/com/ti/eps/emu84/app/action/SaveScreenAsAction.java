/*
 * Action bound to the SaveScreenCaptureAs ID that forwards to its ScreenShotWindow's saveAs. The
 * same window is also passed to ACAction as the parent component.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class SaveScreenAsAction extends ACAction {
  private static final Logger LOG = Logger.getInstance(SaveScreenAsAction.class);
  protected ScreenShotWindow screenCaptureWnd;
  protected static final String ACTIONID = "SaveScreenCaptureAs"; 


  public SaveScreenAsAction(ScreenShotWindow ssc) {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  /**
   * If the window given at construction was null, this does nothing; otherwise it calls saveAs()
   * and nothing else.
   */
  public void action(ActionEvent evt) {
    if (screenCaptureWnd != null)
      screenCaptureWnd.saveAs();
  }
}
