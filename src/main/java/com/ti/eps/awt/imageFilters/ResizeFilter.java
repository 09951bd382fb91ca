package com.ti.eps.awt.imageFilters;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * A filter that changes the size of an image; subclasses decide the new size from the old.
 */
public abstract class ResizeFilter extends ImageDataFilter
{
    /**
     * @return the new width and height for an image of the given size
     */
    protected abstract int[] getSize(int width, int height);

    public ImageData filter(BufferedImage src)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] size = getSize(w, h);
        AffineTransform t = AffineTransform.getScaleInstance((double) size[0] / w, (double) size[1] / h);
        if (size[0] == w && size[1] == h)
        {
            return new ImageData(src, t);
        }
        // Shrinking averages the pixels it merges; growing repeats them, so pixel art stays sharp.
        int hints = (size[0] < w || size[1] < h) ? Image.SCALE_AREA_AVERAGING : Image.SCALE_REPLICATE;
        Image scaled = src.getScaledInstance(size[0], size[1], hints);
        BufferedImage dst = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.drawImage(scaled, 0, 0, null);
        g.dispose();
        return new ImageData(dst, t);
    }
}
