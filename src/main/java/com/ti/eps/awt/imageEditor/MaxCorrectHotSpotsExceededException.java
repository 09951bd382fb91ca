package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a picture would hold more hot spots marked correct than allowed.
 */
public class MaxCorrectHotSpotsExceededException extends Exception
{
    private final int m_max;

    /**
     * @param msg detail message
     * @param max the number of hot spots marked correct allowed
     */
    public MaxCorrectHotSpotsExceededException(String msg, int max)
    {
        super(msg);
        m_max = max;
    }

    /**
     * @return the number of hot spots marked correct allowed
     */
    public int getMax()
    {
        return m_max;
    }
}
