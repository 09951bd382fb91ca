package com.ti.eps.cat.app.applicationState;

/**
 * A generic exception to throw when a user cancels an operation.
 */
public class OperationCanceledException extends Exception {
}
