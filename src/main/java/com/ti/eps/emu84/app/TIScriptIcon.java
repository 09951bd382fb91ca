/*
 * Wraps an image loaded from a URL together with the script element it stands for. Its flag is
 * false only when the description is exactly a newline or a tab. When asked, the constructor
 * replaces the loaded image with a copy that has a badge drawn in its top-right corner. Badged
 * copies are kept in a static map shared by all instances, keyed by the source image. The badge
 * itself is loaded once and then reused.
 */
package com.ti.eps.emu84.app;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class TIScriptIcon extends ImageIcon
{
   IEmuScriptElement scriptElement;
   boolean f_isicon = true;
   
   public final static String ENTER = "\n";
   public final static String TAB = "\t";
   
   TIScriptIcon(URL imageURL, String description, IEmuScriptElement key)
   {
      super(imageURL, description);
      scriptElement = key;
      // The description must be non-null, because equals is called on it.
      if (description.equals(ENTER) ||
          description.equals(TAB))
         f_isicon = false;
   }
   
   TIScriptIcon(URL imageURL, String description, IEmuScriptElement key, boolean addDurationIndicator)
   {
      this(imageURL, description, key);
      
      // The superclass constructor has already loaded the image from the URL, so getImage here
      // returns the plain source image that the badged copy is built from.
      if (addDurationIndicator)
      {
         Image modifiedImage = makeModifiedImage(getImage());
         setImage(modifiedImage);
      }
   }
   
   public IEmuScriptElement getScriptElement()
   {
      return scriptElement;
   }

   public boolean isIcon()
   {
      return f_isicon;
   }

   /**
    * Maps each source Image to its badged BufferedImage, so repeated requests for the same source
    * image compose the badge only once.
    */
   protected static HashMap modImageCache = new HashMap();
   
   protected static BufferedImage makeModifiedImage(Image image)
   {
      // Check cache ...
      
      BufferedImage bimage = (BufferedImage) modImageCache.get(image);
      
      if (bimage != null)
         return bimage;
      
      // Try to create an image compatible with the default screen
      
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

      try
      {
         int transparency = Transparency.BITMASK;
         GraphicsDevice gs = ge.getDefaultScreenDevice();
         GraphicsConfiguration gc = gs.getDefaultConfiguration();
         // BITMASK keeps each pixel either fully opaque or fully transparent, so transparent areas
         // of the source image stay transparent in the copy.
         bimage = gc.createCompatibleImage(
              image.getWidth(null), image.getHeight(null), transparency);  
      }
      catch (HeadlessException e)
      {
         // In a headless environment this returns null without caching anything, so the next call
         // tries again.
         return null;
      }

      // This fallback runs when the screen configuration returns no compatible image. It builds a
      // plain ARGB image of the same size instead.
      if (bimage == null) 
      {
         // Create a buffered image using the default color model
         int type = BufferedImage.TYPE_INT_ARGB;
         bimage = new BufferedImage(
              image.getWidth(null), image.getHeight(null), type);  
      }
      
      // Draw onto the buffered image

      Graphics g = bimage.createGraphics();
      g.drawImage(image, 0, 0, null);
      
      Image badgeImage = getBadgeImage();
      // The badge is right-aligned at the top edge. For example, a 32-pixel-wide source and a
      // 10-pixel-wide badge give x = 22 and y = 0.
      g.drawImage(badgeImage, image.getWidth(null) - badgeImage.getWidth(null), 0, null);
      
      g.dispose();
      
      // Add to cache
      
      modImageCache.put(image, bimage);
      
      return bimage;
   }

   public static Image s_badgeImage = null;

   protected static Image getBadgeImage()
   {
      // The badge is loaded lazily on first use and then reused for every badged icon.
      if (s_badgeImage == null)
      {
         s_badgeImage = Toolkit.getDefaultToolkit().getImage(EmuFactory.createImageURL("clockBadge.png"));
         // Setting the image on an ImageIcon waits until it is fully loaded
         new ImageIcon().setImage(s_badgeImage);
      }
      
      return s_badgeImage;
   }
}
