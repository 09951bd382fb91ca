/*
 * Action bound to the ViewSingleScreen ID that tells its ScreenShotWindow to show a single screen
 * capture. The window also serves as the ACAction parent.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class SingleScreenViewAction  extends ACAction {

  private static final Logger LOG = Logger.getInstance(SingleScreenViewAction.class);
  protected ScreenShotWindow screenCaptureWnd;
  protected static final String ACTIONID = "ViewSingleScreen";

  public SingleScreenViewAction(ScreenShotWindow ssc) {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  /**
   * If the window is null, the action does nothing; otherwise it makes only the
   * showSingleScreenCapture call.
   */
  public void action(ActionEvent evt) {
    if (screenCaptureWnd != null)
      screenCaptureWnd.showSingleScreenCapture();
  }
}
