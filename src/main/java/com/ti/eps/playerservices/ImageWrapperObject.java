package com.ti.eps.playerservices;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;

import java.awt.Image;
import java.awt.Point;

// Wraps a source image together with its filter type and the filtered image data
public class ImageWrapperObject {

	Image srcImage;
	int filtertype;
	ImageData iData;

	//Default Constructor
	public ImageWrapperObject() {
		srcImage = null;
		filtertype = 0;
		iData = null;
	}
	public ImageWrapperObject(Image srcimage, int filter_type) {
		srcImage = srcimage;
		filtertype = filter_type;
		iData = null;
	}
	/**
	 * Equality is by Image identity and filter type only. iData is ignored, so a wrapper matches
	 * in imageLst whether or not it has been filtered. hashCode uses the same fields.
	 */
	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass() || srcImage != ((ImageWrapperObject) o).srcImage || filtertype != ((ImageWrapperObject) o).filtertype)
			return false;

		// ok. we are equal!
		return true;
	}
	public int hashCode() {
		return srcImage.hashCode() + filtertype;
	}
	/**
	 * @param deviceName The device Name for which the image is to be converted
	 */
	public void setImageData(String deviceName) {
		//Get the device settings here and apply the matching filter
		DeviceSettings mDeviceSettings = getDeviceSettings(deviceName);
		// Filter type 1 selects device filter 2; every other value selects filter 1.
		int ftype = 1;
		if (filtertype == 1)
			ftype = 2;
		iData = FilterUtilities.applyFilter(srcImage, mDeviceSettings.getImageFilters(ftype));
	}
	/**
	 * @return The ImageData object 
	 */
	public ImageData getImageData() {
		return iData;
	}
	
	
	/**
	 * @param srcPoint 
	 * @return The Transformed Point
	 */
	 protected Point transformPoint(Point srcPoint) { 
	      /*
		  * ImageWrapper objects transformation vector holds the transformations for the 
		  * given image and can be applied to the specified point
		  */
	 	Point src = srcPoint;
	 	Point dst = new Point();
		// Without filtered data, the input Point itself is returned. If the transform throws, the
		// result is (0,0).
		if(iData!= null) {
		    try {	
		        dst = (Point) iData.getTransform().transform(src, dst);
		    }
		    catch (Exception e) { }	
		} else
			dst = src;

		return dst;
	}
	protected DeviceSettings getDeviceSettings(String deviceName)
	{
	   // Device names are matched exactly and case-sensitively; any other name falls back to the
	   // TI83PlusDevice settings.
	   DeviceSettings ds = TI83PlusDevice.getSharedInstance();

	   if(deviceName.compareTo("TI-92P")==0)
	   {
	      ds = TI92PlusDevice.getSharedInstance();
	   }
	   else if(deviceName.compareTo("TI-89")==0)
	   {
	      ds = TI89Device.getSharedInstance();
	   }
	   else if(deviceName.compareTo("V200")==0)
	   {
	      ds = Voyage200Device.getSharedInstance();
	   }
	   return ds;
	}

}
