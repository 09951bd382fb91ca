package com.ti.eps.awt.imageIO;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a calculator picture variable file, one bit a pixel, set for a dark pixel.
 * <p>
 * TI-83 Plus (.8xi): a 55-byte file header ("**TI83F*", 1A 0A 00, 42-byte comment, length of the
 * data section), the data section (a 13-byte variable header with type 07 and name Pic1, then the
 * variable data: its size, 756, and 63 rows of 12 bytes: the fixed 96 x 63 picture, the image in
 * its top left corner) and a checksum: the low 16 bits of the sum of the data section bytes.
 * Words are little-endian.
 * <p>
 * TI-89, TI-92 Plus and Voyage 200 (.89i, .9xi, .v2i): an 82-byte header (signature, 01 00,
 * folder "main", 40-byte comment, one entry: offset 0x52, name, type 10, attribute, file size,
 * A5 5A), four zero bytes, then the variable: its size, height, width (big-endian words), the
 * rows of (width + 7) / 8 bytes and the tag DF; last a checksum of the variable bytes from its
 * size on, little-endian.
 */
public class PictureVariableWriter extends ImageWriter
{
    static final int Z80_ROWS = 63;

    static final int Z80_ROW_BYTES = 12;

    PictureVariableWriter(PictureVariableWriterSpi spi)
    {
        super(spi);
    }

    public void write(IIOMetadata streamMetadata, IIOImage iioImage, ImageWriteParam param)
            throws IOException
    {
        RenderedImage ri = iioImage.getRenderedImage();
        BufferedImage image = ri instanceof BufferedImage ? (BufferedImage) ri : new BufferedImage(
                ri.getColorModel(), ri.copyData(null), ri.getColorModel().isAlphaPremultiplied(), null);
        String signature = ((PictureVariableWriterSpi) originatingProvider).m_signature;
        byte[] file = signature == null ? z80File(image) : s68kFile(image, signature);
        ((ImageOutputStream) output).write(file);
    }

    private static byte[] z80File(BufferedImage image)
    {
        ByteArrayOutputStream varData = new ByteArrayOutputStream();
        word(varData, Z80_ROWS * Z80_ROW_BYTES, false);
        byte[] bits = bitmap(image, Z80_ROW_BYTES, Z80_ROWS);
        varData.write(bits, 0, bits.length);

        ByteArrayOutputStream section = new ByteArrayOutputStream();
        word(section, 13, false);
        word(section, varData.size(), false);
        section.write(0x07);
        byte[] name = {0x60, 0x00, 0, 0, 0, 0, 0, 0};
        section.write(name, 0, name.length);
        section.write(0); // version
        section.write(0); // flag: in RAM
        word(section, varData.size(), false);
        section.write(varData.toByteArray(), 0, varData.size());

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        text(file, "**TI83F*", 8);
        file.write(0x1A);
        file.write(0x0A);
        file.write(0x00);
        text(file, "Picture", 42);
        word(file, section.size(), false);
        byte[] body = section.toByteArray();
        file.write(body, 0, body.length);
        word(file, checksum(body), false);
        return file.toByteArray();
    }

    private static byte[] s68kFile(BufferedImage image, String signature)
    {
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] bits = bitmap(image, (w + 7) / 8, h);
        ByteArrayOutputStream var = new ByteArrayOutputStream();
        word(var, 4 + bits.length + 1, true);
        word(var, h, true);
        word(var, w, true);
        var.write(bits, 0, bits.length);
        var.write(0xDF);
        byte[] body = var.toByteArray();

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        text(file, signature, 8);
        file.write(0x01);
        file.write(0x00);
        text(file, "main", 8);
        text(file, "Picture", 40);
        word(file, 1, false);
        word(file, 0x52, false);
        word(file, 0, false);
        text(file, "pic1", 8);
        file.write(0x10);
        file.write(0x00);
        word(file, 0, false);
        int size = 0x52 + 4 + body.length + 2;
        word(file, size & 0xFFFF, false);
        word(file, size >>> 16, false);
        file.write(0xA5);
        file.write(0x5A);
        for (int i = 0; i < 4; i++)
        {
            file.write(0);
        }
        file.write(body, 0, body.length);
        word(file, checksum(body), false);
        return file.toByteArray();
    }

    /** Rows of the image's top left corner, rowBytes a row, the first pixel in the high bit. */
    private static byte[] bitmap(BufferedImage image, int rowBytes, int rows)
    {
        byte[] bits = new byte[rowBytes * rows];
        int w = Math.min(image.getWidth(), rowBytes * 8);
        int h = Math.min(image.getHeight(), rows);
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int argb = image.getRGB(x, y);
                int luminance = (299 * ((argb >> 16) & 0xFF) + 587 * ((argb >> 8) & 0xFF) + 114 * (argb & 0xFF)) / 1000;
                if ((argb >>> 24) >= 128 && luminance < 128)
                {
                    bits[y * rowBytes + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        return bits;
    }

    private static int checksum(byte[] bytes)
    {
        int sum = 0;
        for (int i = 0; i < bytes.length; i++)
        {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    private static void word(ByteArrayOutputStream out, int value, boolean bigEndian)
    {
        out.write(bigEndian ? value >> 8 : value);
        out.write(bigEndian ? value : value >> 8);
    }

    /** Writes text padded with zero bytes to length. */
    private static void text(ByteArrayOutputStream out, String text, int length)
    {
        byte[] b = new byte[length];
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b, 0, Math.min(t.length, length));
        out.write(b, 0, length);
    }

    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
    {
        return null;
    }

    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return null;
    }

    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
    {
        return null;
    }

    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType,
            ImageWriteParam param)
    {
        return null;
    }
}
