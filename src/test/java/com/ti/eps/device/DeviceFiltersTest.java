package com.ti.eps.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.device.Spot.SpotDevice;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DeviceFiltersTest
{
    /** A 640 x 480 pastel colour picture with a black square around (352, 272). */
    private static BufferedImage photo()
    {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++)
        {
            for (int x = 0; x < 640; x++)
            {
                img.setRGB(x, y, new Color(200 + x % 56, 200 + y % 56, 255 - (x + y) % 56).getRGB());
            }
        }
        Graphics2D g = img.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(288, 208, 128, 128);
        g.dispose();
        return img;
    }

    @Test
    public void eachRegisteredDeviceTurnsAPhotoIntoItsScreen()
    {
        BufferedImage src = photo();
        for (int i = 0; i < DeviceFactory.getDeviceSettingsCount(); i++)
        {
            DeviceSettings ds = DeviceFactory.getDeviceSettings(i);
            ScreenSettings screen = ds.getScreenSettings();
            for (int ftype = 1; ftype <= 2; ftype++)
            {
                String what = ds.getDeviceType() + " filter type " + ftype;
                ImageData data = FilterUtilities.applyFilter(src, ds.getImageFilters(ftype));
                BufferedImage dst = (BufferedImage) data.getDestinationImage();
                assertTrue(what, dst.getWidth() <= screen.getWidth());
                if (ftype == 2)
                {
                    assertTrue(what, dst.getHeight() <= screen.getHeight());
                }
                else
                {
                    // the whole picture is kept, in its proportions
                    assertEquals(what, 480.0 / 640, (double) dst.getHeight() / dst.getWidth(), 0.03);
                }
                if (ds.getColorFilter() != null)
                {
                    for (int y = 0; y < dst.getHeight(); y++)
                    {
                        for (int x = 0; x < dst.getWidth(); x++)
                        {
                            int rgb = dst.getRGB(x, y);
                            assertTrue(what, rgb == screen.getForeground().getRGB()
                                    || rgb == screen.getBackground().getRGB());
                        }
                    }
                }
                Point p = (Point) data.getTransform().transform(new Point(352, 272), new Point());
                assertEquals(what, Color.BLACK.getRGB(), dst.getRGB(p.x, p.y));
                Point corner = (Point) data.getTransform().transform(new Point(640, 0), new Point());
                assertEquals(what, new Point(dst.getWidth(), 0), corner);
            }
        }
        // the unlisted Spot device's screen takes the background and foreground in that order too
        DeviceSettings spot = SpotDevice.getSharedInstance();
        assertEquals(spot.getBackgroundColor(), spot.getScreenSettings().getBackground());
    }

    @Test
    public void listedAndPlayerDevicesHaveNamesMarksAndFonts()
    {
        String[] types = StackDataModel.ALL_DEVICES;
        DeviceSettings[] devices = new DeviceSettings[types.length + 3];
        for (int i = 0; i < types.length; i++)
        {
            devices[i] = DeviceFactory.getDeviceSettings(types[i]);
            assertSame(devices[i], DeviceFactory.getDeviceSettings(i));
        }
        devices[devices.length - 3] = TI89Device.getSharedInstance();
        devices[devices.length - 2] = TI92PlusDevice.getSharedInstance();
        devices[devices.length - 1] = Voyage200Device.getSharedInstance();
        for (int i = 0; i < devices.length; i++)
        {
            DeviceSettings ds = devices[i];
            assertTrue(ds.getDeviceType(), ds.getDisplayName().length() > 0);
            // the last mark and the font load only when every earlier resource was found
            assertNotNull(ds.getDeviceType(), ds.getResource("MultiRespNotCorrect"));
            assertNotNull(ds.getDeviceType(), ds.getFont());
        }
        assertEquals("TI-84 Plus", DeviceFactory.getDeviceSettings("TI-84 Plus").getDisplayName());
    }
}
