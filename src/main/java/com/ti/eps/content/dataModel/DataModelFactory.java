package com.ti.eps.content.dataModel;

import java.io.IOException;
import java.io.InputStream;

import com.ti.eps.content.dataModel.qti.EdcXml;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;

/** Makes the concrete data models: new components, and documents or stacks read from .edc streams. */
public class DataModelFactory {

    public DataModelFactory() {
    }

    /**
     * A new, empty component of the given item type. The ordering question asks for
     * "OrderedTextQuestion"; its item type (CID) is "OrderingQuestion".
     */
    public static ComponentDataModel createComponentData(String type) {
        ComponentDataModel cdm = new QTIComponentDataModel();
        cdm.setItemType("OrderedTextQuestion".equals(type) ? "OrderingQuestion" : type);
        return cdm;
    }

    /** Reads a whole document from one .edc stream. */
    public static DocumentDataModel unmarshallDocumentData(InputStream in)
        throws IOException, QTIParsingException, EDCCompatabilityException {
        return EdcXml.read(in);
    }

    /** Reads the stack of one .edc stream. */
    public static StackDataModel unmarshallStackData(InputStream in)
        throws IOException, QTIParsingException, EDCCompatabilityException {
        return (StackDataModel) unmarshallDocumentData(in).getChild(0);
    }
}
