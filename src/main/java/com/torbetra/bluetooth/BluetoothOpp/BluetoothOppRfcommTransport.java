/*
 * Wraps one Bluetooth socket: the OBEX session takes its streams from it, and close shuts the
 * socket, which also ends any read blocked on those streams.
 */
package com.torbetra.bluetooth.BluetoothOpp;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The RFCOMM socket an OBEX session runs on.
 */
public class BluetoothOppRfcommTransport {
	private final BluetoothSocket mSocket;

	public BluetoothOppRfcommTransport(BluetoothSocket socket) {
		mSocket = socket;
	}

	public InputStream openInputStream() throws IOException {
		return mSocket.getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return mSocket.getOutputStream();
	}

	public void close() throws IOException {
		mSocket.close();
	}
}
