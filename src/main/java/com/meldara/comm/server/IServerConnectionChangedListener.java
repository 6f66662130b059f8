/*
 * Callback that receives the old and new int state codes and a description string.
 */
package com.meldara.comm.server;

public interface IServerConnectionChangedListener {
	public void onChanged(int oldState, int newState, String des);
}
