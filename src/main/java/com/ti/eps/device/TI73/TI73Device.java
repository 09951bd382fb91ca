package com.ti.eps.device.TI73;

import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A wrapper class for the TI-73 device.
 */
public class TI73Device extends TI83PlusDevice
{
	/**
	 * Construction runs TI83PlusDevice's constructor, so all screen, filter and font settings are
	 * inherited. Images resolve under this package because getClass() returns TI73Device.
	 */
	protected static final DeviceSettings m_instance = new TI73Device();

	/**
	 * Path to device properties
	 */
	final static String BUNDLE_PATH = "com.ti.eps.device.TI73.resources.device";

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
	 * @return <code>DeviceSettings</code> for the TI-73 device
	 */
	public static DeviceSettings getSharedInstance()
	{
		return m_instance;
	}

	/**
	 * Protected Constructor
	 */
	protected TI73Device()
	{
	}

	/**
	 * Overridden so the TI-73 bundle is used. Static getString calls bind at compile time and
	 * would not dispatch here.
	 */
	public String getDisplayName()
	{
		return getString("device.displayName");
	}

	public String getDeviceType()
	{
		// Must differ from "TI-83 Plus", or one device would replace the other in DeviceFactory's
		// map.
		return "TI-73";
	}
}
