package com.ti.eps.content.dataModel.qti;

import com.ti.eps.content.dataModel.CardDataModel;

/** The card model that is stored in the QTI XML format of .edc files. */
public class QTICardDataModel extends CardDataModel {

    private static final long serialVersionUID = 1L;

    public QTICardDataModel() {
    }
}
