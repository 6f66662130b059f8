/*
 * Callback handed a block of received bytes.
 */
package com.torbetra.bluetooth;

public interface OnReceiveListener {
	void onReceive(byte[] data);
}
