/*
 * Turns the phone's built-in Android GPS provider into a GeneralGps device. connect registers this
 * object for location fixes, raw NMEA sentences and satellite status, then starts a one-second
 * timer. NMEA text goes as bytes to the registered data receive listeners, and satellite status
 * goes to the data analyzer. Each timer tick, while Connected, sends the current whole-second time
 * and the last cached fix to the analyzer. Provider enable and disable callbacks switch the
 * connect status between Connected and Reconnect; after disconnect they are ignored.
 */
package com.meldara.comm.sdk.gnss;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;

import com.meldara.comm.device.IDataReceiveListener;
import com.meldara.comm.sdk.gnss.controller.InnerGPSController;
import com.meldara.comm.sdk.gnss.protocol.ProtocolGps;
import com.meldara.comm.sdk.gnss.protocol.ProtocolInnerGps;
import com.meldara.comm.sdk.model.CommType;
import com.meldara.comm.sdk.model.ConnectStatus;
import com.meldara.comm.sdk.server.DiffServerController;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.SkyBaudrate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LogUtils;

/**
 *
 * 功能描述：内置GPS
 *
 */
public class InnerGPS extends GeneralGps implements  LocationListener, GpsStatus.NmeaListener,GpsStatus.Listener{
    /**
     * Values written to mStatus: ENABLE when the provider is on, DISABLE when it is off or connect
     * fails.
     */
    public static int GPS_STATE_ENABLE = 1;
    public static int GPS_STATE_DISABLE = 2;

    /**
     * Timer body that startNewTimer runs every 1000 ms. Only the outer class can create it,
     * because the constructor is private.
     */
    public class InnerGpsTask extends  TimerTask {
        private InnerGpsTask() {}

        @Override
        public void run() {
            // Ticks in the Reconnect or Disconnected state do nothing, so analysis pauses while
            // the provider is off without cancelling the timer.
            if (getConnectStatus() == ConnectStatus.Connected) {
                // UTC time truncated to whole seconds
                long sec = (System.currentTimeMillis() - TimeZone.getDefault().getRawOffset()) / 1000;
                Date date = new Date(sec*1000);
                getDataAnalyzer().analyzeDate(date);

                // Until the first onLocationChanged arrives, only the time is analyzed.
                if (mLastLocation != null) {
                    getDataAnalyzer().analyzeLocation(mLastLocation);
                }
            }
        }
    }
    /**
     * Minimum interval in ms and minimum distance in metres passed to requestLocationUpdates in
     * connect.
     */
    private static final long DEFAULT_MIN_TIME = 1000;
    private static final float DEFAULT_MIN_DIS = (float) 0.01;
    private static final String DEFAULT_PROVIDER = LocationManager.GPS_PROVIDER;

    private static final String TAG = InnerGPS.class.getName();
    private LocationManager mLocationManager;
    private String mProvider = DEFAULT_PROVIDER;
    private long mMinTime = DEFAULT_MIN_TIME;
    private float mMinDistance = DEFAULT_MIN_DIS;
    private int mStatus = GPS_STATE_ENABLE;
    /**
     * Created here, but startNewTimer always cancels it and makes a new one before scheduling.
     */
    private Timer mInnerGpsTimer = new Timer();
    private InnerGpsTask mInnerGpsTask;
    /**
     * Most recent fix from onLocationChanged. disconnect does not clear it, so after a later
     * connect the first ticks resend the earlier fix until a new one arrives.
     */
    private Location mLastLocation;



    /**
     * The built-in receiver needs no address or parameters, so every argument is ignored and the
     * call reports success.
     */
    @Override
    public boolean setConnectParams(CommType commType, String address, Object... params) {
        return true;
    }

    /**
     * The initial mStatus reflects whether the GPS provider is enabled at construction time. All
     * six constellations are then marked both supported and in use in the shared GPS setting.
     */
    public InnerGPS(Context context) {
        super(new InnerGPSController(), context);
        setServerController(new DiffServerController(this));
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (mLocationManager.isProviderEnabled(mProvider)) {
            LogUtils.info(TAG + mProvider + "可用");
            mStatus = GPS_STATE_ENABLE;
        } else {
            LogUtils.info(TAG + mProvider + "不可用");
            mStatus = GPS_STATE_DISABLE;
        }

        getGpsSetting().gpsBoardModule.supportGPS = true;
        getGpsSetting().gpsBoardModule.supportBD2 = true;
        getGpsSetting().gpsBoardModule.supportGALILEO = true;
        getGpsSetting().gpsBoardModule.supportGLONASS = true;
        getGpsSetting().gpsBoardModule.supportQZSS = true;
        getGpsSetting().gpsBoardModule.supportSBAS = true;


        getGpsSetting().boardSetting.isUseGPS = true;
        getGpsSetting().boardSetting.isUseBD2 = true;
        getGpsSetting().boardSetting.isUseGALILEO = true;
        getGpsSetting().boardSetting.isUseGLONASS = true;
        getGpsSetting().boardSetting.isUseQZSS = true;
        getGpsSetting().boardSetting.isUseSBAS = true;
    }

