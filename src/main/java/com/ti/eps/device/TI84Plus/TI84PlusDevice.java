/*
 * Provides the TI-84 Plus device profile. It keeps the screen, filter and resource setup inherited
 * from the TI-83 Plus profile, and overrides only the display name, read from its own localized
 * bundle, and the fixed device-type string.
 */
package com.ti.eps.device.TI84Plus;

import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class TI84PlusDevice extends TI83PlusDevice {

  protected static final DeviceSettings m_instance = new TI84PlusDevice();

  final static String BUNDLE_PATH = "com.ti.eps.device.TI84Plus.resources.device";

  public static String getString(String key) {
    ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());
    return rb.getString(key);
  }

  public static String getString(String key, Object args[]) {
    return MessageFormat.format(getString(key), args);
  }

  public static DeviceSettings getSharedInstance() {
    return m_instance;
  }

  /**
   * The empty body still runs the inherited no-argument constructor first.
   */
  protected TI84PlusDevice() {}

  public String getDisplayName() {
    return TI84PlusDevice.getString("device.displayName");
  }

  public String getDeviceType() {
    return "TI-84 Plus";
  }

}
