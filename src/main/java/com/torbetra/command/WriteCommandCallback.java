package com.torbetra.command;

/**
 * Result of a setting written to the receiver: the command's name and its result code.
 */
public interface WriteCommandCallback {
	void onWriteResults(String command, int result);
}
