package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScreenShotWindow;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 * Zooms the screen capture window out. The window is also the owner frame passed to ACAction.
 */
public class ZoomOutAction extends ACAction
{
  private static final Logger LOG = Logger.getInstance(ZoomOutAction.class);

  // Our action id for this class
  protected static final String ACTIONID = "ZoomOut";

  // Pointer to the screen capture window to handle the action
  protected ScreenShotWindow screenCaptureWnd;
  
  //////////////////////////////////////////////////////////////////////////
  // Constructor - ZoomOutAction
  //////////////////////////////////////////////////////////////////////////
  public ZoomOutAction(ScreenShotWindow ssc)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), ssc);
    screenCaptureWnd = ssc;
  }

  //////////////////////////////////////////////////////////////////////////
  ///   Performs the Zoom out action
  /////////////////////////////////////////////////////////////////////////
  public void action(ActionEvent e)
  {
    // A null window makes the action do nothing instead of failing.
    if (screenCaptureWnd != null )
    {
      screenCaptureWnd.zoomOut();
    }
  }
}
