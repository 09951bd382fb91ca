/*
 * Keeps an ordered list of action listeners and hands each fired event to them in the order they
 * were added.
 */
package com.ti.eps.emu84.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class TIActionSource {
	public void addActionListener( ActionListener l ) {
		// A listener added twice is stored twice and called twice per event; removal drops only
		// its first occurrence.
		actionListeners.add( l );
	}

	public void removeActionListener( ActionListener l ) {
		actionListeners.remove( l );
	}

	public void fireActionPerformed( ActionEvent e ) {
		Iterator it = actionListeners.iterator( );
		Object source = e.getSource( );
		while ( it.hasNext( ) ) {
			// This check runs before each listener, so once one listener consumes the source key
			// event, the later listeners never see it.
			if ( source instanceof KeyEvent ) {
				KeyEvent ke = (KeyEvent)source;
				if ( ke.isConsumed( ) ) {
					return;
				}
			}
			Object next = it.next( );
			if ( next instanceof ActionListener ) {
				 ( (ActionListener)next ).actionPerformed( e );
			}
		}
	}

	private ArrayList actionListeners = new ArrayList( );
}
