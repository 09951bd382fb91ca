/*
 * Builds the single TI-92 Plus device profile, created once during class initialization. The
 * constructor configures a 240x128 screen drawn in the foreground and background colours and a
 * chain of image filters bounded by a 224x512 image size. It then registers the answer-marker
 * icons and loads the TI-92 font at 12 points. The static getString pair reads localized text,
 * such as the display name, from this package's bundle.
 */
package com.ti.eps.device.TI92Plus;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.ColorDitherFilter;
import com.ti.eps.awt.imageFilters.CropFilter;
import com.ti.eps.awt.imageFilters.PowerScaleFilter;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.ScreenSettings;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class TI92PlusDevice extends DeviceSettings {

  protected static final DeviceSettings m_instance = new TI92PlusDevice();

  /**
   * The screen dimensions go to the screen settings and scale filter, and the image dimensions go
   * to the size-bounding and crop filters.
   */
  final static int SCREEN_WIDTH = 240, SCREEN_HEIGHT = 128, IMAGE_WIDTH = 224, IMAGE_HEIGHT = 512;

  final static String BUNDLE_PATH = "com.ti.eps.device.TI92Plus.resources.device";

  /**
   * The bundle is fetched per call using Locale.getDefault(). An absent key raises
   * MissingResourceException.
   */
  public static String getString(String key) {
    ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());
    return rb.getString(key);
  }

  /**
   * Args fill {n} slots in order: "{0} left" with {3} yields "3 left".
   */
  public static String getString(String key, Object args[]) {
    return MessageFormat.format(getString(key), args);
  }

  public static DeviceSettings getSharedInstance() {
    return m_instance;
  }

  protected TI92PlusDevice() {
    setScreenSettings(new ScreenSettings(SCREEN_WIDTH, SCREEN_HEIGHT, getBackgroundColor(),
        getForegroundColor()));
    setResizeFilter(new BoundedSizeFilter(IMAGE_WIDTH, IMAGE_HEIGHT));
    // The dither palette has exactly two entries, matching the count of 2.
    setColorFilter(new ColorDitherFilter(2, new Color[] {
        getForegroundColor(), getBackgroundColor()}));
    setCropResizeFilter(new PowerScaleFilter(SCREEN_WIDTH, SCREEN_HEIGHT));
    setCropFilter(new CropFilter(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT));
    // One exception here, printed and ignored, skips every later icon and the font, while the
    // filters set above stay in place.
    try {
      addResource("Correct",
          new ImageIcon(this.getClass().getResource("resources/images/Correct.gif")));
      addResource("NotCorrect",
          new ImageIcon(this.getClass().getResource("resources/images/NotCorrect.gif")));
      addResource("HotSpot",
          new ImageIcon(this.getClass().getResource("resources/images/HotSpot.gif")));
      addResource("MultiRespCorrect",
          new ImageIcon(this.getClass().getResource("resources/images/MultiResponseCorrect.gif")));
      addResource("MultiRespNotCorrect", new ImageIcon(this.getClass().getResource(
          "resources/images/MultiResponseNotCorrect.gif")));

      // The map supplies the font's point size, 12, as a Float for TextAttribute.SIZE.
      Map map = new HashMap();
      map.put(TextAttribute.SIZE, new Float(12));
      setFont(createFont("resources/fonts/TI-92.TTF", map));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getDisplayName() {
    return TI92PlusDevice.getString("device.displayName");
  }

  public String getDeviceType() {
    return "TI-92 Plus";
  }

}
