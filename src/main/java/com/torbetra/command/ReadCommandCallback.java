package com.torbetra.command;

/**
 * Answers to the read commands sent to the receiver.
 */
public interface ReadCommandCallback {
	void onStationNumber(String stationNumber);

	void onCaster(String hostname, int port, String username, String password, String mountpoint, int serverType);

	void onLocation(double B, double L, double H, double UH, double antenna, int cutoff, int ggaHz);

	void onMainframe(int workMode, int dataLink);
}
