package com.torbetra.hpcdif;

/**
 * Told what a base station's transmission sees.
 */
public interface OnBaseDiffDataTransmitListener {
	void onBaseStationDuplicate();

	void onHPCReceive(byte[] message, boolean received);

	void onServerReceive(byte[] message, boolean received);
}
