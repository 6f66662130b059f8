package com.torbetra.bluetooth;

import java.util.TimerTask;

/**
 * Fires when no data came in within the receive timeout: posts TIMEOUTMSG to the handler.
 */
class ReceiveTimeoutTask extends TimerTask {
	final GeneralBluetooth bluetooth;

	ReceiveTimeoutTask(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public void run() {
		bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.TIMEOUTMSG);
	}
}
