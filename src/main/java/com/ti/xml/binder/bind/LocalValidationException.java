package com.ti.xml.binder.bind;

/**
 * Thrown by validateThis when an object's own fields break a constraint.
 */
public class LocalValidationException extends Exception {

    public LocalValidationException(String message) {
        super(message);
    }
}
