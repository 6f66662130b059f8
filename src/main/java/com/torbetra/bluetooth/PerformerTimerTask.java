/*
 * Runs when the resend delay expires, on the Timer's background thread, so the listener's
 * notifyTimeOut is called off the UI thread.
 */
package com.torbetra.bluetooth;

import java.util.TimerTask;

class PerformerTimerTask extends TimerTask {
	
	public PerformerTimerTask(PerformerTimer timer) {
		super();
		this.timer = timer;
	}

	final PerformerTimer timer;

	@Override
	public void run() {
		// A null timer means cancelTimer already ran, so a stale firing does nothing.
		if (PerformerTimer.getTimer(timer) != null) {
			timer.cancelTimer();
			PerformerTimer.incrementTimeOutCount(timer);
			// The first firing after a reset moves the count from 0 to 1, so the listener receives
			// 1.
			PerformerTimer.getTimeOutListener(timer).notifyTimeOut(PerformerTimer.getTimeOutCount(timer));
		}
	}
}
