/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ti.eps.cat.app.reporting;

public class ReportPreviewException extends RuntimeException {

	public ReportPreviewException(String message) {
		super(message);
	}

}
