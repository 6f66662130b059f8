/*
 * Callback given a flag for whether the GPS is connected.
 */
package com.torbetra.bluetooth;

public interface OnGpsConnectedListener {
	void OnGpsConnected(boolean isConnected);
}
