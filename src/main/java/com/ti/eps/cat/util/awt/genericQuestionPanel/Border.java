package com.ti.eps.cat.util.awt.genericQuestionPanel;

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
    }

    public int getTop()
    {
        return top;
    }

    public int getLeft()
    {
        return left;
    }

    public int getBottom()
    {
        return bottom;
    }

    public int getRight()
    {
        return right;
    }
}
