/*
 * Callback that receives a Bluetooth connection status as a BtConnectStatus.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.BtConnectStatus;

public interface OnConnectStatusListener {
	void OnConnectStatus(BtConnectStatus status);
}
