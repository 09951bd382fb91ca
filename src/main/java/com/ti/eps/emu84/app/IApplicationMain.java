/*
 * Operations the application's main object offers: its emulator pane, main frame, reset, resize
 * and exit.
 */
package com.ti.eps.emu84.app;

import javax.swing.JFrame;

public interface IApplicationMain {
    
    public EmuPane getEmuPane();
    
    public void ResetEmulator();
    
    public void resetSize();
    
    public void exitApp();
    
    public JFrame getMainFrame();
    
}
