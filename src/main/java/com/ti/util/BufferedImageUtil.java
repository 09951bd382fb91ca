package com.ti.util;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

public class BufferedImageUtil
{

    /**
     * Copies the given <tt>BufferedImage</tt> into a new <tt>BufferedImage</tt>, which is returned.
     * 
     * @param imgFrom - the <tt>BufferedImage</tt> to be copied
     * @return a new <tt>BufferedImage</tt> copied from the given input
     */
    public static BufferedImage copy(final BufferedImage imgFrom)
    {
        // The copy has the same size and type, and its pixels are copied into a new raster. A
        // TYPE_CUSTOM image is rejected by this constructor.
        final BufferedImage imgTo = imgFrom.getColorModel() instanceof IndexColorModel && imgFrom.getType() != BufferedImage.TYPE_CUSTOM
            ? new BufferedImage(imgFrom.getWidth(), imgFrom.getHeight(), imgFrom.getType(), (IndexColorModel) imgFrom.getColorModel())
            : new BufferedImage(imgFrom.getWidth(), imgFrom.getHeight(), imgFrom.getType());
        final WritableRaster rstTo = imgTo.getRaster();
        rstTo.setRect(imgFrom.getRaster());
        return imgTo;
    }
}
