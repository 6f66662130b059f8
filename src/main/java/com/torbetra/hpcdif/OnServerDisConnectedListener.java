/*
 * A callback whose single no-argument method signals a server disconnection.
 */
package com.torbetra.hpcdif;

public interface OnServerDisConnectedListener {
	void onServerDisConnected();
}
