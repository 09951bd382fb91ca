package com.ti.eps.device.TI83Plus;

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

/**
 * The class is responsible for defining the characteristics of the TI-83 Plus
 * calculator. It is implemented as a singleton class accessed through the
 * static instance retrieval method.
 */
public class TI83PlusDevice extends DeviceSettings
{
	/**
	 * Class initialization builds this shared instance; subclasses such as TI73Device create their
	 * own.
	 */
	protected static final DeviceSettings m_instance = new TI83PlusDevice();

	/**
	 * Screen width for the TI-83 Plus device (in pixels)
	 */
	final static int SCREEN_WIDTH = 96;

	/**
	 * Screen height for TI-83 Plus device (in pixels)
	 */
	final static int SCREEN_HEIGHT = 64;

	/**
	 * Image width for the black/white TI-83 Plus device (in pixels)
	 */
	final static int IMAGE_WIDTH = 96;

	/**
	 * Image height for the black/white TI-83 Plus device (in pixels).
	 */
	final static int IMAGE_HEIGHT = 57;

	/**
	 * Path to device properties
	 */
	final static String BUNDLE_PATH = "com.ti.eps.device.TI83Plus.resources.device";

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
	 * @return <code>DeviceSettings</code> for the TI-83 Plus device
	 */
	public static DeviceSettings getSharedInstance()
	{
		return m_instance;
	}

	/**
	 * Protected Constructor
	 */
	protected TI83PlusDevice()
	{
		// Calculator specific settings
		
		setScreenSettings(new ScreenSettings(SCREEN_WIDTH, SCREEN_HEIGHT,
				getBackgroundColor(), getForegroundColor()));
		// Images are bounded to 96 x 57, seven rows short of the 64-row screen.
		setResizeFilter(new BoundedSizeFilter(IMAGE_WIDTH, IMAGE_HEIGHT));
		// Dithers to two colors, the device foreground and background.
		setColorFilter(new ColorDitherFilter(2, new Color[] {getForegroundColor(),
				getBackgroundColor()}));
		setCropResizeFilter(new PowerScaleFilter(SCREEN_WIDTH, SCREEN_HEIGHT));
		// Crops to the 96 x 57 image area, not the full 96 x 64 screen.
		setCropFilter(new CropFilter(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT));
		// Resource paths use getClass(), so a subclass loads images from its own package. A
		// missing image stops the remaining resources and the font.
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
			// Uses 6 point, from the same font file name as the General device.
			fontAttributes.put(TextAttribute.SIZE, new Float(6.0));
			setFont(createFont("resources/fonts/TI-General.TTF", fontAttributes));
		}
		catch (Exception e)
		{
			// The exception is only printed; construction continues with whatever resources were
			// added before the failure.
			e.printStackTrace();
		}
	}

	public String getDisplayName()
	{
		// Uses this class's bundle; a subclass must override this method to use its own bundle.
		return getString("device.displayName");
	}

	public String getDeviceType()
	{
		return "TI-83 Plus";
	}
}
