/*
 * Callback given a station name and whether setting it succeeded.
 */
package com.torbetra.bluetooth;

public interface OnSetStationListener {
	void OnSetStation(String station, boolean result);
}
