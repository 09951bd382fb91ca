package com.ti.eps.content.dataModel.utilities;

import java.util.Iterator;
import java.util.UUID;

import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;

/** Makes globally unique ids for data models. */
public class GUIDGenerator {

    /** A new unique id for dm; the caller sets it. */
    public static String generateGUID(DataModel dm) {
        return UUID.randomUUID().toString();
    }

    /** Gives the document and every model below it whose GUID is null or "" a new GUID. */
    public static void guidify(DocumentDataModel doc) {
        guidifyModel(doc);
    }

    private static void guidifyModel(DataModel dm) {
        if (dm.getGUID() == null || dm.getGUID().length() == 0)
            dm.setGUID(generateGUID(dm));
        if (dm instanceof ContainerDataModel)
            for (Iterator it = ((ContainerDataModel) dm).getChildIterator(); it.hasNext();)
                guidifyModel((DataModel) it.next());
    }
}
