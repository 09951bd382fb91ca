package com.ti.eps.content.dataModel;

/** An .edc file was written in a format or by a tool version that cannot be read. */
public class EDCCompatabilityException extends Exception {

    private static final long serialVersionUID = 1L;

    public EDCCompatabilityException(String msg) {
        super(msg);
    }
}
