/*
 * Converts an assessment source file into a calculator application variable (appvar), and converts
 * a response appvar back into XML. QTI2appvarandSave has mFile fill its stack data from the source
 * file, then WriteFile hands that byte array to mLink. mLink either writes an .8xv file or stores
 * it on the device, and the send and emulator variants route through that path. usefiletoXML loads
 * a response appvar through mLink and walks its tag stream to build a "Usefile" XML document with
 * items sorted by section and item. It then runs an XSLT transform using the stylesheet path read
 * from the registry at class load. mFile and mLink are shared by every call, runtime parameters
 * live on mFile, and results are long status codes with 0 meaning success.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.win32.Registry;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Device front end that owns one link and one appvar builder; clones and threads share whatever
 * mLink and mFile reference.
 */
public class Z80Device implements IPlay, Cloneable {
	/**
	 * Holds the parsed stack data, appvar name, title, runtime parameters and error info that the
	 * save, write and getter methods read; both constructors build it on mLink.
	 */
	Z80AppvarFile		mFile = null;
	LinkModules mLink = null;
	/**
	 * One-byte tags marking fields in the response appvar byte stream; the matching case in
	 * usefiletoXML defines the layout of the bytes after each tag.
	 */
	public static final byte TAG_APPVAR_VERSION = 0x29;
	public static final byte TAG_GUID = 0x01;
	public static final byte TAG_REVISION = 0x2E;
	public static final byte TAG_FILENAME = 0x1F;
	public static final byte TAG_SERIAL_NUM = 0x2A;
	public static final byte TAG_STUDENT_ID = 0x2B;
	public static final byte TAG_VERSION = 0x02;
	public static final byte TAG_TYPE = 0x08;
	public static final byte TAG_AUTO_DELETE = 0x0A;
	public static final byte TAG_END_HEADER = 0x0B;
	public static final byte TAG_ITEM_RESPONSE = 0x2C;

	/**
	 * Response-body tags; the item-output loop compares against the same values written as
	 * literals 0x23, 0x26, 0x27 and 0x28.
	 */
	public static final byte TAG_FIB_RESPONSE = 0x24;
	public static final byte TAG_TEXT_RESPONSE = 0x26;
	public static final byte TAG_NUMERIC_RESPONSE = 0x27;
	public static final byte TAG_MULTIPLE_RESPONSE = 0x23;
	public static final byte TAG_EXPLANITORY_RESPONSE = 0x28;
	public static final byte TAG_END_RESPONSES = 0x07;
	
	
	/**
	 * Compared with the little-endian integer built from the first four bytes of a loaded response
	 * appvar; any other value is rejected before parsing.
	 */
	public final static int USEFILE_APPVARID_Z80 = 91644270;
	
	public static final Logger mLogger = Logger.getLogger("Player Services");
	public static final Registry reg = new Registry();
	/**
	 * Stylesheet path passed to the XML transform at the end of usefiletoXML.
	 */
	protected static String xsltpath = null;
	protected static String xtpath = null;
	
