package com.torbetra.hpcdif;

/**
 * Told what a rover's correction transmission receives and forwards.
 */
public interface OnDataTransmitListener {
	void onBaseStationDisconnect();

	void onHPCReceive(byte[] message, boolean isShort);

	void onRTKReceive(byte[] message, boolean isShort);
}
