/*
 * Implements a one-shot timeout timer for SmoothHelp on java.util.Timer. Each schedule call
 * cancels the current Timer and starts a new one. When it fires, SmoothTimerTask cancels it,
 * increments timeOutCount and passes the count to the OnTimeout listener. The count carries across
 * schedules unless a reset is requested, and getMaxCount falls back to 3 when maxCount is 0 or
 * less.
 */
package com.torbetra.bluetooth;

import com.torbetra.util.L;

import java.util.Timer;

class SmoothTimer {

	private Timer timer;
	private int timeOutCount;
	private SmoothHelp.OnTimeout timeOutListener;
	private int maxCount;
	private long delay;
	final SmoothHelp smoothHelp;

	public SmoothTimer(SmoothHelp smoothHelp, SmoothHelp.OnTimeout onTimeout) {
		super();
		this.smoothHelp = smoothHelp;
		this.timeOutListener = onTimeout;
	}

	static int incrementTimeOutCount(SmoothTimer timer) {
		return timer.timeOutCount++;
	}

	static int getTimeOutCount(SmoothTimer timer) {
		return timer.timeOutCount;
	}

	static SmoothHelp.OnTimeout getTimeOutListener(SmoothTimer timer) {
		return timer.timeOutListener;
	}

	static Timer getTimer(SmoothTimer smoothTimer) {
		return smoothTimer.timer;
	}

	public synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			// Logged only when a live timer is cancelled. Because schedule calls cancelTimer
			// before resetting, the logged count is the value before the reset.
			L.i("SmoothHelp TIMEOUT reset timeOutCount " + timeOutCount);
		}
	}

	public int getMaxCount() {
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
		// cancelTimer has just cleared timer, so a new Timer with its own thread is created every
		// time.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SmoothTimerTask(this), delay);
		}
	}

	public void start(boolean isResetCount) {
		schedule(delay, isResetCount);
	}
}
