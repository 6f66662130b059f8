/*
 * Callback that receives each updated GPSPosition sent to listeners.
 */
package com.meldara.comm.sdk.listener;

import com.meldara.comm.data.GPSPosition;

public interface OnPositionUpdateListener {
	void onPositionUpdate(GPSPosition position);
}
