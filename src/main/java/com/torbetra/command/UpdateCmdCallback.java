package com.torbetra.command;

/**
 * Result of a firmware update command.
 */
public interface UpdateCmdCallback {
	void onUpdateCmd(String command, int result);
}
