package com.ti.eps.content.augmentation;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Vector;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.ImageLabel;

/** Draws a model's image labels onto a copy of its image, for reports. */
public class ImageAugmentation {

    /** The card's image with its labels drawn, or null when it has no image. */
    public static Image augmentImage(CardDataModel c) {
        return augment(c.getImage(), c.getImageLabels());
    }

    /** The component's image with its question image labels drawn, or null when it has no image. */
    public static Image augmentImage(ComponentDataModel c) {
        return augment(c.getImage(), c.getQuestionImageLabels());
    }

    private static Image augment(Image img, Vector labels) {
        if (img == null)
            return null;
        BufferedImage src = DataModel.toBuffered(img);
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(src, 0, 0, null);
        FontMetrics fm = g.getFontMetrics();
        for (Iterator it = labels.iterator(); it.hasNext();) {
            ImageLabel l = (ImageLabel) it.next();
            Point p = l.getCoordinate();
            String text = l.getText();
            if (p == null || text.length() == 0)
                continue;
            // The label is centred on its point, on a white box so it stays legible.
            int w = fm.stringWidth(text) + 4, h = fm.getHeight();
            int x = p.x - w / 2, y = p.y - h / 2;
            g.setColor(Color.WHITE);
            g.fillRect(x, y, w, h);
            g.setColor(Color.BLACK);
            g.drawRect(x, y, w - 1, h - 1);
            g.drawString(text, x + 2, y + fm.getAscent());
        }
        g.dispose();
        return out;
    }
}
