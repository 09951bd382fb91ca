package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;

/** Carries a document model in drag and drop and the clipboard; each transfer hands out a copy. */
public class DocumentTransferable extends DataModelTransferable {

    public static final DataFlavor[] FLAVORS = flavors(DocumentDataModel.class, "Document");

    public DocumentTransferable(DocumentDataModel model) {
        super(model, FLAVORS);
    }
}
