package com.ti.eps.device;

import com.ti.eps.awt.imageFilters.ColorDitherFilter;
import com.ti.eps.awt.imageFilters.CropFilter;
import com.ti.eps.awt.imageFilters.ImageDataFilter;
import com.ti.eps.awt.imageFilters.ResizeFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Describes a device: its screen, the filters that turn a picture into what the screen shows, its
 * answer-mark images and its font.
 */
public abstract class DeviceSettings
{
    private ScreenSettings m_screenSettings;

    private ResizeFilter m_resizeFilter;

    private ColorDitherFilter m_colorFilter;

    private ResizeFilter m_cropResizeFilter;

    private CropFilter m_cropFilter;

    private Map m_resources = new HashMap();

    private Font m_font;

    public abstract String getDisplayName();

    /**
     * @return the fixed name by which DeviceFactory finds the device
     */
    public abstract String getDeviceType();

    /**
     * @return the screen background: a pale LCD grey
     */
    public Color getBackgroundColor()
    {
        return new Color(199, 208, 190);
    }

    public Color getForegroundColor()
    {
        return Color.BLACK;
    }

    /**
     * @param ftype
     *            2 scales the picture by a power of two to the screen and crops it to the image
     *            area (crop resize filter, crop filter, colors); any other type fits the whole
     *            picture into the image area (resize filter, colors)
     * @return the filters that are set for that type, in the order they apply
     */
    public ImageDataFilter[] getImageFilters(int ftype)
    {
        List filters = new ArrayList();
        if (ftype == 2)
        {
            filters.add(m_cropResizeFilter);
            filters.add(m_cropFilter);
        }
        else
        {
            filters.add(m_resizeFilter);
        }
        filters.add(m_colorFilter);
        while (filters.remove(null))
        {
        }
        return (ImageDataFilter[]) filters.toArray(new ImageDataFilter[filters.size()]);
    }

    public ScreenSettings getScreenSettings()
    {
        return m_screenSettings;
    }

    public void setScreenSettings(ScreenSettings screenSettings)
    {
        m_screenSettings = screenSettings;
    }

    public ResizeFilter getResizeFilter()
    {
        return m_resizeFilter;
    }

    public void setResizeFilter(ResizeFilter resizeFilter)
    {
        m_resizeFilter = resizeFilter;
    }

    public ColorDitherFilter getColorFilter()
    {
        return m_colorFilter;
    }

    public void setColorFilter(ColorDitherFilter colorFilter)
    {
        m_colorFilter = colorFilter;
    }

    public void setCropResizeFilter(ResizeFilter cropResizeFilter)
    {
        m_cropResizeFilter = cropResizeFilter;
    }

    public void setCropFilter(CropFilter cropFilter)
    {
        m_cropFilter = cropFilter;
    }

    public void addResource(String name, ImageIcon icon)
    {
        m_resources.put(name, icon);
    }

    public ImageIcon getResource(String name)
    {
        return (ImageIcon) m_resources.get(name);
    }

    public Font getFont()
    {
        return m_font;
    }

    public void setFont(Font font)
    {
        m_font = font;
    }

    /**
     * Loads a TrueType font.
     * 
     * @param resourcePath
     *            path relative to the runtime class
     * @param attributes
     *            TextAttribute values for Font.deriveFont, such as SIZE
     */
    protected Font createFont(String resourcePath, Map attributes) throws IOException,
            FontFormatException
    {
        InputStream in = getClass().getResourceAsStream(resourcePath);
        if (in == null)
        {
            throw new IOException("Font not found: " + resourcePath);
        }
        try
        {
            return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(attributes);
        }
        finally
        {
            in.close();
        }
    }
}
