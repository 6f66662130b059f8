package com.torbetra.bluetooth;

/**
 * Told the receiver's battery level each time PowerCheckManager reads it.
 */
public interface IPowerCheck {
	void onPowerRate(int powerRate);
}
