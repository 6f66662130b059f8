/*
 * Callback that receives a byte array together with an int length.
 */
package com.meldara.comm.server;

public interface IServerReceiveListener {
	public void onRecievedData(byte[] data, int len);
}
