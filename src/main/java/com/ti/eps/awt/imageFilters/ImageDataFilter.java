package com.ti.eps.awt.imageFilters;

import java.awt.image.BufferedImage;

/**
 * One step of a device's filter chain (see FilterUtilities).
 */
public abstract class ImageDataFilter
{
    /**
     * @param src
     *            image to filter; it is not changed
     * @return the new image and the transform from src to it
     */
    public abstract ImageData filter(BufferedImage src);
}
