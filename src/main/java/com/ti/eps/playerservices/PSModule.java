/*
 * Maps a detected or named device to an IPlay implementation. The no-argument getDeviceObject
 * creates a LinkModules, initializes it and runs detection; on a zero result it compares the
 * detected name with the device constants. Four names give a Z80Device built on the link, four
 * others give an S68KDevice, and any other name raises TIDeviceNotSupportedException. The String
 * overload uses the same mapping with no link or detection and builds the device from the name
 * alone. The public static logger gets its handler once, when the class loads.
 */
package com.ti.eps.playerservices;

import com.ti.eps.tilogger.TILoggerHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The module provides default functionality to select the TI device
 * connected to the computer and return a device object for it.
 **/
public class PSModule {
    public static final String TIDEVICE83PLUS = "TI-83P";

    public static final String TIDEVICE83PLUSSE = "TI-83PSE";

    public static final String TIDEVICE89 = "TI-89";

    public static final String TIDEVICE92P = "TI-92P";

    public static final String TIDEVICEV200 = "V200";

    public static final String TIDEVICE84PLUS = "TI-84P";

    public static final String TIDEVICE84PLUSSE = "TI-84PSE";

    public static final String TIDEVICE89T = "TI-89T";

    //Logger
    public final static Logger mLogger  = Logger.getLogger("Player Services");

    static
    {
 		// A static initializer runs once per class load, so the handler is attached a single time
 		// no matter how many PSModule instances exist.
 		mLogger.addHandler( new TILoggerHandler( TILoggerHandler.COMPID_PLAYER_SERVICES));
    }

    /**
     * This function returns the devicePlayer object as an IPlay.
     * 
     * @return IPlay - An Interface to handle device session
     * @exception TIDeviceNotSupportedException
     * @exception TIDeviceNotDetectedException
     * @exception TIComponentCreationFailedException
     */
    public IPlay getDeviceObject() throws TIDeviceNotSupportedException,
            TIDeviceNotDetectedException, TIComponentCreationFailedException {
        long err_code = 0;
        IPlay i = null;
    	mLogger.entering(this.getClass().getName(), "getDeviceObject");
        com.ti.eps.playerservices.LinkModules link = new com.ti.eps.playerservices.LinkModules();

	// Reset the device name before detection
	link.mdeviceName = "NoDevice" ;
                link.CoInitialize ();
	mLogger.log(Level.FINEST,"Calling detectdeviceConnected");
	// Only a zero return code reaches the name comparison, which reads the mdeviceName that
	// detection leaves on the link.
	err_code = link.detectDeviceConnected();
                if( err_code  != 0 ) {
		mLogger.log(Level.SEVERE,new Long(err_code).toString());
		// One specific code is reported as a failure to create a component; every other nonzero
		// code becomes TIDeviceNotDetectedException.
		if(err_code  == -2147221164) {
			mLogger.log(Level.SEVERE,"TIConnect component cannot be created");
                        throw new TIComponentCreationFailedException("One of the COM components could not be created");
		 }
		else {
                	mLogger.log(Level.SEVERE,"Device Detection Failed");
                        throw new TIDeviceNotDetectedException("Device Detection Failed");
		}
            	}
            else {
                mLogger.log(Level.FINEST,link.mdeviceName) ;
            	String deviceName = link.mdeviceName;

            	// Instantiate component
            	if ((deviceName.compareTo(PSModule.TIDEVICE83PLUS) == 0) || ( deviceName.compareTo(PSModule.TIDEVICE83PLUSSE) == 0)
            	|| ( deviceName.compareTo(PSModule.TIDEVICE84PLUS) == 0) || (deviceName.compareTo(PSModule.TIDEVICE84PLUSSE) == 0)){
                     	// For z80 devices
                   	i = new com.ti.eps.playerservices.Z80Device(link);
            	} else {
                	if ((deviceName.compareTo(PSModule.TIDEVICE89) == 0) || (deviceName.compareTo(PSModule.TIDEVICE92P) == 0) ||
                        	(deviceName.compareTo(PSModule.TIDEVICEV200) == 0)  || (deviceName.compareTo(PSModule.TIDEVICE89T) == 0)) {
                        	// for 68k devices.
                    		i = new com.ti.eps.playerservices.S68KDevice(link);
                	} else {
                		mLogger.log(Level.SEVERE,"Device Detected is not supported for this operation");
			throw new TIDeviceNotSupportedException("Device Detected is not supported for this operation");
                	}
            	}
	}
    	// This exit log is written only on success, because every failure branch throws before
    	// reaching it.
    	mLogger.exiting(this.getClass().getName(), "getDeviceObject");
	return i;
    }

            public static void main(String [] args)
            {
                long Valid = AppvarUtilities.isvalidFolderName ("main");
                System.out.println(Valid);

                // isvalidFolderName returns 0 for a valid name. A nonzero code inside the fixed
                // range below is reported as an invalid name, and any other nonzero code as unable
                // to validate.
                if(Valid!=0)
                {
                    if(Valid>=-1946025975&&Valid<=-1946025925)
                    {
                        System.out.println("Folder Name is not Valid");

                    }
                    else
                    {
                        System.out.println("Cannot validate");
                    }
                }
                else
                {
                    System.out.println("Folder name is valid");
                }
            }

	/**
     * This function returns the devicePlayer object as an IPlay.
     * 
     * @param deviceName - name of the device connected
     * @return IPlay - An instance of an device Object
     * @exception TIDeviceNotSupportedException
     */
    public IPlay getDeviceObject(String deviceName)
            throws TIDeviceNotSupportedException {
    	mLogger.log(Level.FINE,"Entering PSModule getDeviceObject");
	    // No link is created and no detection runs here. The device is built from the name given,
	    // and a null name throws NullPointerException at the first compareTo.
	    IPlay i = null;

	    if ((deviceName.compareTo(PSModule.TIDEVICE83PLUS) == 0) || ( deviceName.compareTo(PSModule.TIDEVICE83PLUSSE) == 0)
                || ( deviceName.compareTo(PSModule.TIDEVICE84PLUS) == 0) || (deviceName.compareTo(PSModule.TIDEVICE84PLUSSE) == 0)){
                // For z80 devices
                i = new com.ti.eps.playerservices.Z80Device(deviceName);
            } else {
                if ((deviceName.compareTo(PSModule.TIDEVICE89) == 0) || (deviceName.compareTo(PSModule.TIDEVICE92P) == 0)
                    	|| (deviceName.compareTo(PSModule.TIDEVICEV200) == 0)  || (deviceName.compareTo(PSModule.TIDEVICE89T) == 0)) {
                    // The 68K branch accepts the same four names as the detection path and passes
                    // the name, not a link, to the device.
                    i = new com.ti.eps.playerservices.S68KDevice(deviceName);
                } else {
                	mLogger.log(Level.SEVERE,"Device Detected is not supported for this operation");
                throw new TIDeviceNotSupportedException("Device Detected is not supported for this operation");
                }
            }
	mLogger.log(Level.FINE,"Exiting PSModule getDeviceObject");
	return i;
    }

}
