package com.torbetra.bluetooth.BluetoothOpp;

/**
 * A file to push: its content URI, MIME type and optional destination name.
 */
public class BluetoothOppShareInfo {
	public final String mUri;
	public final String mMimetype;
	public final String mDestination;

	public BluetoothOppShareInfo(String uri, String mimetype, String destination) {
		mUri = uri;
		mMimetype = mimetype;
		mDestination = destination;
	}
}
