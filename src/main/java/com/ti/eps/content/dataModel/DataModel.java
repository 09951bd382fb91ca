package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Base of the content model: a document, a stack (assessment), a card (section) or a component
 * (item). Holds the GUID, the display id, the title and the metadata that every level shares.
 * Setters fire bound property changes under the bean property name; empty strings are "".
 */
public abstract class DataModel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String m_id;
    private String m_guid = "";
    private String m_title = "";
    private boolean m_titleUserSpecified;
    protected int m_titlingScheme;
    private String m_author = "";
    private String m_date = "";
    private String m_source = "";
    private String m_version = "";
    private String m_gradeLevel = "";
    private String m_curriculumObj = "";
    private String m_rubric = "";
    private String m_note = "";
    private String m_copyrightOwner = "";
    private String m_copyrightYear = "";
    private String m_learningTool = "General";
    private Vector m_topic = new Vector();
    private HashMap m_clientData = new HashMap();
    /** the container holding this model, set by ContainerDataModel.addChild */
    protected DataModel m_parent;

    private transient PropertyChangeSupport m_changes;

    public DataModel getParent() {
        return m_parent;
    }

    public String getID() { return m_id; }
    public void setID(String id) { Object o = m_id; m_id = id; fire("ID", o, id); }

    public String getGUID() { return m_guid; }
    public void setGUID(String guid) { Object o = m_guid; m_guid = str(guid); fire("GUID", o, m_guid); }

    public String getTitle() { return m_title; }
    public void setTitle(String t) { Object o = m_title; m_title = str(t); fire("title", o, m_title); }

    public boolean getTitleUserSpecified() { return m_titleUserSpecified; }
    public void setTitleUserSpecified(boolean b) {
        boolean o = m_titleUserSpecified; m_titleUserSpecified = b; fire("titleUserSpecified", o, b);
    }

    /** 1 when the display name is prefixed with "[id] ". */
    public int getTitlingScheme() { return m_titlingScheme; }

    /** Number of items (components) at or below this model. */
    public abstract int getTotalNumberItems();

    public void putClientData(Object key, Object value) { m_clientData.put(key, value); }

    public String getAuthor() { return m_author; }
    public void setAuthor(String s) { Object o = m_author; m_author = str(s); fire("author", o, m_author); }
    public String getDate() { return m_date; }
    public void setDate(String s) { Object o = m_date; m_date = str(s); fire("date", o, m_date); }
    public String getSource() { return m_source; }
    public void setSource(String s) { Object o = m_source; m_source = str(s); fire("source", o, m_source); }
    public String getVersion() { return m_version; }
    public void setVersion(String s) { Object o = m_version; m_version = str(s); fire("version", o, m_version); }
    public String getGradeLevel() { return m_gradeLevel; }
    public void setGradeLevel(String s) { Object o = m_gradeLevel; m_gradeLevel = str(s); fire("gradeLevel", o, m_gradeLevel); }
    public String getCurriculumObj() { return m_curriculumObj; }
    public void setCurriculumObj(String s) { Object o = m_curriculumObj; m_curriculumObj = str(s); fire("curriculumObj", o, m_curriculumObj); }
    public String getRubric() { return m_rubric; }
    public void setRubric(String s) { Object o = m_rubric; m_rubric = str(s); fire("rubric", o, m_rubric); }
    public String getNote() { return m_note; }
    public void setNote(String s) { Object o = m_note; m_note = str(s); fire("note", o, m_note); }
    public String getCopyrightOwner() { return m_copyrightOwner; }
    public void setCopyrightOwner(String s) { Object o = m_copyrightOwner; m_copyrightOwner = str(s); fire("copyrightOwner", o, m_copyrightOwner); }
    public String getCopyrightYear() { return m_copyrightYear; }
    public void setCopyrightYear(String s) { Object o = m_copyrightYear; m_copyrightYear = str(s); fire("copyrightYear", o, m_copyrightYear); }
    /** the device type the content is meant for, one of StackDataModel.ALL_DEVICES */
    public String getLearningTool() { return m_learningTool; }
    public void setLearningTool(String s) { Object o = m_learningTool; m_learningTool = str(s); fire("learningTool", o, m_learningTool); }

    /** Vector of topic words. */
    public Vector getTopic() { return m_topic; }
    public void setTopic(Vector topics) {
        Object o = m_topic; m_topic = topics == null ? new Vector() : topics; fire("topic", o, m_topic);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (m_changes == null)
            m_changes = new PropertyChangeSupport(this);
        m_changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (m_changes != null)
            m_changes.removePropertyChangeListener(l);
    }

    protected void fire(String name, Object oldValue, Object newValue) {
        if (m_changes != null)
            m_changes.firePropertyChange(name, oldValue, newValue);
    }

    /** A deep copy: children, answers, labels and vectors are copied; listeners are not. */
    public Object clone() throws CloneNotSupportedException {
        DataModel c = (DataModel) super.clone();
        c.m_changes = null;
        c.m_topic = new Vector(m_topic);
        c.m_clientData = new HashMap(m_clientData);
        return c;
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || obj.getClass() != getClass())
            return false;
        DataModel d = (DataModel) obj;
        return Objects.equals(m_id, d.m_id) && m_guid.equals(d.m_guid) && m_title.equals(d.m_title)
            && m_titleUserSpecified == d.m_titleUserSpecified && m_titlingScheme == d.m_titlingScheme
            && m_author.equals(d.m_author) && m_date.equals(d.m_date) && m_source.equals(d.m_source)
            && m_version.equals(d.m_version) && m_gradeLevel.equals(d.m_gradeLevel)
            && m_curriculumObj.equals(d.m_curriculumObj) && m_rubric.equals(d.m_rubric)
            && m_note.equals(d.m_note) && m_copyrightOwner.equals(d.m_copyrightOwner)
            && m_copyrightYear.equals(d.m_copyrightYear) && m_learningTool.equals(d.m_learningTool)
            && m_topic.equals(d.m_topic);
    }

    public int hashCode() {
        return Objects.hash(getClass().getName(), m_guid, m_title, m_id);
    }

    public String toString() {
        return getTitle();
    }

    /** null and "" both become the literal "". */
    protected static String str(String s) {
        return s == null || s.length() == 0 ? "" : s;
    }

    /** A copy of a vector whose Answer, FIBAnswer and ImageLabel elements are cloned. */
    protected static Vector deepCopy(Vector v) {
        if (v == null)
            return null;
        Vector c = new Vector(v.size());
        for (Iterator it = v.iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Answer)
                o = ((Answer) o).clone();
            else if (o instanceof FIBAnswer)
                o = ((FIBAnswer) o).clone();
            else if (o instanceof ImageLabel)
                o = ((ImageLabel) o).clone();
            else if (o instanceof Vector)
                o = deepCopy((Vector) o);
            c.add(o);
        }
        return c;
    }

    /** Images are equal when they have the same size and pixels. */
    protected static boolean imagesEqual(Image a, Image b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        BufferedImage x = toBuffered(a), y = toBuffered(b);
        if (x.getWidth() != y.getWidth() || x.getHeight() != y.getHeight())
            return false;
        int w = x.getWidth(), h = x.getHeight();
        return Arrays.equals(x.getRGB(0, 0, w, h, null, 0, w), y.getRGB(0, 0, w, h, null, 0, w));
    }

    /** The image as a BufferedImage, loading it fully first. */
    public static BufferedImage toBuffered(Image img) {
        if (img instanceof BufferedImage)
            return (BufferedImage) img;
        img = new ImageIcon(img).getImage();
        BufferedImage b = new BufferedImage(Math.max(1, img.getWidth(null)), Math.max(1, img.getHeight(null)),
                                            BufferedImage.TYPE_INT_ARGB);
        b.getGraphics().drawImage(img, 0, 0, null);
        return b;
    }

    /** Images are written as PNG bytes (null for none), since java.awt.Image is not Serializable. */
    protected static void writeImage(ObjectOutputStream out, Image img) throws IOException {
        byte[] bytes = null;
        if (img != null) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(toBuffered(img), "png", bo);
            bytes = bo.toByteArray();
        }
        out.writeObject(bytes);
    }

    protected static Image readImage(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte[] bytes = (byte[]) in.readObject();
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }
}
