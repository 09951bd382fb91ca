package com.ti.eps.cat.util.awt.genericQuestionPanel;

<<<<<<< HEAD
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
=======
import java.awt.Insets;

/**
 * The space that GenericQuestionPanel leaves inside its titled border: java.awt.Insets, read through
 * getters.
 */
public class Border extends Insets
{
    public Border(int top, int left, int bottom, int right)
    {
        super(top, left, bottom, right);
>>>>>>> main
    }

    public int getTop()
    {
<<<<<<< HEAD
        return m_top;
=======
        return top;
>>>>>>> main
    }

    public int getLeft()
    {
<<<<<<< HEAD
        return m_left;
=======
        return left;
>>>>>>> main
    }

    public int getBottom()
    {
<<<<<<< HEAD
        return m_bottom;
=======
        return bottom;
>>>>>>> main
    }

    public int getRight()
    {
<<<<<<< HEAD
        return m_right;
=======
        return right;
>>>>>>> main
    }
}
