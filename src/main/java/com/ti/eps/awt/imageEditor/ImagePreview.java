package com.ti.eps.awt.imageEditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * A thumbnail of fixed size: the picture scaled to fit, keeping its proportions, centred.
 */
public class ImagePreview extends JComponent
{
    private Image m_image = null;

    public ImagePreview(int width, int height)
    {
        Dimension d = new Dimension(width, height);
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
    }

    public void setImage(Image image)
    {
        m_image = image;
        repaint();
    }

    public Image getImage()
    {
        return m_image;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (m_image == null)
            return;
        int iw = m_image.getWidth(this);
        int ih = m_image.getHeight(this);
        if (iw <= 0 || ih <= 0)
            return; // not loaded yet; imageUpdate repaints
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right;
        int h = getHeight() - in.top - in.bottom;
        double scale = Math.min(1.0, Math.min((double)w / iw, (double)h / ih));
        int dw = (int)Math.round(iw * scale);
        int dh = (int)Math.round(ih * scale);
        g.drawImage(m_image, in.left + (w - dw) / 2, in.top + (h - dh) / 2, dw, dh, this);
    }
}
