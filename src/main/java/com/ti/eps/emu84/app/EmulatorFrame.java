package com.ti.eps.emu84.app;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** Provides method for correctly quitting application */
class EmulatorFrame extends JFrame
{
    public EmulatorFrame(String title)
    {
        super(title);
    }

    /** Pointer back to quit method */
    ApplicationMainForm mf = null;

    /** Set method for ApplicationMainForm */
    public void setApplicationMainForm(ApplicationMainForm main)
    {
        mf = main;
    }

    /** Process the window close method, correctly shutdown */
    protected void processWindowEvent(WindowEvent e)
    {
        // Closing goes to the main form instead of default handling, so the window closes only if
        // exitApp closes it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if (mf == null)
            {
                // System.exit does not return, so exitApp below is never called on a null form.
                System.exit(0);
            }
            mf.exitApp();
        }
        else
        {
            super.processWindowEvent(e);
        }
    }

}
