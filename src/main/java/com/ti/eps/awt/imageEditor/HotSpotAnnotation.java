package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * Holds data about a single hotspot
 * The target point is a relative coordinate that accounts for the image's position on
 * the screen and the image's zoom ratio.
 */
public class HotSpotAnnotation implements Comparable
{

    Point m_targetPoint = null;

    String m_label = null;

    /**
     * Constructor that creates a HotSpotAnnotation with a given target point.
     *
     * @param p The relative target point of the hotspot.  Sets the initial target point.
     *
     */
    public HotSpotAnnotation(Point p)
    {
        super();

        setTargetPoint(p);
    }


    /**
     * Returns true the HotSpotAnnotation has a label
     *
     * @return True if the user has a label, false otherwise.
     */
    public boolean isShowingLabel()
    {
        // An empty label counts as no label, the same as null.
        return ((m_label != null) && (m_label.length() > 0));
    }

    /**
     * Set the label of the HotSpotAnnotation.
     *
     * @param label The text label of the HotSpotAnnotation.
     *
     */
    public void setLabel(String label)
    {
        m_label = label;
    }

    /**
     * Get the label of the HotSpotAnnotation.
     *
     * @return label The text label of the HotSpotAnnotation.
     *
     */
    public String getLabel()
    {
        return m_label;
    }
    

    /**
     * Set the relative target point of the drop target, which ends up being
     *   the 'hot spot'.
     *
     * @param targetPoint The relative target point of the HotSpotAnnotation.
     *
     */
    public void setTargetPoint(Point targetPoint)
    {

        m_targetPoint = targetPoint;
    }


    /**
     * Get the relative target point of the drop target, which ends up being
     *   the 'hot spot'.
     *
     * @return The relative target point of the HotSpotAnnotation.
     *
     */
    public Point getTargetPoint()
    {
        return m_targetPoint;
    }

    /**
     * Over riding the Object.toString method so that we may compare multiple HotSpotAnnotation
     * @return String representation of the HotSpotAnnotation object
     *
     */
    @Override
    public String toString()
    {
        String result = "";

        // label first, then point
        String tmpStr;
        // The label comes first, so it affects both ordering and the duplicate test in
        // Annotations.add. For example, label "A" at (3,4) gives "A java.awt.Point[x=3,y=4]", and
        // no label gives a leading space.
        result += ((tmpStr = getLabel()) == null) ? "" : tmpStr;
        result += " ";
        Point pt;
        result += ((pt = getTargetPoint()) == null) ? "" : pt.toString();

        return result;
    }

    /**
     * compares two HotSpot objects and returns a value indicating which ranks greater
     * @return value indicating greater rank
     *
     */
    public int compareTo(Object other)
    {
        // return a value greater than zero to indicate greater rank
        if (other instanceof HotSpotAnnotation)
        {
            HotSpotAnnotation otherHsa = (HotSpotAnnotation)other;
            // Ordering is by string, so x=10 sorts before x=9.
            return toString().compareTo(otherHsa.toString());
        }
        // Returning -1 here means a non-HotSpotAnnotation is never equal to a hotspot.
        return -1;
    }
}