    /**
     * Stopping first keeps repeated connect calls from leaving two timers running. A new Timer is
     * required because a cancelled java.util.Timer cannot schedule again. Delay 0 makes the first
     * tick run immediately.
     */
    private void startNewTimer() {

        stopUpdateTimer();

        mInnerGpsTimer = new Timer();
        mInnerGpsTask = new InnerGpsTask();
        mInnerGpsTimer.scheduleAtFixedRate(mInnerGpsTask, 0, 1000);
    }



    /**
     * The null checks make repeated calls no-ops. Both fields end up null, so a new timer only
     * exists again after startNewTimer.
     */
    private void stopUpdateTimer() {
        if (mInnerGpsTask != null) {
            mInnerGpsTask.cancel();
            mInnerGpsTask = null;
        }

        if (mInnerGpsTimer != null) {

            mInnerGpsTimer.cancel();
            mInnerGpsTimer = null;
        }


    }

    @Override
    public int connect() {

        // When the provider is off, no listener is registered and no timer started. The caller
        // gets -1 plus a CONNECT_FAILED message.
        if (!mLocationManager.isProviderEnabled(mProvider)) {
            LogUtils.info(TAG + mProvider + "不可用");
            mStatus = GPS_STATE_DISABLE;

            sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_CONNECT_FAILED, 0);
            return  -1;
        }
        mStatus = GPS_STATE_ENABLE;
        // All three registrations target this object, and disconnect removes the same three.
        mLocationManager.addNmeaListener(this);
        mLocationManager.requestLocationUpdates(mProvider, mMinTime, mMinDistance, this);
        mLocationManager.addGpsStatusListener(this);

        startNewTimer();

