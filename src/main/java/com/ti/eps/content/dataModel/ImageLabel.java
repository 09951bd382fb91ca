package com.ti.eps.content.dataModel;

import java.awt.Point;
import java.io.Serializable;
import java.util.Objects;

/** A text label drawn on an image at a point in image pixels. */
public class ImageLabel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String m_text = "";
    private Point m_coordinate = new Point();

    public ImageLabel() {
    }

    public String getText() { return m_text; }
    public void setText(String t) { m_text = DataModel.str(t); }
    public Point getCoordinate() { return m_coordinate; }
    public void setCoordinate(Point p) { m_coordinate = p; }

    public Object clone() {
        try {
            ImageLabel c = (ImageLabel) super.clone();
            if (m_coordinate != null)
                c.m_coordinate = new Point(m_coordinate);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ImageLabel))
            return false;
        ImageLabel l = (ImageLabel) obj;
        return m_text.equals(l.m_text) && Objects.equals(m_coordinate, l.m_coordinate);
    }

    public int hashCode() {
        return Objects.hash(m_text, m_coordinate);
    }
}
