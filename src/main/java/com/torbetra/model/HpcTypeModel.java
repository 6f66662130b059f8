package com.torbetra.model;

import android.content.Context;

import java.io.File;

/**
 * What the handheld has for corrections: a radio switched through the newer GPIO nodes, the
 * older radio on the main serial port, and a serial port for corrections (diff UART). Each is
 * there when its device node is.
 */
public class HpcTypeModel {
	static final String NEW_RADIO_GPIO = "/sys/devices/platform/ext_gps/extgpio_16";
	static final String RADIO_UART = "/dev/ttyMT0";
	static final String DIFF_UART = "/dev/ttyXeel0";

	public static boolean isSupportedNewRadio(Context context) {
		return new File(NEW_RADIO_GPIO).exists();
	}

	public static boolean isSupportedOldRadio(Context context) {
		return !isSupportedNewRadio(context) && new File(RADIO_UART).exists();
	}

	public static boolean isSupportedDiffUart(Context context) {
		return new File(DIFF_UART).exists();
	}
}
