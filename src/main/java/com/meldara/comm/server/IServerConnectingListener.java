/*
 * Callback that receives an int count while a server connection is being made.
 */
package com.meldara.comm.server;

public interface IServerConnectingListener {
	public void onServerConnecting(int count);
}
