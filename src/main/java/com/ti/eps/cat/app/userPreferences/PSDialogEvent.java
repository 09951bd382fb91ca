package com.ti.eps.cat.app.userPreferences;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * Profile Selection Dialog Event.
 */
public class PSDialogEvent extends EventObject {

  /**
   * An action that is never set reads as 0, which equals CLOSE_OK.
   */
  public final static int CLOSE_OK = 0;

  public final static int CLOSE_CANCEL = 1;

  private int action;

  /**
   * Bounds of the dialog at close. Stays null unless setBounds is called.
   */
  private Rectangle bounds;

  public PSDialogEvent(Object source) {
    super(source);
  }

  /**
   * Sets the action (CLOSE_OK or CLOSE_CANCEL) with which the dialog was
   * closed.
   */
  public void setAction(int act) {
    action = act;
  }

  public int getAction() {
    return action;
  }

  public void setBounds(Rectangle r) {
    bounds = r;
  }

  public Rectangle getBounds() {
    return bounds;
  }

}
