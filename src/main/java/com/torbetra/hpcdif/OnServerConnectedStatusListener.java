package com.torbetra.hpcdif;

/**
 * Told each step of a correction-server connection: a status code and its text.
 */
public interface OnServerConnectedStatusListener {
	void onStatusChanaged(int status, String msg);
}
