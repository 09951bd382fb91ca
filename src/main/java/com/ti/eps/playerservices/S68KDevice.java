package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.win32.Registry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Converts an assessment file into a device appvar, saves it or sends it to an emulator, and
 * converts use-file appvars back into XML. Results come back as long codes, 0 for success, instead
 * of as exceptions.
 */
public class S68KDevice implements IPlay, Cloneable {

	public static final String varID68K = "ASMT";
	public static final String uvarID68K = "USFL";

	S68KAppvarFile mFile = null;
	LinkModules mLink = null;

	public static final Logger mLogger = Logger.getLogger("Player Services");	

	public static final Registry reg = new Registry();
	

	
	Thread t1;

	/**
	 * Both paths are read once, when the class loads, so a registry change takes effect only after
	 * a restart.
	 */
	protected static String xsltpath = null;
	protected static String xtpath = null;
	
	static {
		//read the xsltpath & xtpath from the registry
		xsltpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", 
						"Software\\Texas Instruments\\Shared", 
						"68Kanalysis", 
						"C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\68Kanalysis.xslt");
		xtpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", 
						"Software\\Texas Instruments\\Shared", 
						"xt", 
						"C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\xt.jar");
	}
	/*
	 * S68KDevice
	 * Description: Constructor
	 * Input Parameters: linkModules object 
	 * Output Parameters: none
	 * Return Value: none
	 */ 

	public S68KDevice(LinkModules link) {
		// The appvar file builder gets the same link, so both work against one device.
		mLogger.log(Level.FINE, "In 68KDevice C'tor");
		mLink = link;
		mFile = new S68KAppvarFile(mLink);
		mLogger.log(Level.FINE, "out of 68KDevice C'tor");		
	}
	
	
	/*
	 * S68kDevice
	 * Description: Constructor to be called from other dll's wherein only 
	 *				devicetype is known.
	 * Input Parameters: devicetype 
	 * Output Parameters: none
	 * Return Value: none
	 */ 
	
	public S68KDevice(String deviceName) {
	mLogger.log(Level.FINE, "In Link Modules overloaded c'tor");
	// Builds its own link from the device name alone and calls CoInitialize on it before the
	// appvar file builder receives it.
	mLink = new LinkModules(deviceName, "", "");
	mLink.CoInitialize();
	mFile = new S68KAppvarFile(mLink);

	}	

	/**
	 * appvarDestPath is in/out. Empty means no user location. With appendfileName it must be a
	 * directory and the appvar name is appended. Without it, any extension is stripped. On return
	 * it also carries the device extension. If size is not null it receives the stack data length
	 * plus 14.
	 */
	public long QTI2appvarandSave(String edcsourcepath, 
										StringBuffer appvarDestPath, 
										intObject size,
										boolean showRuntimeDlg,
										boolean appendfileName) {

		mLogger.log(Level.FINE, "Entering S68KDevice QTI2appvarandSave");
		File edcFile = new File(edcsourcepath);
		String Asmtfilepath;

		// A missing source returns before anything is written.
		if (!edcFile.exists()) {
			mLogger.log(Level.SEVERE, "edcfile does not exist");
			return -2147024894L;
		}
		
		if (appvarDestPath.length() != 0) {
			//Means the user has specified the location of the appvar
			
			File destpath = new File(appvarDestPath.toString());
			//check to see if appvardestpath is a valid directory or not.!
			if ((!destpath.isDirectory()) && (appendfileName == true) ){
				mLogger.log(Level.SEVERE, "Invalid destination directory");
				return -2147024629L;
			}
			
			//if not appending the filename then strip the extension here
			if (appendfileName == false) {
				
				// Only the last dot counts, so "quiz.v1.89y" becomes "quiz.v1". A dot at index 0,
				// or one in a folder name, leaves the path unchanged.
				int index = appvarDestPath.lastIndexOf(".");
				StringBuffer temp = null;
				
				if (index > 0 && index > Math.max(appvarDestPath.lastIndexOf("/"), appvarDestPath.lastIndexOf("\\"))) {
					temp = new StringBuffer(appvarDestPath.substring(0, index));
					appvarDestPath.setLength(0);
					appvarDestPath.append(temp);
				}
			}
		}
		Asmtfilepath = edcsourcepath;

		try {
			// This must succeed before WriteFile, which reads mStackDataArray, mAppvarName and
			// runTime from the same file object. Each known failure maps to its own code, and any
			// other Throwable gets a generic one.
			mFile.FillStackData(Asmtfilepath, showRuntimeDlg);
		} catch (IOException e) {
			mLogger.log(Level.SEVERE, e.toString());
			return -2147316574L;
		} catch (QTIParsingException e) {
			mLogger.log(Level.SEVERE, e.toString());
			return -1945763835L;
		} catch (AssessmentIncompleteException e) {
			mLogger.log(Level.SEVERE, e.toString());
			return -1945763833L;
		} catch (EDCCompatabilityException e) {
			mLogger.log(Level.SEVERE, e.toString());
			return -1945763831L;
		} 	catch (Throwable t) {
			mLogger.log(Level.SEVERE, t.toString());
			return -2147220986L;		
		}

		// WriteFile appends the extension to appvarDestPath even when it fails.
		long hRes = WriteFile(appvarDestPath, appendfileName);

		mLogger.log(Level.FINE, "After writefile - appvardestpath is:" + 
										appvarDestPath.toString());

		if (hRes != 0) {
			mLogger.log(Level.SEVERE, "WriteFile returned failure");
			return hRes;
		}

		// For example, 200 bytes of stack data reports 214.
		if ( size != null )
			size.value = mFile.mStackDataArray.length + 14;

		mLogger.log(Level.FINE, "Exiting S68KDevice QTI2appvarandSave");
		return 0;
	}

	/*
	 * QTI2appvarandSend
	 * Description: This function is the wrapper for the QTI2appvarandSave function.
	 * 				It calls QTI2appvarandSave with an empty destination path
	 *               and without appending the appvar name.
	 * Input Parameters: edcsourcepath - edc source path, showRuntimeDlg
	 * Output Parameters: size - size of the appvar file saved
	 * Return Value: hresult (0 if successful or failure code if not successful)	 				 
	 */ 

	public long QTI2appvarandSend(String edcsourcepath, 
											 intObject size, boolean showRuntimeDlg) {
		//just call QTI2appvarandSave with empty string as appvarDestPath.
		long retCode = QTI2appvarandSave(edcsourcepath, new StringBuffer(""), 
														size, showRuntimeDlg, false);
		
		return retCode;
	}


	/*
	 * QTI2appvarandSendtoEmul
	 * Description: This function is used to send an EDC file to emulator.
	 * 				First it generates in temp locations and after that sends it to 
	 *				emulator to display.
	 * Input Parameters: edcpath, emulator image path and file path 
	 * Output Parameters: none
	 * Return Value: hresult	 				 
	 */ 
	
	public long QTI2appvarandSendtoEmul(String edcsourcepath, 
										String imagefilePath, 
										intObject size,
										boolean showRuntimeDlg) {

		mLogger.log(Level.FINE, "Entering S68KDevice QTI2appvarandSendtoEmul");

		// The emulator is stopped before the new appvar is built.
		mLink.StopEmul();

		mLogger.log(Level.FINE, "After call to StopEmul");

		//first call QTI2Appvar and get the created appvar in a file

		String filepath = imagefilePath;
		File tempfile  = null;
		long retCode;

		try {			
			// The temp file supplies a unique path with the device extension. The save below
			// strips that extension and WriteFile adds it back.
			tempfile = File.createTempFile("TXI", getExt());
			filepath = tempfile.getPath();

		} catch (IOException e) {
			mLogger.log(Level.SEVERE, "Temp file creation failed");
			return -2147316574L;
		}
		
		StringBuffer tmpfilepath = new StringBuffer(filepath);
		
		retCode = QTI2appvarandSave(edcsourcepath, tmpfilepath, 
								size, showRuntimeDlg, false);

		if (retCode !=	0) {
			mLogger.log(Level.SEVERE, "QTI2AppvarandSave returned failure");
			return retCode;
		}

		//create a new thread and return. 

		EmulRunnable emul = new EmulRunnable();
		
		emul.mLink = mLink;
		emul.sourceTitle = mFile.mTitle;
		emul.appvarpath = tmpfilepath.toString();
		// The trailing backslash makes the image path act as a directory.
		emul.imagefilePath = imagefilePath + "\\";
		
		// The method returns without waiting for the emulator, and the thread reads the appvar
		// from the temp path.
		t1 = new Thread(emul);
		t1.start();

		// Deletion waits until the JVM exits, so the thread started above can still read the file.
		if (tempfile != null)
			tempfile.deleteOnExit();

		mLogger.log(Level.FINE, "Exiting S68KDevice QTI2appvarandSendtoEmul");
		return retCode;

	}


	/*
	 * usefiletoXML
	 * Description: This function is used to convert a use file to XML formatted file.
	 *				Uses the stylesheet at xsltpath to perform the transformation.
	 * Input Parameters: usefilepath (file path of use file which needs to be converted)
	 * Output Parameters: destpath (File path of the generated file), timeStamp
	 * (timestamp to be added to filenames of converted files)
	 * Return Value: hresult (0 if all went fine and failure code if something went wrong			 
	 */

	public long usefiletoXML(String usefilepath, StringBuffer destpath, 
								StringBuffer timeStamp) {
		// Reads a use-file appvar, checks its four-character ID, and converts its text. It writes
		// the text as UTF-8 XML named destpath + base name + ".usf", then transforms that file
		// with the stylesheet at xsltpath. destpath must end with a separator because it is
		// concatenated directly. On success destpath is replaced with the full file path.
		mLogger.log(Level.FINE, "In usefiletoCSV - 68KDevice");

		String msg = "input parameters: " + usefilepath + "," + 
				destpath + "," + timeStamp;

		mLogger.log(Level.FINE, msg);

		byte[] data;

		try {

			byte[] vardata;
			String varID = "";
			long retCode;
			int len;
			
			
			// A timeStamp shorter than 2 characters is replaced by year, "-", and the 1-based
			// month in US/Central, with no zero padding: March gives "3", not "03".
			if ( timeStamp.length() < 2) {
				
				//need to add the timestamp from system. 
				TimeZone.getAvailableIDs();
				TimeZone z_ect = TimeZone.getTimeZone("US/Central");
		
				GregorianCalendar g = new GregorianCalendar(z_ect);
				g.setTime( new Date() );								
				timeStamp.delete(0, timeStamp.length());
							
				timeStamp.append(Integer.toString(g.get(Calendar.YEAR))).append
									("-").append(Integer.toString(g.get(Calendar.MONTH) + 1));
			}
			//file handling is done here for getting the right extension from LinkModules
			File useFile = new File(usefilepath);

			if (!useFile.exists())
				return -2147024894L;

			data = new byte[100];

			mLogger.log(Level.FINE, "Before calling loadappvar");
			retCode = mLink.loadAppvarfile(data, usefilepath);

			if ( retCode != 0) {
				mLogger.log(Level.SEVERE, "Cannot load usefile appvar in 68K");		
				return retCode;
			}
			mLogger.log(Level.FINE, "done loading appvar");		
				
			vardata = mLink.getVarData();

			len = vardata.length;

			// A trailing zero byte is dropped before decoding. Bytes 0-3 are the variable ID and
			// the text starts at offset 4. An empty or shorter payload throws and ends in the
			// generic code.
			if (vardata[len - 1] == 0)
				len--;

			for (int i = 0; i < 4; i++)
				varID = varID + (char)vardata[i];

			String fromStr = new	String(vardata, 4, len - 4, "TI-RAW");
	
			if ( (varID.compareTo(uvarID68K)) != 0) {
				mLogger.log(Level.SEVERE, "Not a valid content player appvar");		
				return -1946025965L;
			}
			
			retCode = mLink.convertText(mLink.getmdeviceName(), fromStr,"TIUni");
	
			if (retCode != 0) {
				mLogger.log(Level.SEVERE, "ConvertText failed in 68K");		
				return retCode;
			}

			String encStr = new String(mLink.getConvertedData(), "UTF-16LE");
			// remove the extension and add .usf
			String temp = useFile.getName();
			// A name without a dot makes substring throw, which also ends in the generic code.
			String destfileName = temp.substring(0, temp.lastIndexOf("."));
			String fileName = destpath.toString() + destfileName + ".usf";
			
			OutputStream file = new FileOutputStream(fileName);
			OutputStreamWriter osw = new OutputStreamWriter(file, "UTF-8");
			
			// The declaration must match the UTF-8 encoding of the writer.
			osw.write(new String("<?xml version='1.0' encoding='UTF-8'?>\n"));
			osw.write(encStr);
			osw.close();

			//handle transformation here.
			String [] cmdStr = {fileName, xsltpath, fileName};
			
			// Input and output are the same .usf file, so it is overwritten with the transformed
			// result.
			XMLTransformObject transform = new XMLTransformObject();
			boolean success = transform.startTransform(cmdStr);
			
			if (!success) {	
				mLogger.log(Level.SEVERE, "In 68K conversion - XML transformation failed");		
				return -1945763829L;
			}
		 
			//return destfilepath to the user

			destpath.delete(0, destpath.length());
			// destpath changes only on success; on any failure it keeps the caller's value.
			destpath.append(fileName);
		
			mLogger.log(Level.FINE, destpath.toString());
		
		} catch (FileNotFoundException e) {
			e.printStackTrace(); 
			mLogger.log(Level.SEVERE, e.toString());
			return -2147024894L;
		} catch (IOException e) {
			e.printStackTrace(); 
			mLogger.log(Level.SEVERE, e.toString());
			return -2147316574L;
		} catch (Throwable t) {
			mLogger.log(Level.SEVERE, t.toString());
			return -2147220986L;		
		}

		return 0;
	}

	/**
	 * Widens each byte to two, value then zero: {0x41} becomes {0x41, 0x00}. This matches UTF-16LE
	 * only for bytes below 0x80. Write errors are printed, not returned.
	 */
	void WriteUnicode(FileOutputStream file, byte [] bytes) {
		byte [] newBytes = new byte [bytes.length * 2];

		for (int ia=0, ib=0; ia < bytes.length; ia++) {
			newBytes[ib++] = bytes[ia];
			newBytes[ib++] = 0x00;
		}
		try {
			file.write(newBytes);

		} catch (IOException e) {
			e.printStackTrace(); 
		}
	}


	public void setRuntimeparamObj(RuntimeParamObj robj) {
		mFile.runTime = robj;
	}

	public RuntimeParamObj getRuntimeparamObj() {
		return mFile.runTime;
	}

	public ErrorInfoObj getLastErrorInfo() {
		return mFile.errorInfo;
	}

	public long StopEmul()
	{	
		mLink.StopEmul();
		return (long) 0;
	}
	
	/**
	 * Names are compared exactly and case-sensitively. Any device other than TI-89, TI-89T or V200
	 * gets ".9xy".
	 */
	public String getExt() {
			
		String ext = ".9xy";
		

		String deviceName =  mLink.getmdeviceName();

		if ( (deviceName.compareTo("TI-89") == 0)  || 
				(deviceName.compareTo("TI-89T") == 0))
			ext = ".89y";

		if ((mLink.getmdeviceName()).compareTo("V200") == 0)
			ext = ".v2y";

		return (ext);
	}

	/*
	 * Description: This code is common to both QTI2Appvar 
	 * 				and	QTI2AppvarandSave
	 * Input Parameters: appvarDestPath     - destination path of the 
	 * 											appvar to be saved
	 * 					 appendfileName -   whether to append file path 
	 * 					 					or just save it.
	 * Output Parameters: none
	 * Return Value: hresult
	 */

	protected long WriteFile(StringBuffer appvarDestPath, boolean appendfileName) {

		// The appvar name is appended only to a non-empty destination with appendfileName set. The
		// device extension is appended afterwards in every case.
		mLogger.entering(getClass().getName(), "In 68KDevice Writefile ftn");

		if ((appvarDestPath.length() != 0) && (appendfileName == true)) {
			//Means the user has specified the location of the appvar
			appvarDestPath.append(mFile.mAppvarName);
		}
		
		// runTime must not be null here. Without a memory type, the link keeps whatever type it
		// already had.
		if ( mFile.runTime.getMemoryType() != null) {
			mLink.setmemType(mFile.runTime.getMemoryType()); 
		}

		long err_code = mLink.makeAppvarfile(mFile.mStackDataArray, 
												appvarDestPath.toString(), mFile.mAppvarName, 
													varID68K);

		String msg = "makeAppvarfile returned  :" + Long.toString(err_code);
		mLogger.log(Level.FINE, msg);

		appvarDestPath.append(getExt());

		return err_code;
	}

}
