/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.ti.eps.playerservices;

public class TIComponentCreationFailedException extends Exception {

	public TIComponentCreationFailedException(String message) {
		super(message);
	}
}
