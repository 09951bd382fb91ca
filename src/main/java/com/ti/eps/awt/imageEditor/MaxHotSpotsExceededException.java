package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a picture would hold more hot spots than allowed.
 */
public class MaxHotSpotsExceededException extends Exception
{
    private final int m_max;

    /**
     * @param msg detail message
     * @param max the number of hot spots allowed
     */
    public MaxHotSpotsExceededException(String msg, int max)
    {
        super(msg);
        m_max = max;
    }

    /**
     * @return the number of hot spots allowed
     */
    public int getMax()
    {
        return m_max;
    }
}
