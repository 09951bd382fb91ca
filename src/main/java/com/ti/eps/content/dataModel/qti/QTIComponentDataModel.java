package com.ti.eps.content.dataModel.qti;

import com.ti.eps.content.dataModel.ComponentDataModel;

/** The component (item) model that is stored in the QTI XML format of .edc files. */
public class QTIComponentDataModel extends ComponentDataModel {

    private static final long serialVersionUID = 1L;

    public QTIComponentDataModel() {
    }
}
