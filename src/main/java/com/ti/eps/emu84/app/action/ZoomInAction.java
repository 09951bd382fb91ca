package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 * Zooms the screen capture window in. The window is also the owner frame passed to ACAction.
 */
public class ZoomInAction extends ACAction
{
  private static final Logger LOG = Logger.getInstance(ZoomInAction.class);

  // Our action id for this class
  protected static final String ACTIONID = "ZoomIn";

  // Pointer to the screen capture window to handle the action
  protected ScreenShotWindow screenCaptureWnd;

  //////////////////////////////////////////////////////////////////////////
  // Constructor - ZoomInAction
  //////////////////////////////////////////////////////////////////////////
  public ZoomInAction(ScreenShotWindow ssc)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  //////////////////////////////////////////////////////////////////////////
  ///   Performs the zoom in action
  /////////////////////////////////////////////////////////////////////////
  public void action(ActionEvent e)
  {
    // A null window makes the action do nothing instead of failing.
    if (screenCaptureWnd != null)
    {
      screenCaptureWnd.zoomIn();
    }
  }
}
