package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * A card (section) of an assessment: a prompt text with an optional labelled image, holding the
 * components (items).
 */
public abstract class CardDataModel extends ContainerDataModel {

    private static final long serialVersionUID = 1L;

    private String m_text = "";
    private transient Image m_image;
    private int m_imagePosition;
    private int m_imageFilter;
    private Vector m_imageLabels = new Vector();
    private boolean m_complete;

    public StackDataModel getParent() {
        return (StackDataModel) m_parent;
    }

    public String getText() { return m_text; }
    public void setText(String s) { Object o = m_text; m_text = str(s); fire("text", o, m_text); }
    public Image getImage() { return m_image; }
    public void setImage(Image img) { Object o = m_image; m_image = img; fire("image", o, img); }
    /** The file name the image is written under (reports), or null when there is no image. */
    public String getImageFile() { return m_image == null ? null : "image.png"; }
    /** 0 = image below the text, 1 = above */
    public int getImagePosition() { return m_imagePosition; }
    public void setImagePosition(int p) { int o = m_imagePosition; m_imagePosition = p; fire("imagePosition", o, p); }
    public int getImageFilter() { return m_imageFilter; }
    public void setImageFilter(int f) { int o = m_imageFilter; m_imageFilter = f; fire("imageFilter", o, f); }
    /** Vector of ImageLabel */
    public Vector getImageLabels() { return m_imageLabels; }
    public void setImageLabels(Vector v) { Object o = m_imageLabels; m_imageLabels = v == null ? new Vector() : v; fire("imageLabels", o, m_imageLabels); }
    public boolean getComplete() { return m_complete; }
    public void setComplete(boolean b) { boolean o = m_complete; m_complete = b; fire("complete", o, b); }

    /** Puts newChild at oldChild's position. */
    public void replaceChild(ComponentDataModel oldChild, ComponentDataModel newChild) {
        replaceChildModel(oldChild, newChild);
    }

    public Object clone() throws CloneNotSupportedException {
        CardDataModel c = (CardDataModel) super.clone();
        c.m_imageLabels = deepCopy(m_imageLabels);
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        CardDataModel c = (CardDataModel) obj;
        return m_text.equals(c.m_text) && m_imagePosition == c.m_imagePosition
            && m_imageFilter == c.m_imageFilter && m_imageLabels.equals(c.m_imageLabels)
            && m_complete == c.m_complete && imagesEqual(m_image, c.m_image);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeImage(out, m_image);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        m_image = readImage(in);
    }
}
