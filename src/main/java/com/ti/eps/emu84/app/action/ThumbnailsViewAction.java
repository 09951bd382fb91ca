/*
 * Action bound to the ViewThumbnails ID that switches its ScreenShotWindow to the capture history
 * view. The window also serves as the ACAction parent.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class ThumbnailsViewAction extends ACAction {

  private static final Logger LOG = Logger.getInstance(ThumbnailsViewAction.class);
  protected ScreenShotWindow screenCaptureWnd;
  protected static final String ACTIONID = "ViewThumbnails";

  public ThumbnailsViewAction(ScreenShotWindow ssc) {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  /**
   * If the window is null, the action does nothing; otherwise it passes the fixed argument 2.0 to
   * ShowScreenCaptureHistory.
   */
  public void action(ActionEvent evt) {
    if (screenCaptureWnd != null)
      screenCaptureWnd.ShowScreenCaptureHistory(2.0);
  }
}
