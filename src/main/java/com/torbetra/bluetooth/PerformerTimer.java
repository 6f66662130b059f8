/*
 * Implements a one-shot resend timer for ConnectPerformer on java.util.Timer. Each schedule call
 * cancels the current Timer and creates a new one. When it fires, PerformerTimerTask cancels it,
 * increments timeOutCount and passes the new count to the OnTimeout listener. The count carries
 * across schedules unless a reset is requested. The static accessors give the task access to the
 * private state.
 */
package com.torbetra.bluetooth;

import java.util.Timer;

class PerformerTimer {
	
	public PerformerTimer(ConnectPerformer performer, ConnectPerformer.OnTimeout onTimeout) {
		this.performer = performer;
		this.timeOutListener = onTimeout;
	}
	
	final ConnectPerformer performer;

	private Timer timer;
	private int timeOutCount;
	private ConnectPerformer.OnTimeout timeOutListener;
	private int maxCount;
	private long delay;

	static int incrementTimeOutCount(PerformerTimer timer) {
		// Post-increment returns the old value; the task ignores it and reads the new count
		// separately.
		return timer.timeOutCount++;
	}

	static int getTimeOutCount(PerformerTimer timer) {
		return timer.timeOutCount;
	}

	static ConnectPerformer.OnTimeout getTimeOutListener(PerformerTimer timer) {
		return timer.timeOutListener;
	}

	public synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public int getMaxCount() {
		// A maxCount of 0 or less falls back to 3; for example, 0 gives 3 and 5 gives 5.
		if (this.maxCount <= 0) {
			return 3;
		} else {
			return this.maxCount;
		}
	}

	public void restart() {
		// This uses the stored delay, which is 0 until setDelay is called, and it resets the
		// count.
		schedule(delay, true);
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public synchronized void schedule(long delay, boolean isResetCount) {
		this.cancelTimer();
		if (isResetCount) {
			timeOutCount = 0;
		}
		// cancelTimer has just set timer to null, so this check always passes and a new Timer with
		// its own thread is created.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new PerformerTimerTask(this), delay);
		}
	}

	public void start(boolean isResetCount) {
		schedule(delay, isResetCount);
	}

	static Timer getTimer(PerformerTimer mResendTimer) {
		return mResendTimer.timer;
	}
}
