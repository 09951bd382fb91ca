package com.ti.eps.content.dataModel;

import java.util.EventObject;

/** Progress of writing a document: a percentage from 0 to 100. */
public class MarshallProgressEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int m_status;

    public MarshallProgressEvent(Object source, int status) {
        super(source);
        m_status = status;
    }

    /** the percentage written */
    public int getStatus() {
        return m_status;
    }
}
