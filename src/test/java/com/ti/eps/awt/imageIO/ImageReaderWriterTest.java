package com.ti.eps.awt.imageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class ImageReaderWriterTest
{
    private static int word(byte[] b, int at)
    {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static int sum(byte[] b, int from, int to)
    {
        int s = 0;
        for (int i = from; i < to; i++)
        {
            s += b[i] & 0xFF;
        }
        return s & 0xFFFF;
    }

    @Test
    public void ti83PlusScreenIsAPictureVariableFile() throws Exception
    {
        BufferedImage screen = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++)
        {
            for (int x = 0; x < 96; x++)
            {
                screen.setRGB(x, y, new Color(199, 208, 190).getRGB());
            }
        }
        screen.setRGB(0, 0, 0);
        screen.setRGB(95, 62, 0);
        screen.setRGB(10, 63, 0); // the 64th row is not part of a picture
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ImageReaderWriter.write(screen, "image/8XI", out));
        byte[] f = out.toByteArray();

        assertEquals(55 + 17 + 2 + 756 + 2, f.length);
        assertEquals("**TI83F*\u001a\n\u0000", new String(f, 0, 11, StandardCharsets.US_ASCII));
        assertEquals(f.length - 57, word(f, 53));
        assertEquals(13, word(f, 55));
        assertEquals(758, word(f, 57));
        assertEquals(0x07, f[59]);
        assertEquals(0x60, f[60]);
        assertEquals(758, word(f, 70));
        assertEquals(756, word(f, 72));
        assertEquals((byte) 0x80, f[74]);
        assertEquals(0x01, f[74 + 755]);
        byte[] rest = Arrays.copyOfRange(f, 75, 74 + 755);
        assertArrayEquals(new byte[rest.length], rest);
        assertEquals(sum(f, 55, f.length - 2), word(f, f.length - 2));
    }

    @Test
    public void ti89PictureKeepsItsSize() throws Exception
    {
        BufferedImage img = new BufferedImage(10, 3, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(9, 2, Color.BLACK.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ImageReaderWriter.write(img, "image/89I", out));
        byte[] f = out.toByteArray();
        int varSize = 4 + 2 * 3 + 1;

        assertEquals(86 + 2 + varSize + 2, f.length);
        assertEquals("**TI89**", new String(f, 0, 8, StandardCharsets.US_ASCII));
        assertEquals(0x52, word(f, 0x3C));
        assertEquals(0x10, f[0x48]);
        assertEquals(f.length, word(f, 0x4C));
        assertEquals((byte) 0xA5, f[0x50]);
        assertEquals(varSize, (f[86] & 0xFF) << 8 | (f[87] & 0xFF));
        assertEquals(3, f[89]);
        assertEquals(10, f[91]);
        assertEquals(0x40, f[92 + 5]); // pixel 9 of row 2: second byte, second bit
        assertEquals((byte) 0xDF, f[f.length - 3]);
        assertEquals(sum(f, 86, f.length - 2), word(f, f.length - 2));
    }

    @Test
    public void writesTransparentImagesAsJpegAndRefusesUnknownTypes() throws Exception
    {
        BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        File file = File.createTempFile("report", ".jpg");
        file.deleteOnExit();
        assertTrue(ImageReaderWriter.write(img, "image/jpeg", file));
        assertNotNull(ImageReaderWriter.read(file.getPath()));
        assertEquals(20, ImageReaderWriter.read(file.getPath()).getWidth(null));
        assertFalse(ImageReaderWriter.write(img, "image/x-none", new ByteArrayOutputStream()));
    }
}
