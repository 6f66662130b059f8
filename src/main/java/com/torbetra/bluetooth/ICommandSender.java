package com.torbetra.bluetooth;

/**
 * What a connection offers for reading from and sending to the receiver.
 */
public interface ICommandSender {
	void pauseReadTask();

	int read(byte[] buffer, int offset, int length);

	void resumeReadTask();

	boolean sendCommand(Command command);

	boolean sendCommandAtLeastOnce(Command command);

	boolean write(String value);

	boolean write(byte[] buffer);

	boolean write(byte[] buffer, int offset, int count);
}
