package com.ti.eps.awt.imageFilters;

/**
 * Scales an image by a power of two (... 1/4, 1/2, 1, 2, 4 ...), the largest at which it fits the
 * screen, so that a screen shot taken at a zoom of 2 or 4 comes back pixel for pixel.
 */
public class PowerScaleFilter extends ResizeFilter
{
    private final int m_screenWidth;

    private final int m_screenHeight;

    public PowerScaleFilter(int screenWidth, int screenHeight)
    {
        m_screenWidth = screenWidth;
        m_screenHeight = screenHeight;
    }

    protected int[] getSize(int width, int height)
    {
        double scale = 1.0;
        while (width * scale > m_screenWidth || height * scale > m_screenHeight)
        {
            scale /= 2;
        }
        while (width * scale * 2 <= m_screenWidth && height * scale * 2 <= m_screenHeight)
        {
            scale *= 2;
        }
        return new int[] {Math.max(1, (int) Math.round(width * scale)),
                Math.max(1, (int) Math.round(height * scale))};
    }
}
