package com.ti.eps.awt.imageIO;

import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Describes the writer of one calculator picture variable file format; ImageReaderWriter
 * registers one for each format. Image I/O keeps one provider a class, hence a subclass a format.
 */
public abstract class PictureVariableWriterSpi extends ImageWriterSpi
{
    public static class TI83Plus extends PictureVariableWriterSpi
    {
        public TI83Plus()
        {
            super("8XI", null);
        }
    }

    public static class TI89 extends PictureVariableWriterSpi
    {
        public TI89()
        {
            super("89I", "**TI89**");
        }
    }

    public static class TI92Plus extends PictureVariableWriterSpi
    {
        public TI92Plus()
        {
            super("9XI", "**TI92P*");
        }
    }

    public static class Voyage200 extends PictureVariableWriterSpi
    {
        public Voyage200()
        {
            super("V2I", "**TI92P*");
        }
    }

    /** Signature of a 68k file; null for the TI-83 Plus file. */
    final String m_signature;

    /**
     * @param format
     *            file name suffix and format name, e.g. "8XI"
     * @param signature
     *            signature of a 68k file (e.g. "**TI89**"); null for the TI-83 Plus layout
     */
    protected PictureVariableWriterSpi(String format, String signature)
    {
        super("", "1.0", new String[] {format, format.toLowerCase()},
                new String[] {format.toLowerCase()}, new String[] {"image/" + format},
                PictureVariableWriter.class.getName(), new Class[] {ImageOutputStream.class}, null,
                false, null, null, null, null, false, null, null, null, null);
        m_signature = signature;
    }

    public boolean canEncodeImage(ImageTypeSpecifier type)
    {
        return true;
    }

    public ImageWriter createWriterInstance(Object extension)
    {
        return new PictureVariableWriter(this);
    }

    public String getDescription(Locale locale)
    {
        return names[0] + " calculator picture";
    }
}
