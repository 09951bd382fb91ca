/*
 * Carries how the quick-item dialog closed (OK or Cancel) and the window's bounds at that moment.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Rectangle;
import java.util.EventObject;

public class QIGDialogEvent extends java.util.EventObject {
    /**
     * Values for setAction; okHandler sets CLOSE_OK and cancelHandler sets CLOSE_CANCEL.
     */
    public static final int CLOSE_OK = 0;
    public static final int CLOSE_CANCEL = 1;

    private int action;
    private Rectangle bounds;	// size and location of closed window

    public QIGDialogEvent(Object source) 
    {
	super(source);
    }

    public void setAction(int act)
    {
	this.action = act;
    }

    public int getAction()
    {
	return action;
    }

    public void setBounds(Rectangle r)
    {
	this.bounds = r;
    }

    public Rectangle getBounds()
    {
	return bounds;
    }
}
