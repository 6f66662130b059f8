/*
 * Singleton that averages several GGA fixes into one BLH position. setSmoothPointListener stores
 * the wanted quality and count, clears old samples, registers onSmoothListener with
 * GeneralBluetooth and restarts a SmoothTimer. Each call to smoothAveragePoint keeps a fix only if
 * isRightData accepts its quality and its diff age is at most 5. Once the list is full, the next
 * call unregisters and passes the mean to the SmoothPointListener. requestDataAgain asks the
 * device for data again until the timer's count limit is reached.
 */
package com.torbetra.bluetooth;

import android.content.Context;

import com.torbetra.model.BLH;
import com.torbetra.model.GGAData;
import com.torbetra.util.L;

import java.util.ArrayList;
import java.util.List;

public class SmoothHelp {

	public static final int MAX_TIMEOUT_COUNT = 2;
	private static SmoothHelp mSmoothHelp;
	private List<GGAData> mSmoothGGADataList = new ArrayList<GGAData>();
	GGAData mSmoothGga;
	private SmoothPointListener mSmoothPointListener;
	private GeneralBluetooth mGeneralBluetooth = null;
	int mSmoothQuality = 1;	
	int mSmoothTimes =10;
	private BLH mSmoothBLH = new BLH();
	SmoothTimer timeOut;

	/**
	 * Told by the smoothing timer each time it runs out, with the number of runs so far.
	 */
	interface OnTimeout {
		void notifyTimeOut(int timeoutCount);
	}
	int mWaitTimes = 3;

	public static SmoothHelp getSmoothHelp(Context ctx) {
		if (mSmoothHelp == null) {
			mSmoothHelp = new SmoothHelp(ctx);
		}
		return mSmoothHelp;
	}

	private SmoothHelp(Context ctx) {
		mGeneralBluetooth = GeneralBluetooth.getGeneralBluetooth(ctx);
	}

	final void smoothAveragePoint(GGAData tempGgaData, int quality, int times) {
		int size = mSmoothGGADataList.size();
		int status = tempGgaData.getQualityFactor();
		L.i("==OnSmoothListener==" + "SmoothList size:" + size);
		// With times = 10, calls keep adding until 10 fixes are held. The 11th call does not store
		// its fix but computes the average. A list longer than times, which setSmoothGGADataList
		// can supply, matches neither branch.
		if (size < times) {
			if (isRightData(status, quality) == 0&&tempGgaData.getDiffAge()<=5) {
				mSmoothGGADataList.add(tempGgaData);
				L.i("==smoothAveragePoint==" + "mSmoothGga:" + mSmoothGga);
			}
		} else if (size == times) {
			mGeneralBluetooth.removeOnGetGGAListener(onSmoothListener);
			// With times = 0 and no samples, this return avoids dividing by zero.
			if (size == 0) {
				return;
			}
			BLH mTempBlh = new BLH();
			for (GGAData temp : mSmoothGGADataList) {
				mTempBlh.B += temp.getCoordB();
				mTempBlh.L += temp.getCoordL();
				// Each sample adds its own ellipsoidal height, so the averaged H is
				// the mean of coordH plus ellipsoidal height over all samples.
				mTempBlh.H += temp.getCoordH() + temp.getEllipsoidalHeight();
			}
			
			size = mSmoothGGADataList.size();
			L.i("==OnSmoothListener1==" + "size:" + size + "==OnSmoothListener==" + "mTempBLH.B:" + mTempBlh.B+"==mTempBLH.L:"+mTempBlh.L+"==mTempBLH.H:"+mTempBlh.H);
			// The same mSmoothBLH object is filled and handed out on every averaging.
			mSmoothBLH.B = mTempBlh.B / size;
			mSmoothBLH.L = mTempBlh.L / size;
			mSmoothBLH.H = mTempBlh.H / size;
			L.i("==OnSmoothListener==" + "mSmoothBLH.B:" + mSmoothBLH.B+"==mSmoothBLH.L:"+mSmoothBLH.L+"==mSmoothBLH.H:"+mSmoothBLH.H);
			if (mSmoothPointListener != null) {
				mSmoothPointListener.onGetSmoothPoint(mSmoothBLH);
			}
		}
	}

	
	public List<GGAData> getSmoothGGADataList() {
		return mSmoothGGADataList;
	}
	/**
	 * Both numbers are turned into ranks: 1→1, 2→3, 9→4, 5→5, 4→6, and a status of 7 also → 1. Any
	 * other status gets -1, and any other quality keeps its own value. The result is 0 (accept)
	 * when the fix's rank is at least the required rank, else 1. For example, status 4 (rank 6)
	 * against quality 5 (rank 5) gives 0, while status 2 (rank 3) gives 1.
	 */
	public int isRightData(int nStatus, int quality) {
		int selQuality = -1;
		switch (nStatus) {
		case 1:
			selQuality = 1;
			break;
		case 2:
			selQuality = 3;
			break;
		case 9:
			selQuality = 4;
			break;
		case 5:
			selQuality = 5;
			break;
		case 4:
			selQuality = 6;
			break;
		case 7:
			selQuality = 1;
			break;
		default:
			break;
		}
		int myselQuality = quality;
		switch (quality) {
		case 1:
			myselQuality = 1;
			break;
		case 2:
			myselQuality = 3;
			break;
		case 5:
			myselQuality = 5;
			break;
		case 4:
			myselQuality = 6;
			break;
		case 9:
			myselQuality = 4;
			break;
		default:
			break;
		}
		int result = 1;
		if (selQuality >= myselQuality) {
			result = 0;
		}
		L.i("isRightData : " + result);
		return result;
	}

	


