/*
 * Counterpart of the key-press action that releases a key on the main form's emulator pane, using
 * the key's toString() as the action id. Getters expose the key and the main form.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu.TIEmulatorKey;
import com.ti.eps.emu84.app.IApplicationMain;

import java.awt.event.ActionEvent;

public class EmulatorKeyReleaseAction extends ACAction
{
    protected IApplicationMain appMainForm = null;
    protected TIEmulatorKey emulatorKey = null;

    public EmulatorKeyReleaseAction(TIEmulatorKey emulatorKey, String appName,
                                    IApplicationMain appMainForm)
    {
        super(emulatorKey.toString(), appName, appMainForm.getMainFrame());
        this.appMainForm = appMainForm;
        this.emulatorKey = emulatorKey;
    }

    public void action(ActionEvent e)
    {
        // The pane is looked up on every call rather than cached, so the release goes to whatever
        // pane the main form currently returns.
        appMainForm.getEmuPane().releaseKey(emulatorKey);
    }

    public TIEmulatorKey getEmulatorKey()
    {
        return emulatorKey;
    }

    public IApplicationMain getAppMainForm()
    {
        return appMainForm;
    }

}
