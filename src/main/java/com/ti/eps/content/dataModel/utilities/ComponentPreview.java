package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.ComponentDataModel;

/** A view that shows a preview of one component (item). */
public interface ComponentPreview {
    void setComponent(ComponentDataModel item);
}
