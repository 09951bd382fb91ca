package com.ti.eps.content.dataModel;

import java.awt.Point;
import java.util.Objects;

/** A hot spot on an item's image: a choice at a point in image pixels. */
public class XYAnswer extends ChoiceAnswer {

    private static final long serialVersionUID = 1L;

    private Point m_coordinate = new Point();

    public XYAnswer() {
    }

    public Point getCoordinate() { return m_coordinate; }
    public void setCoordinate(Point p) { m_coordinate = p; }

    public Object clone() {
        XYAnswer c = (XYAnswer) super.clone();
        if (m_coordinate != null)
            c.m_coordinate = new Point(m_coordinate);
        return c;
    }

    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(m_coordinate, ((XYAnswer) obj).m_coordinate);
    }
}
