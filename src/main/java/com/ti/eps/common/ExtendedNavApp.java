package com.ti.eps.common;

import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.view.NavAppFrame;

/**
 * A NavApp that exposes its frame and a nestable wait state driven by AppLauncher.
 */
public interface ExtendedNavApp extends NavApp {
  public NavAppFrame getApplicationFrame();

  /* Begin waiting. */
  public void beginWait();

  /* End waiting. Regain focus */
  public void endWait(boolean regainFocus);
}
