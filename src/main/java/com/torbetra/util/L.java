package com.torbetra.util;

import android.util.Log;

/**
 * The SDK's log: info and error lines under one tag.
 */
public class L {
	/**
	 * The SDK's name: the log tag and the name of its folder on external storage.
	 */
	public static final String MAIN_TAG = "torbetra";
	private static final String TAG = MAIN_TAG;

	public static String getTag() {
		return TAG;
	}

	public static void i(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * An info line that also carries the caller's place.
	 */
	public static void ii(Object msg) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String where = trace.length > 1 ? trace[1].getClassName() + "." + trace[1].getMethodName() + ": " : "";
		Log.i(TAG, where + msg);
	}

	public static void e(Object msg) {
		if (msg instanceof Throwable) {
			Log.e(TAG, "", (Throwable) msg);
		} else {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
