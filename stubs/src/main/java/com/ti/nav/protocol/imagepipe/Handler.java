package com.ti.nav.protocol.imagepipe;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the classroom-network host SDK's "imagepipe:" URL protocol, which serves images
 * held in memory to HTML views. addImage keeps the image and returns imagepipe:N; opening that URL
 * gives the image as PNG. Loading this class adds its package root to java.protocol.handler.pkgs,
 * so such URLs also resolve when written as text into HTML.
 */
public class Handler extends URLStreamHandler {
  private static final List<Image> s_images = new ArrayList<Image>();

  static {
    String pkgs = System.getProperty("java.protocol.handler.pkgs");
    System.setProperty("java.protocol.handler.pkgs", (pkgs == null ? "" : pkgs + "|") + "com.ti.nav.protocol");
  }

  public static synchronized URL addImage(Image image) {
    s_images.add(image);
    try {
      return new URL(null, "imagepipe:" + (s_images.size() - 1), new Handler());
    } catch (MalformedURLException ex) {
      throw new IllegalStateException(ex);
    }
  }

  protected URLConnection openConnection(URL u) throws IOException {
    final Image image;
    synchronized (Handler.class) {
      int index;
      try {
        index = Integer.parseInt(u.getPath());
      } catch (NumberFormatException ex) {
        throw new IOException("No image " + u);
      }
      if (index < 0 || index >= s_images.size())
        throw new IOException("No image " + u);
      image = s_images.get(index);
    }
    return new URLConnection(u) {
      public void connect() {
        connected = true;
      }

      public String getContentType() {
        return "image/png";
      }

      public InputStream getInputStream() throws IOException {
        BufferedImage png = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        png.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        return new ByteArrayInputStream(out.toByteArray());
      }
    };
  }
}
