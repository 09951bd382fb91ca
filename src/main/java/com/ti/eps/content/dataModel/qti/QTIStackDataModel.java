package com.ti.eps.content.dataModel.qti;

import com.ti.eps.content.dataModel.StackDataModel;

/** The stack model that is stored in the QTI XML format of .edc files. */
public class QTIStackDataModel extends StackDataModel {

    private static final long serialVersionUID = 1L;

    public QTIStackDataModel() {
    }
}
