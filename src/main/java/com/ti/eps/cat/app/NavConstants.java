package com.ti.eps.cat.app;

/**
 * Keys from NAV registry. 
 */
public class NavConstants
{	
	/**Navigator user directory path*/
	public static String NavigatorUserDirectory = "My Documents\\MyTINavigator";
	/**Registry subkey for DCT settings*/
	public static String DCT_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\DCT";
	
	public static final String PromptDeleteFromQueueKey = "PromptDeleteFromQueue";
	public static final String DeviceDirectoryKey = "DeviceDirectory";
	public static final String MemoryLocationKey = "MemoryLocation";
	public static final String GetFilesDirectoryKey = "GetFilesDirectory";
	public static final String SendFilesDirectoryKey = "SendFilesDirectory";
	
	public static final String WarningToSendLoginAppKey = "WarningToSendLoginApp";
	public static final String PromptPropertiesAddingToQueueKey = "PromptPropertiesAddingToQueue";
	public static final String HistorySizeKey = "HistorySize";
	public static final String ActionDataKey = "ActionData";
	public static final String FileDataKey = "FileData";
	public static final String DeviceDirKey = "DeviceDir";
	public static final String DeviceFileKey = "DeviceFile";
	public static final String ReceiveRootFolderKey = "ReceiveRootFolder";
	public static final String ReceiveFilePatternKey = "ReceiveFilePattern";

	/* Window location and size keys */
	public static final String LocationXKey = "LocationX";
	public static final String LocationYKey = "LocationY";
	public static final String SizeXKey = "SizeX";
	public static final String SizeYKey = "SizeY";
	public static final String RequireDeviceLoginKey = "RequireDeviceLogin";
	
	/* Registry subkey for CP settings */
	public static final String CP_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\CP";
	/* Name of folder, where the user content is stored */
	public static final String ContentDirectoryKey = "ContentDirectory";
	/* Directory checked for updates */
	public static final String UpdatesDirectoryKey = "UpdatesDirectory";
	/* Name of folder, where current history is stored */
	public static final String HistoryDirectoryKey = "HistoryDirectory";
	/* Maximum size of the cache folder */
	public static final String MaxCacheSizeKey = "MaxCacheSize";
	/* Age threshold for deleting files */
	public static final String DeleteFilesOlderKey = "DeleteFilesOlder";
	/*Boolean values when Confirmation Needed on deletion*/
	public static final String PromptForConfirmationOnDeleteKey = "PromptForConfirmationOnDelete";
	public static final String PromptForConfirmationOnClearAllKey = "PromptForConfirmationOnClearAll";
}
