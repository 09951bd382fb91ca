package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a picture would hold more paths than allowed.
 */
public class MaxPathsExceededException extends Exception
{
    private final int m_max;

    /**
     * @param msg detail message
     * @param max the number of paths allowed
     */
    public MaxPathsExceededException(String msg, int max)
    {
        super(msg);
        m_max = max;
    }

    /**
     * @return the number of paths allowed
     */
    public int getMax()
    {
        return m_max;
    }
}
