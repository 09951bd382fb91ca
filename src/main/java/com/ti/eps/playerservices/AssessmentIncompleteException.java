package com.ti.eps.playerservices;

/**
 * <code>AssessmentIncompleteException</code> Exception thrown to indicate that assessment content is insufficient.
 */
public class AssessmentIncompleteException extends java.lang.Exception {

	/**
	* Constructor AssessmentIncompleteException
	* @param msg
	*/
	public AssessmentIncompleteException(String msg) {
		// Callers record an error number in ErrorInfoObj before throwing, e.g. PS007.
		super(msg);
	}
}
