package com.torbetra.network;

/**
 * Events of the cloud connection: raw frames, command results and status changes.
 */
public interface OnCloudListener {
	void onReceive(int connid, int eventId, int number, byte[] data, int length);

	void onResults(int connid, String type, int result);

	void onStatusChanaged(String message, int status);
}
