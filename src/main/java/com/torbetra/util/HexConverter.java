package com.torbetra.util;

public class HexConverter {

	/**
	 * The bytes as upper-case hex pairs separated by spaces.
	 */
	public static String byte2HexStr(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
