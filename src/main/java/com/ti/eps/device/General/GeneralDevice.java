package com.ti.eps.device.General;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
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

/**
 * Settings for the General device: a 232 x 101 screen with a white background and a black
 * foreground.
 */
public class GeneralDevice extends DeviceSettings
{
	/**
	 * Built during class initialization; the constructor reads only compile-time constants and
	 * instance fields, so declaration order does not matter here.
	 */
	protected static final DeviceSettings m_instance = new GeneralDevice();

	/**
	 * Screen width for the General device (in pixels)
	 */
	final static int SCREEN_WIDTH = 232;

	/**
	 * Screen height for the General device (in pixels)
	 */
	final static int SCREEN_HEIGHT = 101;

	/**
	 * Image width for the General device (in pixels)
	 */
	final static int IMAGE_WIDTH = 232;

	/**
	 * Image height for the General device (in pixels).
	 */
	final static int IMAGE_HEIGHT = -1;

	/**
	 * Screen background color
	 */
	protected Color m_screenBackground = new Color(255, 255, 255);

	/**
	 * Screen foreground color
	 */
	protected Color m_screenForeground = new Color(0, 0, 0);

	/**
	 * Path to device properties
	 */
	final static String BUNDLE_PATH = "com.ti.eps.device.General.resources.device";

	/**
	 * Gets a string from the device resource bundle
	 * 
	 * @param resourceName
	 *            Name of the resource string
	 * 
	 * @return <code>String</code> resource from the bundle
	 */
	public static String getString(String resourceName)
	{
		return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(resourceName);
	}

	/**
	 * Gets a string from the device resource bundle
	 * 
	 * @param resourceName
	 *            Name of the resource string
	 * @param arguments
	 *            Runtime values for the resource string
	 * 
	 * @return <code>String</code> resource from the bundle
	 */
	public static String getString(String resourceName, Object[] arguments)
	{
		return MessageFormat.format(getString(resourceName), arguments);
	}

	/**
	 * Gets the default instance for this device
	 * 
	 * @return <code>DeviceSettings</code> for the General device
	 */
	public static DeviceSettings getSharedInstance()
	{
		return m_instance;
	}

	/**
	 * Protected Constructor
	 */
	protected GeneralDevice()
	{
		// Calculator specific settings
		
		setScreenSettings(new ScreenSettings(SCREEN_WIDTH, SCREEN_HEIGHT,
				getBackgroundColor(), getForegroundColor()));
		setResizeFilter(new BoundedSizeFilter(IMAGE_WIDTH, IMAGE_HEIGHT));
		setColorFilter(null);
		// Scales to the 232 x 101 screen; unlike Fido and Spot, no crop filter is set.
		setCropResizeFilter(new PowerScaleFilter(SCREEN_WIDTH, SCREEN_HEIGHT));
		setCropFilter(null);
		// A missing image makes ImageIcon throw on a null URL, which skips later resources and the
		// font.
		try
		{
			// Calculator specific resources
			addResource("Correct", new ImageIcon(getClass().getResource(
					"resources/images/Correct.gif")));
			addResource("NotCorrect", new ImageIcon(getClass().getResource(
					"resources/images/NotCorrect.gif")));
			addResource("HotSpot", new ImageIcon(getClass().getResource(
					"resources/images/HotSpot.gif")));
			addResource("MultiRespCorrect", new ImageIcon(getClass().getResource(
					"resources/images/MultiResponseCorrect.gif")));
			addResource("MultiRespNotCorrect", new ImageIcon(getClass().getResource(
					"resources/images/MultiResponseNotCorrect.gif")));
			Map fontAttributes = new HashMap();
			fontAttributes.put(TextAttribute.SIZE, new Float(12.0));
			setFont(createFont("resources/fonts/TI-General.TTF", fontAttributes));
		}
		catch (Exception e)
		{
			// The exception is only printed; construction continues with whatever resources were
			// added before the failure.
			e.printStackTrace();
		}
	}


	/**
	 * Overridden so the constructor gets these colors. This works because field initializers run
	 * before this class's constructor body.
	 */
	public Color getBackgroundColor()
	{
		return m_screenBackground;
	}

	public Color getForegroundColor()
	{
		return m_screenForeground;
	}

	public String getDisplayName()
	{
		// Localized from this package's bundle, while getDeviceType stays fixed as the
		// DeviceFactory lookup key.
		return getString("device.displayName");
	}

	public String getDeviceType()
	{
		return "General";
	}
}
