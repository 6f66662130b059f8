package com.torbetra.bluetooth;

/**
 * A battery poll asked for at once (checkPower) rather than by the timer.
 */
class PowerCheckThread extends Thread {
	final PowerCheckManager manager;

	PowerCheckThread(PowerCheckManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		GeneralBluetooth bluetooth = GeneralBluetooth.getGeneralBluetooth(manager.mContext);
		bluetooth.setOnReadMainframeListener(new PowerRateRefreshListener(new PowerCheckTimerTask(manager)));
		bluetooth.readMainframe();
	}
}
