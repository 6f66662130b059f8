/*
 * Handles reconnect events: start goes to CommManager, success posts a ReconnectTask to confirm
 * the link in the background, and failure disconnects and reports false at once.
 */
package com.meldara.communication;

import com.meldara.communication.listener.IReconnectListener;

public class ReconnectListener implements IReconnectListener {
	public final DeviceManager manager;

	public ReconnectListener(DeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStart() {
		CommManager.startReconnect();
	}

	@Override
	public void onResult(boolean connected) {
		if (connected) {
			TaskPoster.getInstance().post(new ReconnectTask(this));
		} else {
			manager.disconnect(false);
			CommManager.notifyReconnectResult(connected);
		}
	}
}
