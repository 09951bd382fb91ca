/*
 * Declares a Java front end to a native library. The class loads the library once, when it is
 * first initialized, and declares native methods that each return a long. It also keeps public
 * byte-array and string fields, with getters and setters. A stop request for a running emulation
 * is coordinated through two volatile flags shared between threads.
 */
package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LinkModules  

{
	public static final Logger mLogger=Logger.getLogger("Player Services");
	
	/**
	 * Runs once per class load. A load failure is only logged at SEVERE, so the class still
	 * initializes, and any later native call then throws UnsatisfiedLinkError.
	 */
	static
	{
		try
		{
			System.loadLibrary("NativeLinks");
		}
		catch(Error e)
		{
			mLogger.log(Level.SEVERE,"Cannot load native library");
		}
	}
	
	public native long convertText(String filename ,String appVarNamePath, String TempDir);
	public native long convertTextEx(String string,byte[] dataArray,String varName);
	
	
	public 	native long  ReTokenizeText(String mTokenString);
	public 	native long  DeTokenizeText(byte[] mTokenData);
	
	
	public 	native long  BcdToAscii(byte [] mFloatArray, String mBcdStr);
	public 	native long  FloatToBCD(double inputNum, byte[] bcdArray);
	public     native long makeAppvarfile(byte[] AppVarData,String mPath,String mVarName,String mFolderName);
	
	public    native long  AppVarToEmul(String mAppVarName,String EmulName, String mEmulPath);
	
	public    native long loadAppvarfile(byte[] AppVarData,String VarPath);
	
	
	
	
	public     byte mem_Type = 0x00;
	
	
	/**
	 * Starts as an empty array rather than null, so the getter returns a zero-length array until a
	 * setter replaces it.
	 */
	public 	byte [] tokenData = new byte[0];
	public byte[] varData=new byte[0]; 
	public byte[] convertedData = new byte[0];
	public  native long  detectDeviceConnected( );
	public 	native long  CoInitialize( );
	
	public  String mTokenizedText;
	public  String mASCII;
	public  String mdeviceName;
	public  String mPort;
	public  String mCable;
	public LinkModules (){}
	
	/**
	 * Records the device name, port and cable for the getters; the default constructor leaves them
	 * null.
	 */
	public LinkModules(String mdeviceName, String mPort, String mCable)
	
	{
		
		mLogger.log(Level.FINEST,"In LinkModules OverLoaded ctor");
		this.mdeviceName=mdeviceName;
		this.mPort=mPort;
		this.mCable=mCable;
	
	}
	/**
	 * Stores the caller's array reference without copying it, so later changes by either side are
	 * visible to both.
	 */
	public void setVarArray(byte[] varData)
	{
		this.varData=varData;
	}
	public void setTokenArray(byte[] tokenData)
	{
		this.tokenData=tokenData;
	}
	public void setConvertedArray(byte[] convertedData2)
	{
		this.convertedData=convertedData2;
		int a=0;
	}
	public String getmASCII()
	{
		
		return mASCII;
	}
	public String getmdeviceName()
	{
		
		return mdeviceName;
	}
	public String getmPort()
	{
		
		return mPort;
	}
	public String getmCable()
	{
		return mCable;
	}
	public String getmTokenizedText()
	{
		return mTokenizedText;
	}
	
	public byte [] getConvertedData()
	{
		return convertedData;
	}
	public byte[] getTokenData()
	{
		return tokenData;
	}
	public byte[] getVarData()
	{
		return varData;
	}
	
	public     native long isValidName(String mFname,boolean isEmul);
	public native long getVarname(String pathname);
	
	public native long GetList( String path, String ext ) ;
	
	public     native long SendFilestoDevice(String [] mFileNames);
	
	public     native long SendFileObjectstoDevice(RuntimeParamObj[] mFileArray);
	public void setmemType(byte mem_Type)
	{
		this.mem_Type=mem_Type;
	}
	public String mVarName;
	public String getmVarName()
	{
		return mVarName;
	}
	/**
	 * Volatile, so a flag written by one thread is seen by the thread polling it.
	 */
	volatile boolean mStopEmul = false; 
    volatile boolean mSimRunning = false;
	/**
	 * Raises the stop flag, then polls mSimRunning once per second and returns 0 only after
	 * reading false; if nothing clears mSimRunning, the call never returns.
	 */
	public int StopEmul() 
	{
		  mStopEmul = true;
		   // wait for the running simulation to notice the stop request
		   while(mSimRunning) 
		   {
		        try 
		        {
		          Thread.sleep(1000);
		        } 
		        catch (InterruptedException e) 
		        {
		         
		        }
		   }
		    // Resets the request so the next run does not start already stopped.
		    mStopEmul = false;
			return 0;
    }   
	
}
