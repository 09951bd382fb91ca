package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;

/** Carries a stack model in drag and drop and the clipboard; each transfer hands out a copy. */
public class StackTransferable extends DataModelTransferable {

    public static final DataFlavor[] FLAVORS = flavors(StackDataModel.class, "Stack");

    public StackTransferable(StackDataModel model) {
        super(model, FLAVORS);
    }
}
