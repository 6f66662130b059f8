/*
 * Process-wide singleton that polls the device's battery level. start() schedules a
 * PowerCheckTimerTask on a java.util.Timer. checkPower() runs a one-off PowerCheckThread, at most
 * once per 5 seconds. IPowerCheck handlers are kept in a list without duplicates. stop() posts
 * STOP_TAG to the handler and cancels the timer.
 */
package com.torbetra.bluetooth;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;

/**
 * @class PowerCheckManager
 *        读取机身电量的核心线程类
 * 
 */
public class PowerCheckManager {

	private static PowerCheckManager mInstance;
	public static final int STOP_TAG = -1;
	Context mContext;
	int mPowerRate = 100;
	final ArrayList<IPowerCheck> mIPowerCheckList = new ArrayList<IPowerCheck>();
	private Timer mTimer = new Timer();
	public static final int Minute = 1000 * 60;
	public int mCheckTimer = 5000;
	Handler mHandler = new PowerCheckHandler(this);
	private long mLastRequestTime = 0;
	/**
	 * @param context
	 * @param checkTimer 读取电量的间隔
	 */
	private PowerCheckManager(Context context, int checkTimer) {
		mContext = context;

		mCheckTimer = checkTimer;
	}

	public void addHandler(IPowerCheck handler) {

		if (handler != null) {
			if(!mIPowerCheckList.contains(handler))
			{				
				mIPowerCheckList.add(handler);
			}
		}
	}
	public void checkPower() {
		// The first call always runs. After that, calls within 5000 ms of the last accepted one
		// are dropped.
		if(mLastRequestTime == 0||(System.currentTimeMillis() - mLastRequestTime) > 5000)
		{			
			mLastRequestTime=System.currentTimeMillis();
			new PowerCheckThread(this).start();
		}
	}

	public static PowerCheckManager getInstance(Context context, int checkTimer) {

		if (null == mInstance) {
			// Only the first caller's context and interval are used. Arguments given on later
			// calls are ignored.
			mInstance = new PowerCheckManager(context, checkTimer);
		}
		return mInstance;
	}

	public void removeAllHandler() {
		if (mIPowerCheckList != null && mIPowerCheckList.size() > 0) {
			mIPowerCheckList.clear();
		}
	}

	public void removeHandler(IPowerCheck handler) {
		if (handler != null) {
			mIPowerCheckList.remove(handler);
		}
	}

	public void start() {

		try {

			if (mTimer == null) {

				mTimer = new Timer();
			}
			timerTask();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	public void stop() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(STOP_TAG);
		}

		if (mTimer != null) {
			// A cancelled Timer can't take new tasks, so it is nulled here and start() builds a
			// fresh one.
			mTimer.cancel();
			mTimer = null;
		}

	}

	private void timerTask() {

		// The first run comes after 10 ms, and the period is mCheckTimer times 1000. A checkTimer
		// of 5 means one check every 5000 ms.
		mTimer.schedule(new PowerCheckTimerTask(this), 10, mCheckTimer * 1000);

	}

}
