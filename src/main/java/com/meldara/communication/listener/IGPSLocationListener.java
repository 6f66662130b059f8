package com.meldara.communication.listener;

import unnamed.GpsLocation;

/**
 * GPS定位监听
 * <p>
 */
public interface IGPSLocationListener {

    void onReceived(GpsLocation gpsLocation);
}
