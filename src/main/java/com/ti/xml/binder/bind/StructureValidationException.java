package com.ti.xml.binder.bind;

/**
 * Thrown when a content tree breaks a constraint; the validator also reports a
 * LocalValidationException of one of its objects this way.
 */
public class StructureValidationException extends Exception {

    public StructureValidationException(String message) {
        super(message);
    }
}
