package com.torbetra.network;

/**
 * Progress of a file transfer: accepted, bytes moved, finished with a result.
 */
public interface TransferCallback {
	void onAccepted(String userCommunity);

	void onTransfer(String userCommunity, long obj, long totalWritten, int totalRead);

	void onFineshed(String userCommunity, int result);
}
