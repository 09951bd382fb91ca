/*
 * Callback that receives the event fired when the quick-item dialog closes.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.util.EventListener;

public interface QIGDialogListener extends java.util.EventListener{
    void onDialogClose(QIGDialogEvent event);
}
