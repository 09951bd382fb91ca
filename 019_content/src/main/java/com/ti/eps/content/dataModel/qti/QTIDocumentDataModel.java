package com.ti.eps.content.dataModel.qti;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import com.ti.eps.content.dataModel.DocumentDataModel;

/** The document model that is stored in the QTI XML format of .edc files. */
public class QTIDocumentDataModel extends DocumentDataModel {

    private static final long serialVersionUID = 1L;

    public QTIDocumentDataModel() {
    }

    public void marshall(OutputStream out, boolean generateGUIDs) throws IOException {
        throw new IOException("Writing .edc documents is not available yet");
    }

    public void marshall(ArrayList cardsOrComponents, OutputStream out, boolean generateGUIDs) throws IOException {
        throw new IOException("Writing .edc documents is not available yet");
    }
}
