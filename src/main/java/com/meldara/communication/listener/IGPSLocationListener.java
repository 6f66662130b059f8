/*
 * Callback that receives GpsLocation updates from a location source.
 */
package com.meldara.communication.listener;

import com.meldara.gnsstools.services.GpsLocation;

/**
 * GPS定位监听
 * <p>
 */
public interface IGPSLocationListener {

    void onReceived(GpsLocation gpsLocation);
}
