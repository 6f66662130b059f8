/*
 * Decodes signed 16- and 32-bit integers from bytes at an offset, in either byte order.
 */
package com.torbetra.util;

public class BitConverter {

	public static short byteArrayToShort(byte[] data, int offset, boolean bigEndian) {
		int b0 = data[offset] & 0xff;
		int b1 = data[offset + 1] & 0xff;
		return (short) (bigEndian ? (b0 << 8) | b1 : (b1 << 8) | b0);
	}

	public static int byteArrayToInt(byte[] data, int offset, boolean bigEndian) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// Example: bytes 01 00 00 00 give 1 little-endian and 16777216 big-endian.
			int b = data[offset + (bigEndian ? i : 3 - i)] & 0xff;
			value = (value << 8) | b;
		}
		return value;
	}
}
