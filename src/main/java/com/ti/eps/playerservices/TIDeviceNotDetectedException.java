/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.ti.eps.playerservices;

public class TIDeviceNotDetectedException extends Exception {

	public TIDeviceNotDetectedException (String message) {
		
		super(message);
	}
}
