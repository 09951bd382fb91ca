package com.ti.nav.uiUtil;

import java.util.EventObject;

/**
 * Stand-in for the classroom-network host SDK's event sent when the run-time parameters dialog
 * closes; the action is JOptionPane.YES_OPTION or JOptionPane.CANCEL_OPTION.
 */
public class RTParamsDialogEvent extends EventObject {
  private final int m_action;

  public RTParamsDialogEvent(Object source, int action) {
    super(source);
    m_action = action;
  }

  public int getAction() {
    return m_action;
  }
}
