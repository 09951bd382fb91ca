package com.ti.eps.cat.util.awt.genericQuestionPanel;

/**
 * The insets that a GenericQuestionPanel leaves inside its titled border, in pixels.
 */
public class Border
{
    private int m_top;
    private int m_left;
    private int m_bottom;
    private int m_right;

    public Border(int top, int left, int bottom, int right)
    {
        m_top = top;
        m_left = left;
        m_bottom = bottom;
        m_right = right;
    }

    public int getTop()
    {
        return m_top;
    }

    public int getLeft()
    {
        return m_left;
    }

    public int getBottom()
    {
        return m_bottom;
    }

    public int getRight()
    {
        return m_right;
    }
}
