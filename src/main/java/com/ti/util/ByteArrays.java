package com.ti.util;

/**
 * Reads byte arrays as big-endian numbers and as hex text.
 */
public class ByteArrays {

	private ByteArrays() {
	}

	/**
	 * The bytes as a big-endian int; only the last 4 bytes of a longer array count.
	 */
	public static int toInt(byte[] bytes) {
		return (int) toLong(bytes);
	}

	/**
	 * The bytes as a big-endian long; only the last 8 bytes of a longer array count.
	 */
	public static long toLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < bytes.length; i++) {
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}

	/**
	 * Two lower-case hex digits a byte, with separator after every groupSize bytes but the last:
	 * {1, 2, 3, 4, 5} with 2 and '-' gives "0102-0304-05".
	 */
	public static String toHexString(byte[] bytes, int groupSize, char separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0 && i % groupSize == 0) {
				sb.append(separator);
			}
			sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}
}
