package com.torbetra.bluetooth;

import java.util.TimerTask;

/**
 * One battery poll: asks the receiver for its mainframe, whose answer carries the battery level.
 */
class PowerCheckTimerTask extends TimerTask {
	final PowerCheckManager manager;

	PowerCheckTimerTask(PowerCheckManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		GeneralBluetooth bluetooth = GeneralBluetooth.getGeneralBluetooth(manager.mContext);
		bluetooth.setOnReadMainframeListener(new PowerRateListener(this));
		bluetooth.readMainframe();
	}
}
