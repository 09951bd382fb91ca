package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.util.List;

/**
 * Carries a list of data models (a multiple selection) in drag and drop and the clipboard; each
 * transfer hands out a list of copies.
 */
public class CompoundTransferable extends DataModelTransferable {

    public static final DataFlavor[] FLAVORS = flavors(List.class, "Compound");

    public CompoundTransferable(List dataModels) {
        super(dataModels, FLAVORS);
    }
}
