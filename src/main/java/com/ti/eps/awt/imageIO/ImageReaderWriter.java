package com.ti.eps.awt.imageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

/**
 * Reads image files and writes images by MIME type, including the calculator picture formats
 * "image/8XI", "image/89I", "image/9XI" and "image/V2I".
 */
public class ImageReaderWriter
{
    private static boolean s_installed = false;

    private ImageReaderWriter()
    {
    }

    /**
     * @return the image, or null when no reader knows the file's format
     */
    public static Image read(String fileName) throws IOException
    {
        return ImageIO.read(new File(fileName));
    }

    /**
     * Registers the writers of the calculator picture formats with Image I/O; a second call does
     * nothing.
     */
    public static synchronized void installImageIO()
    {
        if (s_installed)
        {
            return;
        }
        IIORegistry registry = IIORegistry.getDefaultInstance();
        registry.registerServiceProvider(new PictureVariableWriterSpi.TI83Plus(), ImageWriterSpi.class);
        registry.registerServiceProvider(new PictureVariableWriterSpi.TI89(), ImageWriterSpi.class);
        registry.registerServiceProvider(new PictureVariableWriterSpi.TI92Plus(), ImageWriterSpi.class);
        registry.registerServiceProvider(new PictureVariableWriterSpi.Voyage200(), ImageWriterSpi.class);
        s_installed = true;
    }

    public static boolean write(Image image, String mimeType, File file) throws IOException
    {
        OutputStream out = new FileOutputStream(file);
        try
        {
            return write(image, mimeType, out);
        }
        finally
        {
            out.close();
        }
    }

    /**
     * @return false when no writer serves mimeType
     */
    public static boolean write(Image image, String mimeType, OutputStream out) throws IOException
    {
        installImageIO();
        Iterator writers = ImageIO.getImageWritersByMIMEType(mimeType);
        if (!writers.hasNext())
        {
            return false;
        }
        ImageWriter writer = (ImageWriter) writers.next();
        BufferedImage buffered = toBufferedImage(image);
        if (!writer.getOriginatingProvider().canEncodeImage(buffered))
        {
            // Formats such as JPEG take no transparency: paint the image on white.
            BufferedImage opaque = new BufferedImage(buffered.getWidth(), buffered.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = opaque.createGraphics();
            g.drawImage(buffered, 0, 0, Color.WHITE, null);
            g.dispose();
            buffered = opaque;
        }
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try
        {
            writer.setOutput(ios);
            writer.write(buffered);
        }
        finally
        {
            writer.dispose();
            ios.close();
        }
        return true;
    }

    private static BufferedImage toBufferedImage(Image image)
    {
        if (image instanceof BufferedImage)
        {
            return (BufferedImage) image;
        }
        Image loaded = new ImageIcon(image).getImage();
        BufferedImage buffered = new BufferedImage(loaded.getWidth(null), loaded.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(loaded, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
