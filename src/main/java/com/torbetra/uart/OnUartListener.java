package com.torbetra.uart;

/**
 * Told the bytes read from a serial port, and the radio id once read.
 */
public interface OnUartListener {
	void onReceive(byte[] data, int length);

	default void onRadioIdListen(String id) {
	}
}
