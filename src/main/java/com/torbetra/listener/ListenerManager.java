/*
 * A lazily created singleton that passes satellite-listener registration and removal straight to
 * the TorbetraService instance, so it keeps no listeners of its own. getInstance is synchronized,
 * so concurrent first calls still build one instance.
 */
package com.torbetra.listener;

import com.torbetra.network.TorbetraService;

/**
 * Where an app registers for the satellites in view.
 */
public class ListenerManager {
	private static ListenerManager mInstance;

	public static synchronized ListenerManager getInstance() {
		if (mInstance == null) {
			mInstance = new ListenerManager();
		}
		return mInstance;
	}

	public void setOnSatelliteListener(OnSatelliteListener listener) {
		TorbetraService.getTorbetraService().addSatelliteListener(listener);
	}

	public void removeOnSatelliteListener(OnSatelliteListener listener) {
		TorbetraService.getTorbetraService().removeSatelliteListener(listener);
	}
}
