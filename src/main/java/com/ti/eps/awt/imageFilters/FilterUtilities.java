package com.ti.eps.awt.imageFilters;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Runs an image through a chain of filters.
 */
public class FilterUtilities
{
    private FilterUtilities()
    {
    }

    /**
     * Applies the filters in order.
     * 
     * @param src
     *            source image; a toolkit image is loaded first
     * @param filters
     *            the chain, e.g. DeviceSettings.getImageFilters
     * @return the last filter's image and the combined transform from src to it
     */
    public static ImageData applyFilter(Image src, ImageDataFilter[] filters)
    {
        BufferedImage image = toBufferedImage(src);
        AffineTransform transform = new AffineTransform();
        for (int i = 0; i < filters.length; i++)
        {
            ImageData step = filters[i].filter(image);
            image = (BufferedImage) step.getDestinationImage();
            transform.preConcatenate(step.getTransform());
        }
        return new ImageData(image, transform);
    }

    private static BufferedImage toBufferedImage(Image src)
    {
        if (src instanceof BufferedImage)
        {
            return (BufferedImage) src;
        }
        // ImageIcon waits until the image is loaded, so its size is known.
        Image loaded = new ImageIcon(src).getImage();
        BufferedImage image = new BufferedImage(Math.max(1, loaded.getWidth(null)),
                Math.max(1, loaded.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(loaded, 0, 0, null);
        g.dispose();
        return image;
    }
}
