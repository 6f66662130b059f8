/*
 * Callback told whether a reconnect attempt succeeded.
 */
package com.torbetra.bluetooth;

public interface IReconnect {
	void reconnect(boolean success);
}
