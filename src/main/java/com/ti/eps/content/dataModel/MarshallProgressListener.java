package com.ti.eps.content.dataModel;

import java.util.EventListener;

/** Is told how far a document has been written. */
public interface MarshallProgressListener extends EventListener {
    void statusChanged(MarshallProgressEvent e);
}
