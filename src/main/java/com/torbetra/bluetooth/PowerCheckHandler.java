package com.torbetra.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands each battery level (the message's what) to the registered checks on the main thread;
 * STOP_TAG ends the checks.
 */
class PowerCheckHandler extends Handler {
	final PowerCheckManager manager;

	PowerCheckHandler(PowerCheckManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PowerCheckManager.STOP_TAG) {
			return;
		}
		for (IPowerCheck check : new java.util.ArrayList<IPowerCheck>(manager.mIPowerCheckList)) {
			check.onPowerRate(msg.what);
		}
	}
}
