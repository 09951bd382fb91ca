package com.ti.eps.awt.imageFilters;

/**
 * Shrinks an image, keeping its aspect ratio, until it fits a maximum width and height. A bound
 * of -1 leaves that side unbounded; an image that already fits is not changed.
 */
public class BoundedSizeFilter extends ResizeFilter
{
    private final int m_maxWidth;

    private final int m_maxHeight;

    public BoundedSizeFilter(int maxWidth, int maxHeight)
    {
        m_maxWidth = maxWidth;
        m_maxHeight = maxHeight;
    }

    protected int[] getSize(int width, int height)
    {
        double scale = 1.0;
        if (m_maxWidth >= 0 && width > m_maxWidth)
        {
            scale = (double) m_maxWidth / width;
        }
        if (m_maxHeight >= 0 && height * scale > m_maxHeight)
        {
            scale = (double) m_maxHeight / height;
        }
        return new int[] {Math.max(1, (int) Math.round(width * scale)),
                Math.max(1, (int) Math.round(height * scale))};
    }
}
