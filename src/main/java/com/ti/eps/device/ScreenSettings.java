package com.ti.eps.device;

import java.awt.Color;

/**
 * Size and colors of a device's screen.
 */
public class ScreenSettings
{
    private final int m_width;

    private final int m_height;

    private final Color m_background;

    private final Color m_foreground;

    public ScreenSettings(int width, int height, Color background, Color foreground)
    {
        m_width = width;
        m_height = height;
        m_background = background;
        m_foreground = foreground;
    }

    public int getWidth()
    {
        return m_width;
    }

    public int getHeight()
    {
        return m_height;
    }

    public Color getBackground()
    {
        return m_background;
    }

    public Color getForeground()
    {
        return m_foreground;
    }
}
