package com.torbetra.uart;

/**
 * Told the outcome of a radio setting: the setting with its result code (200 set, 201 failed,
 * 202 id read), or a setting with a prompt to show.
 */
public interface OnSetRadioListener {
	void SetRadioResult(String setting, int result);

	default void OnSetRadio(String setting, String prompt, boolean master) {
	}
}
