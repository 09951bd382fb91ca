package com.ti.eps.playerservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

/**
 * class ByteArrayOutputStreamEx extends byteArrayOutputStream
 */
public class ByteArrayOutputStreamEx extends ByteArrayOutputStream {
	/**
	 * Without a link, convertandWriteStr writes the text unconverted and convertStrtodeviceChars
	 * returns "".
	 */
	LinkModules mLink = null;
	public static final Logger mLogger = Logger.getLogger("Player Services");	
	/**
	 * constructor
	 */
	public ByteArrayOutputStreamEx() {

	}
	/**
	 * constructor
	 */
	public ByteArrayOutputStreamEx(LinkModules link) {
		mLink = link;
	}
	/**
	 * 
	 * @param TAG
	 * @param Str
	 * @param lenBytes
	 */
	protected void WriteStr(int TAG, String Str,int lenBytes) {
		// Record layout: one tag byte, a length of one or two bytes, then the text in TI-RAW. The
		// length is the character count.
		try {
			write(TAG);
			int Len = Str.length();
			if (lenBytes == 1) { // if length is int1
				// write(int) keeps only the low 8 bits, so with a one-byte length, lengths above
				// 255 wrap.
				write(Len);
				write(Str.getBytes("TI-RAW"));
			} else {
				// Low byte first: a length of 300 is written as 0x2C then 0x01. Bits above 65535
				// are lost.
				write(Len & 0x00FF); // get the byte1
				write((Len >>> 8) & 0x00FF); // get the byte2
				write(Str.getBytes("TI-RAW"));
			}

		} catch (IOException e) {
			// Errors, including an unavailable TI-RAW charset, are printed and not rethrown.
			System.out.println(e.getMessage());
		}
	}
	/**
	 * 	
	 * @param TAG
	 * @param databytes
	 * @param lenBytes
	 */
	protected void WriteBytes(int TAG, byte[] databytes, int lenBytes) {
		// Same layout as WriteStr, using the array length.
		try {
			write(TAG);
			int Len = databytes.length;
			if (lenBytes == 1) { // if length is int1
				write(Len);
				write(databytes);
			} else {
				write(Len & 0x00FF); // get the byte1
				write((Len >>> 8) & 0x00FF); // get the byte2
				write(databytes);
			}
			
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Writes a string into the calculator specific format into the output stream.
	 * 
	 * @param TAG identify string components
	 * @param Str is the string to be written
	 * @param lenBytes number of bytes used to write the string length (1 or 2)
	 */
	protected void convertandWriteStr(int TAG, String Str,int lenBytes) throws UnsupportedEncodingException {
		// Tabs become two spaces before conversion.
		Str = Str.replaceAll("\t", "  ");
		String convertedStr = Str;

		if (mLink != null) {
			long ret = mLink.convertText("TIUni", Str, mLink
					.getmdeviceName());
			// If conversion fails, the original text is written as is; convertStrtodeviceChars
			// returns "" instead.
			if (ret == 0) {
				byte[] cdatabytes = mLink.getConvertedData();
				// Decoding the device bytes as TI-RAW lets WriteStr encode them back with the same
				// charset.
				convertedStr = new String(cdatabytes, "TI-RAW");
			}
		}
		WriteStr(TAG,convertedStr,lenBytes);
	}

	/**
	 * Converts a string into the calculator specific character set.
	 * 
	 * @param sourceFont font of the source string
	 * @param Str is the string to be converted
	 * @return the converted string, empty if the conversion was not possible
	 */
	protected String convertStrtodeviceChars(String sourceFont, String Str)
			throws UnsupportedEncodingException {
		Str = Str.replaceAll("\t", "  ");
		String convertedStr = "";

		if (mLink != null) {
			long ret = mLink
					.convertText(sourceFont, Str, mLink.getmdeviceName());
			if (ret == 0) {
				byte[] cdatabytes = mLink.getConvertedData();
				convertedStr = new String(cdatabytes, "TI-RAW");
			}
		}
		return convertedStr;

	}

	/**
	 * @return byte array in output stream
	 */
	protected byte[] getData() {
		return toByteArray();
	}
}
