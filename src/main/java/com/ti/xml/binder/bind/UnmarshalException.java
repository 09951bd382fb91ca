package com.ti.xml.binder.bind;

/**
 * Thrown when a document cannot be parsed or an element is not the one a binding class expects.
 */
public class UnmarshalException extends Exception {

    public UnmarshalException(String message) {
        super(message);
    }

    public UnmarshalException(String message, Throwable cause) {
        super(message, cause);
    }
}
