package com.ti.eps.playerservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageWrapperObjectTest
{
    @Test
    public void hotSpotFollowsThePictureOntoEachCalculator()
    {
        BufferedImage photo = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 600);
        g.setColor(Color.BLACK);
        g.fillRect(40, 440, 120, 120);
        g.dispose();
        String[] devices = {"TI-83P", "TI-89", "TI-92P", "V200"};
        for (int i = 0; i < devices.length; i++)
        {
            for (int filter = 0; filter <= 1; filter++)
            {
                ImageWrapperObject w = new ImageWrapperObject(photo, filter);
                w.setImageData(devices[i]);
                BufferedImage dst = (BufferedImage) w.getImageData().getDestinationImage();
                assertTrue(devices[i], dst.getWidth() < 800);
                Point p = w.transformPoint(new Point(100, 500));
                assertEquals(devices[i] + " " + filter, Color.BLACK.getRGB(), dst.getRGB(p.x, p.y));
            }
        }
    }
}
