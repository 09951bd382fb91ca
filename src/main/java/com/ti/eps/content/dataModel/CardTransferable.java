package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;

/** Carries a card model in drag and drop and the clipboard; each transfer hands out a copy. */
public class CardTransferable extends DataModelTransferable {

    public static final DataFlavor[] FLAVORS = flavors(CardDataModel.class, "Card");

    public CardTransferable(CardDataModel model) {
        super(model, FLAVORS);
    }
}
