/*
 * Callback invoked with a PrefsDialogEvent when the user preferences dialog closes.
 */
package com.ti.eps.cat.app.userPreferences;

import java.util.EventListener;

public interface PrefsDialogListener extends EventListener {
  public void onDialogClose(PrefsDialogEvent e);
}
