package com.ti.eps.device;

import com.ti.eps.device.General.GeneralDevice;
import com.ti.eps.device.TI73.TI73Device;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;
import com.ti.eps.device.TI84Plus.TI84PlusDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for providing access to the available devices.
 */
public class DeviceFactory
{
	/**
	 * List of registered <code>DeviceSettings</code>
	 */
	protected static List m_devices = new ArrayList();
	protected static Map m_deviceMap = new HashMap();

	/**
	 * Must stay after the field initializers: static initialization runs in textual order, so both
	 * collections must exist before devices are added.
	 */
	static
	{
		readDeviceDefinitions();
	}

	/**
	 * Private constructor
	 */
	private DeviceFactory()
	{
	}

	/**
	 * Does nothing; devices are not read from a directory.
	 * 
	 * @param deviceDirectoryName
	 *            Directory containing the class files for the devices
	 */
	public static void readDeviceDefinitions(String deviceDirectoryName)
	{
	}

	/**
	 * Populates the list of registered devices
	 */
	protected static void readDeviceDefinitions()
	{
		// This order fixes the numeric ids: 0 General, 1 TI-73, 2 TI-83 Plus, 3 TI-84 Plus.
		addDevice(GeneralDevice.getSharedInstance());
		addDevice(TI73Device.getSharedInstance());
		addDevice(TI83PlusDevice.getSharedInstance());
		addDevice(TI84PlusDevice.getSharedInstance());
	}

	protected static void addDevice(DeviceSettings ds)
	{
		m_devices.add(ds);
		// Keyed by device type; a duplicate type replaces the map entry, but both stay in the
		// list.
		m_deviceMap.put(ds.getDeviceType(), ds);
	}

	/**
	 * Obtains the <code>DeviceSettings</code> for the specified device number
	 * 
	 * @param id
	 *            Device number
	 * @return <code>DeviceSettings</code> object for the specified device
	 */
	public static DeviceSettings getDeviceSettings(int id)
	{
		// id must be 0 to count-1; anything else makes the list throw IndexOutOfBoundsException.
		return (DeviceSettings) m_devices.get(id);
	}

	public static DeviceSettings getDeviceSettings(String id)
	{
		// Takes a device type such as "TI-73", not a display name; unknown types return null.
		return (DeviceSettings) m_deviceMap.get(id);
	}

	/**
	 * Gets the number of registered devices
	 * 
	 * @return Int with the number of registered devices
	 */
	public static int getDeviceSettingsCount()
	{
		return m_devices.size();
	}
}
