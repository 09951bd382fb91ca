package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;

/** Carries a component model in drag and drop and the clipboard; each transfer hands out a copy. */
public class ComponentTransferable extends DataModelTransferable {

    public static final DataFlavor[] FLAVORS = flavors(ComponentDataModel.class, "Component");

    public ComponentTransferable(ComponentDataModel model) {
        super(model, FLAVORS);
    }
}
