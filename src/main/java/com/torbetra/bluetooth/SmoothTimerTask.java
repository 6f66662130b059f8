/*
 * Runs when the smoothing delay expires, on the Timer thread, so notifyTimeOut is called off the
 * UI thread.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;

import java.util.TimerTask;

class SmoothTimerTask extends TimerTask {

	public SmoothTimerTask(SmoothTimer smoothTimer) {
		super();
		this.smoothTimer = smoothTimer;
	}


	final SmoothTimer smoothTimer;

	@Override
	public void run() {
		// A null timer means it was cancelled after scheduling, so nothing is done.
		if (SmoothTimer.getTimer(smoothTimer) != null) {
			smoothTimer.cancelTimer();
			SmoothTimer.incrementTimeOutCount(smoothTimer);
			L.i("SmoothHelp TIMEOUT timed out TimerTask");
			// Passes the count after the increment; for example, the first firing after a reset
			// delivers 1.
			SmoothTimer.getTimeOutListener(smoothTimer).notifyTimeOut(SmoothTimer.getTimeOutCount(smoothTimer));
		}
	}
}
