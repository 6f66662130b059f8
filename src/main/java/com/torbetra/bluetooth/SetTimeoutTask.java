package com.torbetra.bluetooth;

import java.util.TimerTask;

/**
 * Fires when a station setting got no answer in time: posts SET_TIMEOUTMSG to the handler.
 */
class SetTimeoutTask extends TimerTask {
	final GeneralBluetooth bluetooth;

	SetTimeoutTask(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public void run() {
		bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.SET_TIMEOUTMSG);
	}
}
