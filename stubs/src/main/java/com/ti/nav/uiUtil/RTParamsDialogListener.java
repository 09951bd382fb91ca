package com.ti.nav.uiUtil;

import java.util.EventListener;

/**
 * Stand-in for the classroom-network host SDK's listener of the run-time parameters dialog.
 */
public interface RTParamsDialogListener extends EventListener {
  public void onDialogClose(RTParamsDialogEvent evt);
}
