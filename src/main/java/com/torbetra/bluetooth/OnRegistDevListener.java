/*
 * Callback given a device registration result code and a message.
 */
package com.torbetra.bluetooth;

public interface OnRegistDevListener {
	void OnRegistDevResult(int result, String message);
}
