/*
 * A callback whose single no-argument method signals a server connection.
 */
package com.torbetra.hpcdif;

public interface OnServerConnectedListener {
	void OnServerConnected();
}
