/*
 * Finds the nearest enclosing Frame of an AWT component and positions a dialog over the middle of
 * a frame, pushed back inside the screen edges.
 */
package com.zalrelio.app.jspell.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

public class Util {
	
		public static final Frame getFrame( Component c ) {
			if ( c instanceof Frame ) {
				return ( Frame ) c;
			}
			
			Component f;
			
			// Walks up the parent chain; if no ancestor is a Frame, the loop stops at null and
			// null is returned.
			for ( f = c.getParent(); f != null && !( f instanceof Frame ); f = f.getParent() );
			
			return ( Frame ) f;
		}
	
		/**
		 * Centers the dialog 'd' relative to the frame 'f', keeping it on screen.
		 */
		public static void centerDialog( Dialog d, Frame f ) {
			Dimension screen = f.getToolkit().getScreenSize(); 
			int dWidth = d.getBounds().width, dHeight = d.getBounds().height; 
			int xPos = f.getLocation().x + f.getBounds().width/2 - dWidth/2;
			int yPos = f.getLocation().y + f.getBounds().height/2 - dHeight/2;
			if ( xPos < 0 ) xPos = 10;
			if ( yPos < 0 ) yPos = 10;
			// Edge overflow is pulled back with a 10-pixel margin, e.g. a 300-wide dialog at x 900
			// on a 1024-wide screen moves to 714.
			if ( xPos + dWidth > screen.width ) xPos = screen.width - dWidth - 10;
			if ( yPos + dHeight > screen.height ) yPos = screen.height - dHeight - 10;
			d.setBounds( xPos, yPos, dWidth, dHeight );
		}
	
	}
