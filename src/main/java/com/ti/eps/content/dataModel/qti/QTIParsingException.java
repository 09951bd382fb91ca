package com.ti.eps.content.dataModel.qti;

/** The content of an .edc file could not be parsed; the message is shown to the user. */
public class QTIParsingException extends Exception {

    private static final long serialVersionUID = 1L;

    public QTIParsingException(String msg) {
        super(msg);
    }

    public QTIParsingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
