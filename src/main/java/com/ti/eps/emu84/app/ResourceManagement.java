/*
 * Holds one app-wide TIAppResources for the fixed app name and the default locale. It is created
 * when the class loads and made again on demand if the field is null, and the private constructor
 * blocks instances.
 */
package com.ti.eps.emu84.app;

import com.ti.util.TIAppResources;

import java.util.Locale;

/**
 * 
 * ResourceManagement
 *
 * 
 */
public class ResourceManagement
{
  private static final String APP_NAME = "TI84PlusEmulator";
  public static final String RESOURCE_PATH = "/resources/";
  public static final String IMAGE_PATH = "/resources/images/";

  /**
   * getAPP_NAME returns a constant, so it is safe to call it during static initialisation.
   */
  protected static TIAppResources s_resources = new TIAppResources(getAPP_NAME(), Locale.getDefault());

  public static TIAppResources getResources()
  {
    if (s_resources == null)
      s_resources = new TIAppResources(getAPP_NAME(), Locale.getDefault());

    return s_resources;
  }

  private ResourceManagement()
  {
  }

  /**
   * @return Returns the APP_NAME.
   */
  public static String getAPP_NAME()
  {
    return APP_NAME;
  }
}
