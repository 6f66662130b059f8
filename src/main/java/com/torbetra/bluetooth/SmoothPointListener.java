/*
 * Callback handed one smoothed position as a BLH point.
 */
package com.torbetra.bluetooth;

import com.torbetra.model.BLH;

public interface SmoothPointListener {
	void onGetSmoothPoint(BLH point);
}
