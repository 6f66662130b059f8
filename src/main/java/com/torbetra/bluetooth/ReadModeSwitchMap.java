/*
 * Static table from each ReadMode ordinal to a case number: Normal 1, ReConnect 2, PAUSE 3. Modes
 * not named keep 0, and each assignment ignores NoSuchFieldError.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.ReadMode;

class ReadModeSwitchMap {
	static final int[] READ_MODE_CASES = new int[ReadMode.values().length];

	static {
		try {
			READ_MODE_CASES[ReadMode.Normal.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			READ_MODE_CASES[ReadMode.ReConnect.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			READ_MODE_CASES[ReadMode.PAUSE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
