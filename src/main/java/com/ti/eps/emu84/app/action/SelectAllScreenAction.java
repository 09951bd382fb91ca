/*
 * Action bound to the SelectAllScreenCapture ID that forwards to its ScreenShotWindow's selectAll.
 * The window also serves as the ACAction parent.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class SelectAllScreenAction extends ACAction {
  private static final Logger LOG = Logger.getInstance(SelectAllScreenAction.class);
  protected ScreenShotWindow screenCaptureWnd;
  protected static final String ACTIONID = "SelectAllScreenCapture";

  public SelectAllScreenAction(ScreenShotWindow ssc) {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  /**
   * If the window is null, the action does nothing.
   */
  public void action(ActionEvent evt) {
    if (screenCaptureWnd != null)
      screenCaptureWnd.selectAll();
  }


}
