/*
 * Wraps the Android LocationManager as a lazily created singleton that picks a location provider,
 * starts a connect task and keeps four listener lists for callers. initLocation prefers the GPS
 * provider over the network provider. connectSystem schedules a ConnectTask on TaskManager when a
 * provider exists. disconnectSystem unregisters the system listeners, empties the receive
 * listeners and notifies the disconnect and status listeners. The isConnected flag and
 * mBtConnectStatus are plain fields, and the helper objects built with this can reach them through
 * their public setters.
 */
package com.torbetra.uart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.bluetooth.OnReceiveListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class LocationHelp {
	private static LocationHelp mLocationHelp;
	String provider;
	LocationManager locationManager;
	Context mContext;
	private boolean isConnected = false;

	private LocationHelp(Context context) {
		this.mContext = context;

		initLocation();
	}

	/**
	 * Not synchronized. The context from the first call is kept, and later arguments are ignored.
	 */
	public static LocationHelp getLocationHelp(Context context) {
		if (mLocationHelp == null) {
			mLocationHelp = new LocationHelp(context);
		}
		return mLocationHelp;
	}

	/**
	 * Asks the package manager about the given permission for this app's own package name.
	 */
	public static boolean checkPermissionGranted(Context context, String permission) {
		int status = context.getPackageManager().checkPermission(permission, context.getPackageName());
		return status == PackageManager.PERMISSION_GRANTED;
	}

	// 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
	public static boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络确定的位置
		boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		L.e("LocationHelp isOPen-gps--" + isGpsProvider);
		L.e("LocationHelp isOPen-network--" + isNetWorkProvider);
		// True when either the GPS or the network provider is enabled; for example, GPS off and
		// network on gives true.
		if (isGpsProvider || isNetWorkProvider) {
			return true;
		}
		return false;
	}

	// 打开系统的位置设置页面
	public static void openGPS(Context context) {

		Intent _intent = new Intent();
		_intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(_intent);
	}

	public boolean isConnected() {
		return isConnected;
	}

	List<OnConnectStatusListener> mConnectStatusListeners = new ArrayList<OnConnectStatusListener>();

	/**
	 * Returns false only for null. A listener already in the list is not added again, but the call
	 * still returns true; the other add methods follow the same rule.
	 */
	public boolean addOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
		if (onConnectStatusListener == null) {
			return false;
		}

		if (!mConnectStatusListeners.contains(onConnectStatusListener)) {
			mConnectStatusListeners.add(onConnectStatusListener);
		}

		return true;
	}

	public boolean addOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener) {
		if (onDisConnectedListener == null) {
			return false;
		}

		if (!mDisConnectedListeners.contains(onDisConnectedListener)) {
			mDisConnectedListeners.add(onDisConnectedListener);
		}

		return true;
	}

	public boolean addOnGpsConnectedListener(OnGpsConnectedListener onGpsConnectedListener) {
		if (onGpsConnectedListener == null) {
			return false;
		}

		if (!mListeners.contains(onGpsConnectedListener)) {
			mListeners.add(onGpsConnectedListener);
			L.i("LocationHelp==addOnGpsConnectedListener");
		}
		return true;
	}

	List<OnReceiveListener> mReceiveListeners = new ArrayList<OnReceiveListener>();

	public void addOnReceiveListener(OnReceiveListener onReceiveListener) {
		if (onReceiveListener != null && !mReceiveListeners.contains(onReceiveListener)) {
			mReceiveListeners.add(onReceiveListener);
		}
	}

	List<OnDisConnectedListener> mDisConnectedListeners = new ArrayList<OnDisConnectedListener>();

	public void clearOnConnectStatusListener() {
		mConnectStatusListeners.clear();
	}

	public void clearOnDisConnectedListener() {
		mDisConnectedListeners.clear();
	}

	public void clearOnGpsConnectedListener() {
		mListeners.clear();
		L.i("LocationHelp==clearOnGpsConnectedListener");
	}

	public void clearOnReceiveListener() {
		mReceiveListeners.clear();
	}

	/**
	 * If no provider was picked yet, it retries initLocation first. A true result means the task
	 * was handed to TaskManager, not that a fix has arrived; false means there is still no enabled
	 * provider.
	 */
	public boolean connectSystem() {
		L.e("LocationHelp connectSystem--0");
		if (provider == null) {
			L.e("LocationHelp connectSystem--provider == null");
			initLocation();
		}
		boolean isConnect = false;

		if (provider != null) {
			L.e("LocationHelp connectSystem--provider != null");
			TaskManager.getInstance().async(new ConnectTask(this));
			isConnect = true;
		}
		L.e("LocationHelp connectSystem--1");
		return isConnect;
	}

	/**
	 * Unregisters the three system listeners and clears isConnected before emptying the receive
	 * listeners and notifying. A disconnect listener that throws is logged, and the loop goes on
	 * to the next one.
	 */
	public void disconnectSystem() {
		removeUpdateListener();
		clearOnReceiveListener();

		int size = mDisConnectedListeners.size();
		for (int i = 0; i < size; i++) {
			try {
				mDisConnectedListeners.get(i).onDisConnected();
			} catch (Exception e) {
				Logger.append(e);
				L.e(e);
			}
		}
		if (mConnectStatusListeners == null) {
			return;
		}
		// Iterates from the newest listener. Every non-null listener is told, but only if the
		// status was not already Disconnected before the walk.
		boolean wasConnected = mBtConnectStatus != BtConnectStatus.Disconnected;
		for (int i = mConnectStatusListeners.size() - 1; i >= 0; i--) {
			try {
				OnConnectStatusListener onConnectStatusListener = mConnectStatusListeners.get(i);
				if (onConnectStatusListener != null && wasConnected) {
					onConnectStatusListener.OnConnectStatus(BtConnectStatus.Disconnected);
					L.e("LocationHelp==ConnectStatusListener==Disconnected");
					setBtConnectStatus(BtConnectStatus.Disconnected);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts as Disconnected. disconnectSystem reads it once to decide whether the status
	 * listeners are told.
	 */
	BtConnectStatus mBtConnectStatus = BtConnectStatus.Disconnected;

	public BtConnectStatus getBtConnectStatus() {
		return mBtConnectStatus;
	}

	List<OnGpsConnectedListener> mListeners = new ArrayList<OnGpsConnectedListener>();
	/**
	 * These helpers are field initializers, which run before the constructor body, so they already
	 * exist when the constructor calls initLocation. Each one receives this.
	 */
	LocationListener locationListener = new SystemLocationListener(this);

	/**
	 * Stores the LocationManager that removeUpdateListener later uses. With neither GPS nor
	 * network among the enabled providers, it returns early and leaves provider unchanged. On a
	 * first call provider stays null, and connectSystem then returns false.
	 */
	public void initLocation() {
		// 获取Location Manager对象
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		List<String> providers = locationManager.getProviders(true);// 获取当前可用的Provider

		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			L.i("No location provider to use");
			return;
		}

		// The last known fix is only logged; nothing is stored.
		Location location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			String info = "" + "latitude is " + location.getLatitude() + "\n" + "longitude is "
					+ location.getLongitude();

			L.i(info);
		}

	}

	public boolean removeOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {

		return mConnectStatusListeners.remove(onConnectStatusListener);
	}

	public boolean removeOnDisConnectedListener(OnDisConnectedListener onDisConnectedListener) {

		return mDisConnectedListeners.remove(onDisConnectedListener);
	}

	public boolean removeOnGpsConnectedListener(OnGpsConnectedListener onGpsConnectedListener) {
		L.i("LocationHelp==removeOnGpsConnectedListener:" + onGpsConnectedListener);
		return mListeners.remove(onGpsConnectedListener);
	}

	/**
	 * Null returns false without touching the list. The other remove methods pass the argument
	 * straight to List.remove.
	 */
	public boolean removeOnReceiveListener(OnReceiveListener onReceiveListener) {

		return onReceiveListener != null ? mReceiveListeners.remove(onReceiveListener) : false;
	}

	/**
	 * Relies on the locationManager set by initLocation in the constructor, and ends by clearing
	 * the isConnected flag.
	 */
	public void removeUpdateListener() {
		locationManager.removeUpdates(locationListener);
		locationManager.removeGpsStatusListener(statusListener);
		locationManager.removeNmeaListener(nmeaListener);
		setIsConnected(false);
	}

	public void setBtConnectStatus(BtConnectStatus btConnectStatus) {
		this.mBtConnectStatus = btConnectStatus;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	GpsStatus.NmeaListener nmeaListener = new NmeaReceiver(this);
	GpsStatus.Listener statusListener = new GpsStatusListener(this);
}
