/*
 * Converts a double through Double.toString, then replaces every "E" and every "-" with single
 * characters decoded from bytes 149 and 173 using the "TI-RAW" charset; if that charset is
 * unavailable, the plain text is returned.
 */
package com.ti.eps.playerservices;

import java.io.UnsupportedEncodingException;

/**
 * This class is used for converting double values to 68K number strings
 */
class doubleObject {
    public static final int exp68K=(149);
    public static final int neg68K=(173);

    public static String to68KString(double num) {
       String tempStr = Double.toString(num);
		try {
	       		byte[] tmpData = new byte[1];
			tmpData[0]= (byte) exp68K;
    			// replaceAll takes a regex, but both "E" and "-" match literally here.
    			tempStr = tempStr.replaceAll("E" , new String(tmpData,"TI-RAW"));
			tmpData[0]= (byte) neg68K;
    			tempStr = tempStr.replaceAll("-" , new String(tmpData,"TI-RAW"));
		} catch (UnsupportedEncodingException e) {
			e.getMessage();
		}

       return tempStr;
    }
}
