/*
 * Presses one emulator key. The key's toString() becomes the action id, and each call forwards
 * that key as a key-down to the main form's emulator pane.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.IApplicationMain;

import java.awt.event.ActionEvent;

public class EmulatorKeyPressAction extends ACAction
{
    protected IApplicationMain appMainForm = null;
    protected TIEmulatorKey emulatorKey = null;

    public EmulatorKeyPressAction(TIEmulatorKey emulatorKey, String appName,
                                  IApplicationMain appMainForm)
    {
        // Both constructor arguments are dereferenced here, so neither may be null.
        super(emulatorKey.toString(), appName, appMainForm.getMainFrame());
        this.appMainForm = appMainForm;
        this.emulatorKey = emulatorKey;

    }

    public void action(ActionEvent e)
    {
        appMainForm.getEmuPane().pushKeyDown(emulatorKey);
    }

}
