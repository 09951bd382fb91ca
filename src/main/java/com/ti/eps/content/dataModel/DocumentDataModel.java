package com.ti.eps.content.dataModel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

/**
 * The root of a document; its children are StackDataModels (only the first is used). Besides the
 * content it knows the file it was last saved to or loaded from, which the application sets, and
 * the name and version of the tool that writes it.
 */
public abstract class DocumentDataModel extends ContainerDataModel {

    private static final long serialVersionUID = 1L;

    private String m_toolname = "";
    private String m_toolversion = "";
    private String m_fileName = "";
    private long m_fileSize;
    private Date m_fileCreationDate;
    private Date m_fileModifiedDate;
    private transient Vector m_marshallListeners;

    /**
     * Writes the whole document as an .edc stream.
     * @param generateGUIDs true to give every model a new GUID (and cross reference) first; false
     *        keeps the GUIDs and gives one only to a model that has none
     */
    public abstract void marshall(OutputStream out, boolean generateGUIDs) throws IOException;

    /**
     * Writes this document holding only the given cards, or the given components, as an .edc
     * stream.
     */
    public abstract void marshall(ArrayList cardsOrComponents, OutputStream out, boolean generateGUIDs)
        throws IOException;

    public void setToolname(String name) { m_toolname = str(name); }
    public void setToolversion(String version) { m_toolversion = str(version); }

    /** The absolute path of the file, "" when never saved. */
    public String getFileName() { return m_fileName; }
    public void setFileName(String absPath) { m_fileName = str(absPath); }
    public long getFileSize() { return m_fileSize; }
    public void setFileSize(long bytes) { m_fileSize = bytes; }
    public Date getFileCreationDate() { return m_fileCreationDate; }
    public void setFileCreationDate(Date d) { m_fileCreationDate = d; }
    public Date getFileModifiedDate() { return m_fileModifiedDate; }
    public void setFileModifiedDate(Date d) { m_fileModifiedDate = d; }

    public void addMarshallProgressListener(MarshallProgressListener l) {
        if (m_marshallListeners == null)
            m_marshallListeners = new Vector();
        m_marshallListeners.add(l);
    }

    /** Removing a listener that was never added does nothing. */
    public void removeMarshallProgressListener(MarshallProgressListener l) {
        if (m_marshallListeners != null)
            m_marshallListeners.remove(l);
    }

    /** Tells the listeners that marshalling has reached percent. */
    protected void fireMarshallProgress(int percent) {
        if (m_marshallListeners == null)
            return;
        MarshallProgressEvent e = new MarshallProgressEvent(this, percent);
        for (Object l : new ArrayList(m_marshallListeners))
            ((MarshallProgressListener) l).statusChanged(e);
    }

    public Object clone() throws CloneNotSupportedException {
        DocumentDataModel c = (DocumentDataModel) super.clone();
        c.m_marshallListeners = null;
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        DocumentDataModel d = (DocumentDataModel) obj;
        return m_toolname.equals(d.m_toolname) && m_toolversion.equals(d.m_toolversion)
            && Objects.equals(m_fileCreationDate, d.m_fileCreationDate);
    }
}