	public void removeSmoothPointListener() {
		
		mGeneralBluetooth.removeOnGetGGAListener(onSmoothListener);
		mSmoothGGADataList.clear();
		
	}

	/**
	 * Stops asking once sendCount reaches the timer's max count (MAX_TIMEOUT_COUNT, 2).
	 */
	public void requestDataAgain(int sendCount) {
		
		// With a max count of 2, sendCount 0 or 1 restarts the timer and requests data, and 2 or
		// more does nothing.
		if (sendCount >=timeOut.getMaxCount()) {
			return;
		}
		timeOut.start(false);
		if (mGeneralBluetooth!=null) {
			mGeneralBluetooth.requestData();
		}
		L.i("SmoothHelp TIMEOUT requestDataAgain ");
	}


	public void setSmoothGGADataList(List<GGAData> smoothGGADataList) {
		mSmoothGGADataList = smoothGGADataList;
	}

	/**
	 * 查询固定点
	 * 
	 * @param quality
	 *            服务器端质量因子 1-单点，5-固定解
	 * @param times
	 *            历元次数
	 * @param listener
	 *            平滑结果监听
	 */

	public void setSmoothPointListener(int quality, int times,
			SmoothPointListener listener) {
		mSmoothQuality = quality;
		mSmoothTimes = times;
		// Removing before adding keeps the same listener from being registered twice.
		mGeneralBluetooth.removeOnGetGGAListener(onSmoothListener);
		mSmoothPointListener = listener;
		mSmoothGGADataList.clear();
		mGeneralBluetooth.setOnGetGGAListener(onSmoothListener);
		// A new timer is built on each call, with a 2000 ms delay and at most MAX_TIMEOUT_COUNT rounds.
		timeOut= new SmoothTimer(this, new SmoothTimeoutListener(this));
		timeOut.setDelay(2000L);
		timeOut.setMaxCount(MAX_TIMEOUT_COUNT);
		timeOut.restart();
		mWaitTimes = 3;
	}

	/**
	 * The listener is built once per instance, so every register and remove call refers to the
	 * same object.
	 */
	private SmoothGgaListener onSmoothListener = new SmoothGgaListener(this);
}
