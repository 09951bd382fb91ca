package com.ti.eps.awt.imageFilters;

import java.awt.Image;
import java.awt.geom.AffineTransform;

/**
 * The result of filtering an image: the filtered image and the transform that maps a point of
 * the source image onto it.
 */
public class ImageData
{
    private final Image m_destinationImage;

    private final AffineTransform m_transform;

    public ImageData(Image destinationImage, AffineTransform transform)
    {
        m_destinationImage = destinationImage;
        m_transform = transform;
    }

    public Image getDestinationImage()
    {
        return m_destinationImage;
    }

    /**
     * @return the source-to-result transform, for moving coordinates such as hot spots
     */
    public AffineTransform getTransform()
    {
        return m_transform;
    }
}