        setConnectStatus(ConnectStatus.Connected);
        // Progress is reported as a single jump from 0 to 100, since the connect completes
        // synchronously.
        sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_PROGRESS_CHANGE, 0);
        sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_PROGRESS_CHANGE, 100);
        return  0;
    }

    @Override
    public int disconnect() {

        // Runs whatever the current status is, so calling it when not connected still sends a
        // DISCONNECTED message.
        mLocationManager.removeUpdates(this);
        mLocationManager.removeNmeaListener(this);
        mLocationManager.removeGpsStatusListener(this);
        stopUpdateTimer();

        setConnectStatus(ConnectStatus.Disconnected);
        sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_DISCONNECTED);
        return  0;
    }

    @Override
    public void onNewMessage(Message msg) {
        super.onNewMessage(msg);
    }

    @Override
    public CommType getCommType() {
        return CommType.GPS;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Only caches the fix. It reaches the analyzer on the next timer tick, at most about one
     * second later.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

        // Events for other providers are ignored, as are events after disconnect, so enabling GPS
        // never reconnects a device the user disconnected.
        if (mProvider.equals(provider)) {
            if (getConnectStatus() != ConnectStatus.Disconnected) {
                mStatus = GPS_STATE_ENABLE;
                ConnectStatus old = getConnectStatus();
                setConnectStatus(ConnectStatus.Connected);
                // MSG_CONNECTE_STATUS_RECONNECT_SUCCESS is sent only when recovering from the
                // Reconnect state that onProviderDisabled sets, not on every enable.
                if (old ==ConnectStatus.Reconnect ) {
                    sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_RECONNECT_SUCCESS);
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

        // The listeners stay registered in the Reconnect state, so onProviderEnabled can restore
        // Connected without calling connect again.
        if (mProvider.equals(provider)) {
            if (getConnectStatus() != ConnectStatus.Disconnected) {
                mStatus = GPS_STATE_DISABLE;
                setConnectStatus(ConnectStatus.Reconnect);
                sendMessage(MSG_TYPE_CONNECTE_STATUS, MSG_CONNECTE_STATUS_RECONNECT);
            }
        }
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmeaData) {
        LogUtils.debug(TAG + nmeaData);
        // Uses the platform default charset. NMEA sentences are ASCII, so the byte count equals
        // the character count.
        byte[] buffer = nmeaData.getBytes();

        List<IDataReceiveListener> listeners = getDataReceiveListeners();
        int sz = listeners.size();

        // Iterating by index from the end means a listener that removes itself during its callback
        // does not shift the listeners still to be called.
        for (int i = sz - 1; i >= 0; --i) {
            listeners.get(i).onReceived(buffer, buffer.length);
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {
        // Other events, such as start, stop or first fix, are ignored. getGpsStatus(null) returns
        // a newly filled status object each time.
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            if (mLocationManager != null) {
                GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                getDataAnalyzer().analyzeGpsStatus(gpsStatus);
            }
        }
    }

    @Override
    public ProtocolInnerGps getDataAnalyzer() {
        // When the base analyzer is a ProtocolInnerGps it is returned as is. Otherwise each call
        // builds a new ProtocolInnerGps on the handler and does not store it, so no state carries
        // over between calls in that case.
        ProtocolGps dataAnalyzer = super.getDataAnalyzer();
        if (dataAnalyzer instanceof ProtocolInnerGps) {
            return (ProtocolInnerGps) dataAnalyzer;
        }
        return new ProtocolInnerGps(getHandler());
    }

    /**
     * The built-in receiver offers no radio, relay, data link, static recording, sound or
     * base/rover link features. Each capability query from here on returns false, and each list
     * query returns a new empty list.
     */
    @Override
    public boolean isSupportInnerRadioDataLink() {
        return false;
    }

    @Override
    public boolean isSupportRadioRelay() {
        return false;
    }

    @Override
    public boolean isSupportNetRelay() {
        return false;
    }

    @Override
    public boolean isSupportExternalDataLink() {
        return false;
    }

    @Override
    public boolean isSupportInnerNetDataLink() {
        return false;
    }

    @Override
    public boolean isSupportInnerWiFiDataLink() {
        return false;
    }

    @Override
    public boolean isSupportOneKeySetStation() {
        return false;
    }

    @Override
    public boolean isSupportRTXNetDatalink() {
        return false;
    }

    @Override
    public boolean isSupportRTXSatelliteDataLink() {
        return false;
    }

    @Override
    public boolean isSupportStaticMode() {
        return false;
    }

    @Override
    public boolean isSupportStoreRenix() {
        return false;
    }

    @Override
    public boolean isSupportDurationStop() {
        return false;
    }

    @Override
    public boolean isSupportSaveToSdcard() {
        return false;
    }

    @Override
    public boolean isSupportUSBToCOM() {
        return false;
    }

    @Override
    public boolean getIsSatelRadio() {
        return false;
    }

    @Override
    public boolean isSupportSound() {
        return false;
    }

    @Override
    public boolean isSupportSoundDIY() {
        return false;
    }

    @Override
    public boolean isSupportSmallFiveCore() {
        return false;
    }



    @Override
    public boolean isSupportGetStaticStartTime() {
        return false;
    }

    @Override
    public boolean isSupportGetStaticDuration() {
        return false;
    }

    /**
     * Static mode is unsupported, so no recording intervals are offered.
     */
    @Override
    public List<Integer> getSupportStaticIntervals() {
        return new ArrayList<>();
    }

    @Override
    public boolean isSurpportBaseZhdDeviceIdInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportBaseZhdGroupIdInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportBaseCorsInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportBaseHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverZhdDeviceIdInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverZhdGroupIdInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverCorsInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverZhdDeviceIdHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverZhdGroupIdHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverCorsHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSurpportGetCorsNode() {
        return false;
    }

    @Override
    public boolean isSupportSetVolume() {
        return false;
    }

    @Override
    public boolean isSupportBaseZhdGroupIdHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSupportHpcDifDataLink() {
        return false;
    }

    @Override
    public boolean isSurpportBaseGSMInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSurpportRoverGSMInnerNetLink() {
        return false;
    }

    @Override
    public boolean isSupportGetRadioFreqList() {
        return false;
    }

    @Override
    public boolean isSupportSiteName() {
        return false;
    }

    @Override
    public boolean isSupportGoAndStop() {
        return false;
    }

    @Override
    public boolean isSupportExternalNetDataLink() {
        return  false;
    }

    /**
     * There is no radio, so there are no protocols and no protocol and baud rate pairs.
     */
    @Override
    public List<RadioProtocolType> getRadioSupportProtocol() {
        return new ArrayList<>();
    }

    /**
     * Returns false for every protocol and baud rate combination, including null arguments,
     * because neither argument is read.
     */
    @Override
    public boolean isProtocolSupportRadioRelay(RadioProtocolType protocol, SkyBaudrate skyBaudrate) {
        return false;
    }

    @Override
    public List<Pair<RadioProtocolType, SkyBaudrate>> getRadioSupportProtocolAndSkyBaudrate() {
        return new ArrayList<>();
    }

    /**
     * Same as the radio relay check: no combination supports network relay.
     */
    @Override
    public boolean isProtocolSupportNetRelay(RadioProtocolType protocol, SkyBaudrate skyBaudrate) {
        return false;
    }
}
