/*
 * Uses the Windows look and feel unchanged; initClassDefaults only passes the table to its
 * superclass.
 */
package com.ti.eps.cat.app.plaf.macintosh;

import javax.swing.UIDefaults;

public class MacintoshLookAndFeel extends com.sun.java.swing.plaf.windows.WindowsLookAndFeel {

	public MacintoshLookAndFeel() {
		super();
	}
    protected void initClassDefaults(UIDefaults table)
    {
        super.initClassDefaults(table);
    }

}
