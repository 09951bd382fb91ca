package com.ti.eps.device;

import com.ti.eps.awt.imageFilters.ResizeFilter;

/**
 * This class wraps a regular DeviceSettings class, copying its filters,
 * screen settings, resources and font.
 * 
 */
public class CustomDeviceSettings extends DeviceSettings
{
	/**
	 * Public Constructor
	 * 
	 * @param ds
	 *            <code>DeviceSettings</code> to wrap
	 */
	public CustomDeviceSettings(DeviceSettings ds)
	{
		// Only the resize, screen and color settings are taken from ds; its crop resize and crop
		// filters are not copied.
		setResizeFilter(ds.getResizeFilter());
		setScreenSettings(ds.getScreenSettings());
		setColorFilter(ds.getColorFilter());
		// A failure on any resource stops the remaining copies and the font; the exception is only
		// printed, so construction still succeeds.
		try
		{
			addResource("Correct", ds.getResource("Correct"));
			addResource("NotCorrect", ds.getResource("NotCorrect"));
			addResource("HotSpot", ds.getResource("HotSpot"));
			addResource("MultiRespCorrect", ds.getResource("MultiRespCorrect"));
			addResource("MultiRespNotCorrect", ds.getResource("MultiRespNotCorrect"));
			setFont(ds.getFont());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the ResizeFilter property
	 * 
	 * @param rs
	 *            <code>ResizeFilter</code> to use
	 */
	public void setResizeFilter(ResizeFilter rs)
	{
		super.setResizeFilter(rs);
	}

	public String getDisplayName()
	{
		return "Custom";
	}

	public String getDeviceType()
	{
		return "Custom";
	}
}
