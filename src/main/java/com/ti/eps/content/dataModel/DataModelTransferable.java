package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The common part of the transferables of data models: each transfer hands out a fresh clone of
 * the model (or of each model of a list), so a paste can be repeated and never shares the source.
 */
abstract class DataModelTransferable implements Transferable {

    private final Object m_data;
    private final DataFlavor[] m_flavors;

    DataModelTransferable(Object data, DataFlavor[] flavors) {
        m_data = data;
        m_flavors = flavors;
    }

    /** A JVM-local flavor and a serialized-object flavor whose representation class is type. */
    static DataFlavor[] flavors(Class type, String name) {
        try {
            return new DataFlavor[] {
                new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + "; class=" + type.getName(), name,
                               DataModelTransferable.class.getClassLoader()),
                new DataFlavor(type, name) };
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return m_flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i = 0; i < m_flavors.length; i++)
            if (m_flavors[i].equals(flavor))
                return true;
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        try {
            if (m_data instanceof List) {
                List copy = new ArrayList();
                for (Iterator it = ((List) m_data).iterator(); it.hasNext();)
                    copy.add(((DataModel) it.next()).clone());
                return copy;
            }
            return ((DataModel) m_data).clone();
        } catch (CloneNotSupportedException e) {
            throw new IOException(e);
        }
    }
}
