/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.ti.eps.playerservices;

public class TIDeviceNotSupportedException extends Exception {

	public TIDeviceNotSupportedException(String message) {
		super(message);
	}
}