	static {

		// Runs once when the class loads, so later registry changes are not seen until the class
		// is loaded again.
		xsltpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "Z80analysis", "C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\Z80analysis.xslt");
		xtpath = reg.readRegStringValue("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\Shared", "xt", "C:\\Program Files\\Common Files\\TI Shared\\TI Navigator\\xt.jar");
	}
	
	
	/**
	 * Shares the caller's link as given; unlike the name-based constructor it does not call
	 * CoInitialize, so the caller must have prepared the link.
	 */
	public Z80Device(LinkModules link) {
		mLogger.log(Level.FINE, "In Z80Device C'tor");
		mLink = link;

		mFile = new Z80AppvarFile(mLink);
		
		mLogger.log(Level.FINE, "out of Z80Device C'tor");
	}
	/**
	 * Creates a private link and calls CoInitialize before Z80AppvarFile is built, so mFile always
	 * receives an initialized link.
	 */
	public Z80Device(String deviceName) {
		mLink = new LinkModules(deviceName, "", "");
		mLogger.log(Level.FINE, "Before CoInitialize");
		mLink.CoInitialize();
		mLogger.log(Level.FINE, "After CoInitialize");
		mFile = new Z80AppvarFile(mLink);
	}
	/**
	 * appvarDestPath is both input and output: on success it holds the written path ending in
	 * ".8xv". An empty path skips the destination checks. When appendfileName is true, the path
	 * must be an existing directory, and the appvar name is appended to it directly.
	 */
	public long QTI2appvarandSave(String edcsourcepath, 
							      StringBuffer appvarDestPath, 
							      intObject size,
							      boolean showRuntimeDlg,
							      boolean appendfileName) {
		mLogger.log(Level.FINE, "Entering Z80Device QTI2appvarandSave");
		
		
		File edcFile = new File(edcsourcepath);
		if(!edcFile.exists()) {
			mLogger.log(Level.SEVERE, "edcfile does not exist");
			// A missing source file returns before mFile or the destination buffer is touched.
			return 0x80070002;
		}
		long hRes = 0;


		// skip the destination checks when no destination path is given
		//appvarDestPath could be a filename or just a directory.
		//IF its a filename minus the z80 extension, write out the appvar. With an .8xv extension
		//IF its a directory, write out an appvar with the appvar name as the filename - <AppvarName>.8xv
		if(!appvarDestPath.toString().equals("")) {
			File destpath = new File(appvarDestPath.toString());
			// WriteFile concatenates the appvar name onto this path with no separator, so with
			// appendfileName the caller must pass an existing directory that already ends in a
			// separator.
			if((appendfileName) && (!destpath.isDirectory() )) {
				mLogger.log(Level.SEVERE, "Invalid destination directory");
				return 0x8007010B;
			}
			if(!appendfileName) {
				// Strips an extension only when the last dot comes after the last separator and is
				// not the first character: "out\quiz.8xv" becomes "out\quiz", while "my.dir\quiz"
				// is left unchanged. WriteFile re-adds ".8xv".
				int index = appvarDestPath.lastIndexOf(".");
				if(index > 0 && index > Math.max(appvarDestPath.lastIndexOf("/"), appvarDestPath.lastIndexOf("\\"))) {
					StringBuffer temp = new StringBuffer(appvarDestPath.substring(0, index));
					// Edited in place so the caller's buffer reflects the trimmed path.
					appvarDestPath.setLength(0);
					appvarDestPath.append(temp);
				}
			}
				
		}
		String Asmtfilepath = edcsourcepath;
		try {		
			// Each known failure maps to its own status code; the Throwable catch turns any other
			// failure into a returned code instead of an exception.
			mFile.FillStackData(Asmtfilepath, showRuntimeDlg);
		} catch (IOException e) {
			mLogger.log(Level.SEVERE, e.toString());
			hRes = 0x80028CA2;
			return hRes;
		} catch(QTIParsingException e) {
			mLogger.log(Level.SEVERE, e.toString());
			hRes = 0x8C060005;
			return hRes;
		} catch(AssessmentIncompleteException e) {
			mLogger.log(Level.SEVERE, e.toString());
			hRes = 0x8C060007;
			return hRes;
		} catch(EDCCompatabilityException e) {
			mLogger.log(Level.SEVERE, e.toString());
			hRes = 0x8C060009;
			return hRes;
		} catch(Throwable t) {
			mLogger.log(Level.SEVERE, t.toString());
			hRes = 0x80040206;
			return hRes;
		}
		// Ok now looks valid so lets write it out. 

		hRes = WriteFile(appvarDestPath, appendfileName);
		mLogger.log(Level.FINE, "After writefile - appvardestpath is:"+appvarDestPath.toString());

		if(hRes != 0) {
			String msg = "Writefile returned : " + hRes;
			mLogger.log(Level.SEVERE, msg);
			return hRes;
		}
		
// calculate size.
		if(size != null)
			size.value = mFile.mstackDataArray.length + 14;
		mLogger.log(Level.FINE, "Exiting Z80Device QTI2appvarandSave");
		return hRes;
	}
	
	/**
	 * 	QTI2AppvarandSend converts the EDC file to a Z80 Application variable and stores that on the Z80
	 * Arguments : edcsourcepath, the path of the EDC file
	 * Return : 0 on success, returns non-0 on failure.
	 */
	public long QTI2appvarandSend(String edcsourcepath, intObject size, boolean showRuntimeDlg) {
		// When no memory type was chosen in the runtime parameters, the link gets 0x80 here;
		// WriteFile then leaves it alone because its own override also depends on a non-null
		// runtime memory type.
		if(mFile.runTime.getMemoryType() == null)
			mLink.setmemType((byte)0x80);
		// call QTI2appvarandSave with an empty destination path.
		long retCode = QTI2appvarandSave(edcsourcepath, new StringBuffer(""), size,showRuntimeDlg, false); 
		return retCode;
	}
	
	/**
	 * Stops any running emulator, builds the appvar into a temporary file, then starts
	 * EmulRunnable on a new thread with the link, title, appvar path and image path, returning
	 * without waiting for it.
	 */
	public long QTI2appvarandSendtoEmul(String edcsourcepath,String imagefilePath, intObject size, boolean showRuntimeDlg) {
		mLogger.log(Level.FINE, "Entering Z80Device QTI2appvarandSendtoEmul");
		
		mLink.StopEmul();
		String filepath = imagefilePath;
		File tempfile = null;
		try {		
			// The temp name ends in ".8xv"; because appendfileName is false the save strips that
			// extension and WriteFile re-appends it, so tmpfilepath ends up naming the same file.
			tempfile = File.createTempFile("TXI",".8xv");
			filepath = tempfile.getPath();
		} catch (IOException e) {
			mLogger.log(Level.SEVERE, "Temp file creation failed");
			return 0x80028CA2;
		}
		
		StringBuffer tmpfilepath = new StringBuffer(filepath);
		long retCode = QTI2appvarandSave(edcsourcepath, tmpfilepath, size, showRuntimeDlg, false); 
		if(retCode != 0) {
			mLogger.log(Level.SEVERE, "QTI2AppvarandSave returned failure");
			return retCode;
		}
		EmulRunnable emul = new EmulRunnable();
		emul.mLink = mLink;
		emul.sourceTitle = mFile.mTitle;
		emul.appvarpath = tmpfilepath.toString();
		emul.imagefilePath = imagefilePath;
		// t1 keeps only the most recently started emulator thread; it is not joined here.
		t1 = new Thread(emul);
		t1.start();
		// The file must outlive this call for the emulator thread, so it is deleted only when the
		// JVM exits.
		if(tempfile != null) 
			tempfile.deleteOnExit();
		
		mLogger.log(Level.FINE, "Exiting Z80Device QTI2appvarandSendtoEmul");
		return retCode;
		
	}
	
	Thread t1;

	/**
	 * Delegates to the link and reports 0 whatever the link does.
	 */
	public long StopEmul() {
		mLogger.entering("Z80Device", "StopEmul");
		mLogger.log(Level.FINE, "In Stop Emul");
		mLink.StopEmul();
		
		mLogger.exiting("Z80Device", "StopEmul");
		return 0;
	}
	
	/**
	 * destpath is a directory prefix that the output name is appended to directly: "out\" with
	 * usefile "R1.8xv" yields "out\R1.usf", and on success the buffer holds that full path. A
	 * timeStamp shorter than two characters is replaced with year-month.
	 */
	public long usefiletoXML(String usefilepath,
											 StringBuffer destpath, StringBuffer timeStamp) {
		mLogger.log(Level.FINE, "In usefiletoXML - Z80Device");
		FileOutputStream os = null;
		File usfFile = null;
		boolean written = false;
		try {
			// Calendar months are zero-based, hence the +1; March gives "-3", not zero-padded,
			// computed in the US/Central zone.
			if(timeStamp.length() < 2) {
				TimeZone.getAvailableIDs();
				TimeZone z_ect = TimeZone.getTimeZone("US/Central");
				GregorianCalendar g = new GregorianCalendar(z_ect);
				g.setTime(new Date());
				timeStamp.delete(0, timeStamp.length());
				timeStamp.append(g.get(Calendar.YEAR) + "-" + (g.get(Calendar.MONTH)+1));
			}
			File useFile = new File(usefilepath);
			if(!useFile.exists())
				return 0x80070002;
			// This buffer only satisfies the loadAppvarfile signature; parsing uses the bytes
			// returned by getVarData.
			byte[] data = new byte[100];
			
			mLogger.log(Level.FINE, "Before calling loadappvar");
			long retCode = mLink.loadAppvarfile(data, usefilepath);
														
			if(retCode != 0) {
				mLogger.log(Level.SEVERE, "Cannot load usefile appvar in Z80");
				return retCode;
			}
			mLogger.log(Level.FINE, "done loading appvar");
			// Do some checks to see if this is a valid Z80 appvar . 
			long varID = 0;
			byte[] vardata = mLink.getVarData();
			// Test the first 4bytes of the array to check for the pseudo-appvarID.
			// check to see if this is Z80 appvar
			varID |= (long) vardata[0];
			varID |= (long) (vardata[1] << 8);
			varID |= (long) (vardata[2] << 16);
			varID |= (long) (vardata[3] << 24);
			mLogger.log(Level.FINE, Long.toString(varID));
			
			if(varID != USEFILE_APPVARID_Z80) {
				mLogger.log(Level.SEVERE, "Z80 -Not a valid content player appvar");
				return 0x8C020013;
			}

			// Ok, we have a valid appvar. lets convert all of it to our XML.
			// Lets figure out what to name our file
			String temp = useFile.getName();
			// Output name is the usefile name up to its last dot, "R1.8xv" giving "R1"; a name
			// with no dot throws and is reported through the Throwable catch.
			String destfileName = temp.substring(0, temp.lastIndexOf("."));
	
			usfFile = new File(destpath.toString()+destfileName+".usf");
			os = new FileOutputStream(usfFile);
			XMLWriter out = new XMLWriter(os, "UTF-8");
			// start after the appvarid and lengths..
			int pos = (((int)vardata[4]&0xff)+6);
			// The first END_HEADER closes the Header element and sets readyToEnd; a second
			// END_HEADER or an END_RESPONSES tag sets endIt and stops the loop.
			boolean readyToEnd = false; // only set when have header.
			boolean endIt = false;
			out.start("Usefile", 2);
			out.start("Header");
			String strStudentID = "";
			String strFileName = "";
			String strVersionTag = "";
			boolean responsing = false;
			boolean assessmentType = false;
			boolean autoDelete = false;
			boolean fibbing = false;
			boolean TAG_APPVAR_VERSION_present = false;
			boolean TAG_SERIAL_NUM_present = false;
			boolean TAG_TYPE_present = false;
			// Items are gathered in file order here and written sorted after the loop.
			Vector items = new Vector();
			
			// Placeholder that is never added to items, so response tags appearing before the
			// first ITEM_RESPONSE are parsed but not written.
			ItemResponse currentItem = new ItemResponse();
			while(!endIt) {
				switch(vardata[pos]) {
					case TAG_GUID:  
						pos++;
						// Two-byte little-endian length: bytes 0x05, 0x01 give 5 + 256 = 261.
						int len = ((int)vardata[pos++]&0xff) + (((int)vardata[pos++]&0xff) << 8);
						String strGuid = new String(vardata, pos, len);
						String erfCheck = "";
						String tmpStr = "";
						try {
							erfCheck = strGuid.substring(0,3);
						} catch (IndexOutOfBoundsException e) {
						}
						// its an ERF
						if(erfCheck.compareToIgnoreCase("ERF") == 0) {
							tmpStr = "";
							pos+=3;
							for(int j=0; j<len-3; j++) {
								tmpStr = Integer.toHexString((int)vardata[pos++]&0xff);
								if(tmpStr.length() == 1)
									erfCheck+= "0";
								erfCheck+=tmpStr;
							}
							strGuid = erfCheck;
						} else {
							pos+=len;	
						}
						out.leaf("Guid", strGuid);
						break;
					case TAG_VERSION:
						pos++;
						 // One-byte length, then each byte cast directly to a char.
						 len = ((int)vardata[pos++]&0xff);
						for(int j=0; j<len; j++)
							strVersionTag+=(char)vardata[pos++];
						break;
					case TAG_END_RESPONSES:
						pos++;
						endIt = true;
						break;
					case TAG_TYPE:
						pos++;
						String typeStr = "SelfAssess";
						// Type 1 gives eXamination, 2 gives Erf, and any other value gives
						// SelfAssess.
						byte type = vardata[pos++];
						if(type == 1)
							typeStr = "eXamination";
						else if(type == 2)	
							typeStr = "Erf";
						out.leaf("AssessmentType", typeStr);
						assessmentType = true;
						TAG_TYPE_present = true;
						break;
					case TAG_AUTO_DELETE:
						pos++;
						// Values 0 and 1 are written as is; any other value is written as 2.
						type = vardata[pos++];
						if(type != 0)
							if(type != 1)
								type = 2;
						out.leaf("AutoDelete", Integer.toString(type));
						autoDelete = true;
						break;
					case TAG_END_HEADER:
						pos++;
						if(readyToEnd)
							endIt = true;
						if(!autoDelete )
							out.leaf("AutoDelete", "No_Delete");
						if(!assessmentType)
							out.leaf("AssessmentType", "SelfAssess");
							
						out.end("Header");
						readyToEnd = true;
						break;
					case TAG_FILENAME:
						pos++;
						len = ((int)vardata[pos++]&0xff);
						byte[] nameData = new byte[len];
						System.arraycopy(vardata, pos, nameData, 0, len);
						// One-byte length; the bytes are decoded with the TI-RAW charset,
						// converted by the link, and read back as UTF-16LE. A failed conversion
						// returns early, and the finally block then deletes the partial file.
						String newStr = new String(nameData, "TI-RAW");
						retCode = mLink.convertText("TI-83P", newStr, "TIUni");
						if(retCode != 0) {
							mLogger.log(Level.SEVERE, "strfileName convertText failed");
							return retCode;
						}
						strFileName = new String(mLink.getConvertedData(), "UTF-16LE");
						pos+=len;
						out.leaf("Filename", strFileName);
						break;
					case TAG_REVISION:
						pos++;
						// Two-byte little-endian revision number.
						int rev = ((int)vardata[pos++]&0xff) + (((int)vardata[pos++]&0xff) << 8);
						out.leaf("reVision", Integer.toString(rev));
						break;
					case TAG_ITEM_RESPONSE:
						pos++;
						// Section and item numbers are each two-byte little-endian; the new entry
						// becomes currentItem for the response tags that follow.
						int section = ((int)vardata[pos++]&0xff) + (((int)vardata[pos++]&0xff) << 8);
						int item = ((int)vardata[pos++]&0xff) + (((int)vardata[pos++]&0xff) << 8);
						
						currentItem = new ItemResponse();
						currentItem.sectionNum = section;
						currentItem.itemNum = item;
						items.addElement(currentItem);
						break;
					case TAG_MULTIPLE_RESPONSE:
						pos++;
						ResponseTag newTag = new ResponseTag();
						newTag.responseType = TAG_MULTIPLE_RESPONSE;
						// respID is copied when the tag is created, so a FIB tag must come earlier
						// to supply it. Each byte is written as a signed decimal plus "@", so
						// bytes 3 and 200 give "3@-56@".
						newTag.respID = currentItem.respID;
						len = (int)vardata[pos++]&0xff;						
						
						
						// LogicalID
						newTag.respElement = "LogicalId";
						for(int j=0; j<len; j++) {
							byte tokenByte = vardata[pos++];
							newTag.respString += Byte.toString(tokenByte);
							newTag.respString += "@";
							
						}
						currentItem.responseTags.addElement(newTag);
						break;
						
					case TAG_TEXT_RESPONSE:
						pos++;
						ResponseTag newTag2 = new ResponseTag();
						newTag2.responseType = TAG_TEXT_RESPONSE;
						// Two-byte length; the token bytes are detokenized, then converted from
						// ASCII through the link and decoded as UTF-16LE.
						len = ((int)vardata[pos++] & 0xff) + (((int)vardata[pos++] & 0xff) << 8);			
						byte[] tokenData = new byte[len];
						System.arraycopy(vardata, pos, tokenData, 0, len);
						retCode = mLink.DeTokenizeText(tokenData);
						if(retCode != 0) {
							mLogger.log(Level.SEVERE, "Cannot Detokenize Text");
							return retCode;
						}
						
						retCode = mLink.convertText("ASCII", mLink.getmTokenizedText(), "TIUni");
						if(retCode != 0) {
							mLogger.log(Level.SEVERE, "convertText failed");
							return retCode;
						}
						String specialStr = new String(mLink.getConvertedData(), "UTF-16LE");
						newTag2.respID = currentItem.respID;
						newTag2.respElement = "Text";
						newTag2.respString = specialStr;
						
						currentItem.responseTags.addElement(newTag2);
						pos+=len;
						break;
						
					case TAG_FIB_RESPONSE:
						pos++;
						currentItem.fib = true;
						// Marks the item as fill-in-the-blank and stores the signed respID byte
						// that later response tags of this item copy.
						currentItem.respID = vardata[pos++];
						break;
						
					case TAG_NUMERIC_RESPONSE:
						pos++;
						ResponseTag newTag3 = new ResponseTag();
						newTag3.responseType = TAG_NUMERIC_RESPONSE;
						newTag3.respID = currentItem.respID;
						// Fixed nine-byte BCD value with no length byte; the converted text is
						// read from the link's getmASCII, not from the ascii local.
						byte[] bcd = new byte[9];
						for(int j=0; j<9; j++)
							bcd[j] = vardata[pos++];
						String ascii = new String("");
						retCode = mLink.BcdToAscii(bcd, ascii);

						if(retCode != 0 ) {
							mLogger.log(Level.SEVERE, "Cannot covert from BCD to ASCII");
							return retCode;
						}
						
						newTag3.respElement = "Text";
						newTag3.respString = mLink.getmASCII();
						currentItem.responseTags.addElement(newTag3);
						break;
					case TAG_EXPLANITORY_RESPONSE:
						pos++;
						// Has no payload; the marker alone makes a non-FIB item open an
						// Explanatory_Response element.
						ResponseTag newTag4 = new ResponseTag();
						newTag4.responseType = TAG_EXPLANITORY_RESPONSE;
						currentItem.responseTags.addElement(newTag4);
						break;
						
					case TAG_APPVAR_VERSION:
						pos++;
						// Single version byte written as a signed decimal.
						out.leaf("aPpvarversion", Byte.toString(vardata[pos]));
						pos++;
						TAG_APPVAR_VERSION_present = true;
						break;
						
					case TAG_SERIAL_NUM:
						pos++;
						len = ((int)vardata[pos++]&0xff);
						String strSerialNum = "";
						tmpStr = "";

						// One-byte length, then each byte is written as two hex digits and
						// uppercased, so bytes 0x0A, 0xBC give "0ABC".
						for(int j=0; j<len; j++) {
							int t = (int)vardata[pos++] & 0xff;
							tmpStr = Integer.toHexString(t);
							if(tmpStr.length() == 1)
								strSerialNum+="0";
							strSerialNum+=tmpStr;
						}
						out.leaf("serialNumber", strSerialNum.toUpperCase());
						TAG_SERIAL_NUM_present = true;
						break;
					case TAG_STUDENT_ID:
						pos++;
						len = ((int)vardata[pos++]&0xff);
						// Each byte is cast to a char; the -= and += pair leave pos advanced by
						// exactly len.
						for(int j=0; j<len; j++)
							strStudentID+=(char)vardata[pos++];
						pos-=len;
						out.leaf("studentId", strStudentID);
						pos+=len;
						break;
					default:
						// skip unknown tags: one length byte followed by that many data bytes
						pos++;
						len = ((int)vardata[pos++]&0xff);
						for(int j=0; j<len; j++)
							pos++;
						
						break;
				}
			} // end of while loop
		
			// Cycle through and process the items. 
			if(items.size() > 0) {
				// Each pass finds the lowest section, then the lowest item in it, writes that item
				// and removes it, until items is empty. 0xffff means no Section is open yet. Items
				// (2,1), (1,5), (1,3) produce Section 1 with items 3 and 5, then Section 2 with
				// item 1.
				long last_section;
				last_section = 0xffff;
				boolean forever = true;
				while(forever == true) {
					long low_section = 0xffff;
					int i;
					ItemResponse curItem;
					for(i=0;i<items.size(); i++) {
						curItem = (ItemResponse)items.elementAt(i);
						if(curItem.sectionNum < low_section)
							low_section = curItem.sectionNum;
					}
						// Hey now we have the lowest section. now we need to find the lowest item from that section;
					long low_item = 0xffff;
					ItemResponse t = new ItemResponse();
					int k = 0;
					int lastIDX = 0;
					for(k=0;k<items.size(); k++) {
						curItem = (ItemResponse)items.elementAt(k);
						if((curItem.sectionNum == low_section) && (curItem.itemNum < low_item)){
							low_item = curItem.itemNum;
							t = curItem;
							lastIDX = k;
						}
					}

					
					if(last_section != low_section) {
						if(last_section != 0xffff)
							out.end("Section");
						
						last_section = low_section;
						out.start("Section");
						
						out.attribute("Ident", Long.toString(low_section));
					}

				
					// A FIB item opens one Item for all its tags; a non-FIB item opens an Item
					// inside the branch for each explanatory, multiple, numeric or text tag.
					if(t.fib) {
						out.start("Item");
						out.attribute("tEmplateId", "FIB_Response");
						out.attribute("Ident", Long.toString(t.itemNum));
						out.attribute("Visited", "True");
					}
					int j=1;
					for(j=1;j<=t.responseTags.size();j++) {
						ResponseTag tag = (ResponseTag)t.responseTags.elementAt(j-1);
						if((tag.responseType == 0x28) && (t.fib == false) ) {
							// explain response.
							out.start("Item");
							out.attribute("tEmplateId", "Explanatory_Response");
							out.attribute("Ident", Long.toString(t.itemNum));
							out.attribute("Visited", "True");
						}
						if(tag.responseType == 0x23) {
							if(t.fib == false) {
								out.start("Item");
								out.attribute("tEmplateId", "Multiple_Response_Label");
								out.attribute("Ident", Long.toString(t.itemNum));
								out.attribute("Visited", "True");
							
							}
							
							out.start("studentrespOnse");
							out.attribute("respId", Long.toString(tag.respID));
							out.attribute("Type", "Lid");
							// Splits the "@"-joined LogicalId string back into one element per
							// original byte.
							StringTokenizer st = new StringTokenizer(tag.respString, "@");
							
							while(st.hasMoreTokens()) {
								out.start(tag.respElement);
								out.attribute("Ident", st.nextToken());
								out.end(tag.respElement);	
							}
							out.end("studentrespOnse");
						} else if(tag.responseType == 0x27) {
							if(t.fib == false) {
								out.start("Item");
								out.attribute("tEmplateId", "Text_Response");
								out.attribute("Ident", Long.toString(t.itemNum));
								out.attribute("Visited", "True");
							}
							
							out.start("studentrespOnse");
							out.attribute("respId", Long.toString(tag.respID));
							out.attribute("Type", "Numeric");
							out.leaf(tag.respElement, tag.respString);
							out.end("studentrespOnse");
						} else if (tag.responseType == 0x26) {
							if(t.fib == false) {
								out.start("Item");
								out.attribute("tEmplateId", "Text_Response");
								out.attribute("Ident", Long.toString(t.itemNum));
								out.attribute("Visited", "True");
							}
							
							out.start("studentrespOnse");
							out.attribute("respId", Long.toString(tag.respID));
							out.attribute("Type", "String");
							out.leaf(tag.respElement, tag.respString);
							out.end("studentrespOnse");
						}
						
					}
					// Items with no response tags wrote no Item start, so no end is written for
					// them.
					if(t.responseTags.size() > 0)
						out.end("Item"); // end the item
					
					// lastIDX is the index of the item just written; removing it lets the next
					// pass find the next lowest pair.
					items.removeElementAt(lastIDX);
					if(items.size() == 0) { 
						break;
					}
					
				}
				// Closes the last Section opened by the loop.
				out.end("Section");
			}
			// Make sure all required parts of the usefile are there:
			// TAG_APPVAR_VERSION, TAG_SERIAL_NUM, TAG_TYPE
			if( (TAG_APPVAR_VERSION_present == true) 
				&& (TAG_SERIAL_NUM_present == true)
				&&  (TAG_TYPE_present == true) ) {
				out.end("Usefile");
				mLogger.log(Level.FINE, "done writing to file\n");
			} else {
				os.close();
				File delFile = new File(destpath.toString()+destfileName+".usf");
				delFile.delete();
				return 0x80070570;
			}
			out.flush();
			os.close();
			// Tells the finally block to keep the file.
			written = true;
			// now xslt it:
			destpath.append(destfileName+".usf");
			String destpathtmp = destpath.toString();
			// The transform is given the same path as input and output, with the registry
			// stylesheet in between.
			String[] cmdStr = {destpathtmp , xsltpath, destpathtmp};
			XMLTransformObject transform = new XMLTransformObject();
			boolean success = transform.startTransform(cmdStr);

			if(!success) {
				mLogger.log(Level.SEVERE, "In Z80 conversion - XML transformation failed");
				return 0x8C06000B;
			}
	
			mLogger.log(Level.FINE, destpath.toString());
			return 0;
	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mLogger.log(Level.SEVERE, e.toString());
			
			return 0x80070002;
		} catch (IOException ex) {
			ex.printStackTrace();
			mLogger.log(Level.SEVERE, ex.toString());
			return 0x80028CA2;
		} catch (Throwable t) {
			mLogger.log(Level.SEVERE, t.toString());
			return 0x80040206;
		} finally {
			// Also runs on every early return inside the try, closing the stream and deleting the
			// output unless writing completed.
			if(os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
				if(!written)
					usfFile.delete();
			}
		}

	}
	/**
	 * Widens each byte to the byte followed by a zero, so {0x41, 0x42} is written as 41 00 42 00;
	 * write errors are printed, not returned.
	 */
	void WriteUnicode(FileOutputStream file, byte[] bytes) {
		byte[] newBytes = new byte[bytes.length * 2];
		int o = 0;
		for(int i=0; i<bytes.length; i++) {
			newBytes[o] = bytes[i];
			o++;
			newBytes[o] = 0;
			o++;
		}
		try {
			file.write(newBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same widening applied to bytes[start] through bytes[start+len-1] only.
	 */
	void WriteUnicode(FileOutputStream file, byte[] bytes, int start, int len) {
		byte[] newBytes = new byte[len * 2];
		int o = 0;
		for(int i=start; i<len+start; i++) {
			newBytes[o] = bytes[i];
			o++;
			newBytes[o] = 0;
			o++;
		}
		try {
			file.write(newBytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The memory type in this object is applied by WriteFile and checked by QTI2appvarandSend.
     */
    public void setRuntimeparamObj(RuntimeParamObj robj) {
    	mFile.runTime = robj;
    }
	public RuntimeParamObj getRuntimeparamObj() {
		return mFile.runTime;
	}
	
	/**
	 * Returns the error details that mFile recorded.
	 */
	public ErrorInfoObj getLastErrorInfo() {
		return mFile.errorInfo;
	}
		
	/**
	 * The appvar name is appended only for a non-empty path with appendfileName set. A runtime
	 * memory type, when present, overrides the link's. ".8xv" is appended whatever makeAppvarfile
	 * returns, so "out\" with name "QUIZ" is passed as "out\QUIZ" and ends as "out\QUIZ.8xv".
	 */
	protected long WriteFile(StringBuffer appvarDestPath, boolean appendfileName) {
		mLogger.entering(this.getClass().getName(), "In Writefile ftn");
		// ok by now the stackdata array is filled, so we either need write it out locally, or to the Z80
		// if appvarDestPath is nonempty , we need to make sure the right extension is attached
		if((!appvarDestPath.toString().equals("")) && (appendfileName))
			appvarDestPath.append(mFile.mAppvarName);
	
		if(mFile.runTime.getMemoryType() != null)
			mLink.setmemType(mFile.runTime.getMemoryType());
				
		long err_code = mLink.makeAppvarfile(mFile.mstackDataArray, appvarDestPath.toString(), mFile.mAppvarName, "");
		appvarDestPath.append(".8xv");
		String msg = "makeAppvarfile returned  :" + Long.toString(err_code);
		mLogger.log(Level.FINE, msg);
		return err_code;
	}
	
}
