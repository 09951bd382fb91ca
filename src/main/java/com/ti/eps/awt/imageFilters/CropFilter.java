package com.ti.eps.awt.imageFilters;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Keeps the part of an image inside a rectangle; a rectangle larger than the image keeps all of
 * it.
 */
public class CropFilter extends ImageDataFilter
{
    private final Rectangle m_bounds;

    public CropFilter(int x, int y, int width, int height)
    {
        m_bounds = new Rectangle(x, y, width, height);
    }

    public ImageData filter(BufferedImage src)
    {
        Rectangle r = m_bounds.intersection(new Rectangle(0, 0, src.getWidth(), src.getHeight()));
        if (r.isEmpty())
        {
            return new ImageData(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB),
                    AffineTransform.getTranslateInstance(-m_bounds.x, -m_bounds.y));
        }
        AffineTransform t = AffineTransform.getTranslateInstance(-r.x, -r.y);
        BufferedImage dst = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.drawImage(src.getSubimage(r.x, r.y, r.width, r.height), 0, 0, null);
        g.dispose();
        return new ImageData(dst, t);
    }
}
