package com.ti.eps.awt.imageFilters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Reduces an image to the first nColors colors of a palette by Floyd-Steinberg error diffusion.
 * Transparent parts are taken as white.
 */
public class ColorDitherFilter extends ImageDataFilter
{
    private final Color[] m_palette;

    public ColorDitherFilter(int nColors, Color[] palette)
    {
        m_palette = new Color[Math.min(nColors, palette.length)];
        System.arraycopy(palette, 0, m_palette, 0, m_palette.length);
    }

    public ImageData filter(BufferedImage src)
    {
        int w = src.getWidth();
        int h = src.getHeight();
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawImage(src, 0, 0, null);
        g.dispose();
        // Error still to be spread, per channel, for this row and the next.
        float[][] err = new float[2][(w + 2) * 3];
        for (int y = 0; y < h; y++)
        {
            float[] cur = err[y % 2];
            float[] next = err[(y + 1) % 2];
            Arrays.fill(next, 0);
            for (int x = 0; x < w; x++)
            {
                int rgb = dst.getRGB(x, y);
                float[] want = new float[3];
                for (int c = 0; c < 3; c++)
                {
                    want[c] = ((rgb >> (16 - 8 * c)) & 0xFF) + cur[(x + 1) * 3 + c];
                }
                Color best = nearest(want);
                dst.setRGB(x, y, best.getRGB());
                int[] got = {best.getRed(), best.getGreen(), best.getBlue()};
                for (int c = 0; c < 3; c++)
                {
                    float e = want[c] - got[c];
                    cur[(x + 2) * 3 + c] += e * 7 / 16;
                    next[x * 3 + c] += e * 3 / 16;
                    next[(x + 1) * 3 + c] += e * 5 / 16;
                    next[(x + 2) * 3 + c] += e / 16;
                }
            }
        }
        return new ImageData(dst, new AffineTransform());
    }

    private Color nearest(float[] rgb)
    {
        Color best = m_palette[0];
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < m_palette.length; i++)
        {
            double dr = rgb[0] - m_palette[i].getRed();
            double dg = rgb[1] - m_palette[i].getGreen();
            double db = rgb[2] - m_palette[i].getBlue();
            double d = dr * dr + dg * dg + db * db;
            if (d < bestDistance)
            {
                bestDistance = d;
                best = m_palette[i];
            }
        }
        return best;
    }
}
