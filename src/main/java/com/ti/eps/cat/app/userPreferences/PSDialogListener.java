/*
 * Callback contract through which the profile selection dialog reports how it was closed.
 */
package com.ti.eps.cat.app.userPreferences;

import java.util.EventListener;

/**
 * Profile Selection Dialog Listener.
 */
public interface PSDialogListener extends EventListener {

  public void onDialogClose(PSDialogEvent e);

}
