/*
 * Carries how the user preferences dialog closed, OK or cancel, plus a profile name, a save-as
 * flag and window bounds for listeners to read.
 */
package com.ti.eps.cat.app.userPreferences;

import java.awt.Rectangle;
import java.util.EventObject;

/**
 * User Preferences Dialog Event.
 */
public class PrefsDialogEvent extends EventObject {

  public final static int CLOSE_OK = 0;

  public final static int CLOSE_CANCEL = 1;

  private int action;

  /**
   * Name of the profile the dialog acted on; ProfileSelectionDialog refreshes its combo and
   * reselects this name after the close.
   */
  private String profileName;

  /**
   * Stays false unless setSaveAsFlag is called.
   */
  private boolean saveAsFlag = false;

  private Rectangle bounds;

  public PrefsDialogEvent(Object source) {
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

  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String name) {
    profileName = name;
  }

  public boolean getSaveAsFlag() {
    return saveAsFlag;
  }

  public void setSaveAsFlag(boolean b) {
    saveAsFlag = b;
  }

}
