/*
 * Callback told of a disconnection; it carries no data.
 */
package com.torbetra.bluetooth;

public interface OnDisConnectedListener {
	void onDisConnected();
}
