/*
 * A static hub for one GNSS receiver connection. It holds the current communicator, the connection
 * and differential status, the latest position and satellites, and many listener lists, and it
 * passes incoming data and status changes on to those listeners. Byte data, NMEA sentences, bubble
 * readings, positions and satellites reach listeners on the caller's thread. Status, signal,
 * speed, location-check and RTCM parameter updates are moved to the UI thread through ThreadUtils.
 * Set appContext before calling initState. setCommDevice installs a communicator and copies its
 * link settings, and resetConnection saves timing values, releases the device and clears the
 * session state. Helpers also work out the device type from serial numbers, the satellite system
 * from PRNs, and device identifiers from Android services.
 */
package com.meldara.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.listener.IDeviceLocationCheckListener;
import com.meldara.communication.listener.IGPSLocationListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.listener.IRtcmAnalysisListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.listener.ISignalListener;
import com.meldara.communication.listener.IWifiSignalListener;
import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.RtcmProjectionPara;
import com.meldara.communication.object.RtcmTransPara;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.StatusStaticCollection;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.GnssReceiverController;
import unnamed.GpsLocationWrapper;
import unnamed.ValueHolder2;
import unnamed.CommFileLogger;
import unnamed.SystemPropertyUtils;
import unnamed.SerialPortParams;
import unnamed.TimeConstants;
import unnamed.CommonUtils;
import unnamed.ReceiverCoordConverter;
import unnamed.GnssReceiver;
import unnamed.GpsManager;
import com.meldara.tools.utils.ThreadUtils;

/**
 * All members are static, so every caller in the process shares one connection state. Fields are
 * read and written from both background and UI threads with no locking beyond what the individual
 * collections provide.
 */
public class CommManager {
    /**
     * Must be set before initState, which opens the default SharedPreferences with it.
     * getDeviceSerial also falls back to it when no device profile exists.
     */
    public static Context appContext;
    public static GpsCommunicator commDevice;
    /**
     * Written by notifyStatus, setWorkStatus and changeQpadX5Comm. Because these share one field,
     * a value stored by one of them makes a matching later call to notifyStatus or setWorkStatus
     * return without notifying anyone.
     */
    public static EnumConnectStatus connectStatus;
    public static List<ISatelliteListener> satelliteListeners;
    public static List<IBubbleDataListener> bubbleListeners;
    public static Handler callbackHandler;
    public static List<IConnectStatusListener> connectStatusListeners;
    /**
     * Tracked apart from connectStatus. Only notifyConnectStatus compares against it, and
     * resetConnection puts it back to NO_CONNECT so the next non-NO_CONNECT status is reported
     * again.
     */
    public static EnumConnectStatus connectStatusCache;
    public static List<IConnectStatusListener> connectStatusNotifyListeners;
    public static List<IDataListener> dataListeners;
    public static List<IDataTransSpeedListener> transSpeedListeners;
    public static List<IDataListener> extraDataListeners;
    public static List<IGPSLocationListener> gpsLocationListeners;
    public static HpcBaseDiffTransmission baseDiffTransmission;
    public static EnumConnectStatus diffStatus;
    public static List<IConnectStatusListener> diffStatusListeners;
    public static HpcDiffTransmission diffTransmission;
    public static GnssReceiver deviceProfile;
    public static List<IDeviceLocationCheckListener> deviceLocationListeners;
    public static ValueHolder2<Boolean> initResult;
    public static boolean ready;
    public static GpsPoint gpsPoint;
    public static List<IDataListener> baseDataListeners;
    public static List<INmeaListener> nmeaListeners;
    public static LinkSettings linkInfo;
    /**
     * Interval saved under "comm_last_nmea_mills". It starts at 1000, is replaced from preferences
     * on the first initState, and is written back by setNmeaIntervalMills and resetConnection.
     */
    public static long lastNmeaMills = 1000L;
    public static SerialConfig rtcmInfo;
    /**
     * The epoch value means no receiver time is known yet. resetConnection only saves ZDA and
     * system times when this date's year reaches TimeConstants.MIN_VALID_YEAR.
     */
    public static Date lastGpsTime;
    public static EnumManufacturer manufacturer;
    public static EnumModuleType moduleType;
    public static Handler messageHandler;
    public static boolean logEnabled;
    public static List<IPositionListener> positionListeners;
    public static HpcRadioDiffTransmission radioDiffTransmission;
    public static List<IReconnectListener> reconnectListeners;
    /**
     * Flat map keyed by PRN. setSatellites keeps it as given, while listeners receive
     * satellitesByType, the grouped form built from it.
     */
    @Deprecated
    public static ConcurrentHashMap<Integer, Satellite> satellitesById;
    public static Map<EnumSatelliteType, Map<Integer, Satellite>> satellitesByType;
    public static float signalQuality;
    public static SharedPreferences sharedPrefs;
    public static StatusStaticCollection statusStats;
    public static StatusStaticCollection statusStatsBackup;
    public static Handler secondaryHandler;
    public static Date systemDate;
    public static final CommTransStatus transStatus;
    public static long transSpeed;
    public static ArrayList<Byte> pendingBytes;
    public static List<IReconnectListener> auxReconnectListeners;
    public static List<IDataListener> auxDataListeners;
    public static List<IRtcmAnalysisListener> rtcmListeners;
    public static List<IConnectStatusListener> workStatusListeners;
    /**
     * -1 marks "not yet known". resetConnection only derives a system time from the ZDA time while
     * this is still -1, and it requires lastZdaTime above -1.
     */
    public static long lastSystemTime = -1L;
    public static long lastZdaTime = -1L;
    public static Date zdaDate;
    public static List<ISignalListener> signalListeners;
    public static List<IWifiSignalListener> wifiSignalListeners;

    static {
        // The receiver profile is read once when the class loads and again on every initState, so
        // register changes made between connections are picked up.
        deviceProfile = GnssReceiver.fromRegister();
        moduleType = EnumModuleType.None;
        initResult = null;
        gpsPoint = null;
        satellitesById = null;
        satellitesByType = null;
        signalQuality = 0.0f;
        ready = false;
        logEnabled = false;
        messageHandler = null;
        manufacturer = EnumManufacturer.ZHD_MTXY;
        commDevice = null;
        connectStatus = EnumConnectStatus.NO_CONNECT;
        // The three dates start at the epoch as a "no time" marker, and resetConnection restores
        // the same marker.
        lastGpsTime = new Date(0L);
        zdaDate = new Date(0L);
        systemDate = new Date(0L);
        statusStats = null;
        statusStatsBackup = null;
        secondaryHandler = null;
        diffStatus = EnumConnectStatus.NO_CONNECT;
        diffTransmission = null;
        baseDiffTransmission = null;
        radioDiffTransmission = null;
        transSpeed = 0L;
        linkInfo = new LinkSettings();
        rtcmInfo = new SerialConfig();
        callbackHandler = null;
        connectStatusCache = EnumConnectStatus.NO_CONNECT;
        transStatus = new CommTransStatus();
        pendingBytes = new ArrayList<Byte>(0);
        connectStatusListeners = new ArrayList<IConnectStatusListener>();
        reconnectListeners = new ArrayList<IReconnectListener>();
        dataListeners = new ArrayList<IDataListener>();
        // A copy-on-write list, so dispatchNmea walks a snapshot. Listeners added or removed
        // during a dispatch take effect on the next sentence instead of breaking the loop. The
        // other lists are plain ArrayLists.
        nmeaListeners = new CopyOnWriteArrayList<INmeaListener>();
        baseDataListeners = new ArrayList<IDataListener>();
        extraDataListeners = new ArrayList<IDataListener>();
        positionListeners = new ArrayList<IPositionListener>();
        gpsLocationListeners = new ArrayList<IGPSLocationListener>();
        satelliteListeners = new ArrayList<ISatelliteListener>();
        bubbleListeners = new ArrayList<IBubbleDataListener>();
        diffStatusListeners = new ArrayList<IConnectStatusListener>();
        connectStatusNotifyListeners = new ArrayList<IConnectStatusListener>();
        transSpeedListeners = new ArrayList<IDataTransSpeedListener>();
        workStatusListeners = new ArrayList<IConnectStatusListener>();
        auxReconnectListeners = new ArrayList<IReconnectListener>();
        auxDataListeners = new ArrayList<IDataListener>();
        rtcmListeners = new ArrayList<IRtcmAnalysisListener>();
        signalListeners = new ArrayList<ISignalListener>();
        wifiSignalListeners = new ArrayList<IWifiSignalListener>();
        deviceLocationListeners = new ArrayList<IDeviceLocationCheckListener>();
    }

    public static boolean hasText(final String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isSpecialDevice() {
        // Delegates the whole decision to SystemPropertyUtils.isEmulator. getDeviceModel uses it
        // to return Build.MODEL directly.
        return SystemPropertyUtils.isEmulator();
    }

    /**
     * Unlike stopDiff, this leaves diffTransmission set and diffStatus unchanged after stopping.
     */
    public static void stopDiffAndWait() {
        if (CommManager.diffTransmission != null) {
            CommManager.diffTransmission.stop();
            // When rtcmInfo has flagQ or flagR set, the calling thread is blocked for 10 s after
            // the stop. An interrupt ends the wait early and is only logged.
            if (CommManager.rtcmInfo != null && (CommManager.rtcmInfo.flagQ || CommManager.rtcmInfo.flagR)) {
                try {
                    Thread.sleep(10000L);
                }
                catch (InterruptedException ex) {
                    CommFileLogger.ignore(ex);
                }
            }
        }
    }

    /**
     * Runs each listener on the caller's thread. Adding or removing a data listener from inside
     * onReceived changes the ArrayList during iteration, and its iterator then throws
     * ConcurrentModificationException.
     */
    public static void dispatchData(final byte[] array) {
        Iterator<IDataListener> iterator = CommManager.dataListeners.iterator();
        while (iterator.hasNext()) {
            final IDataListener dataListener = iterator.next();
            if (dataListener != null) {
                dataListener.onReceived(array);
            }
        }
    }

    public static void dispatchAuxData(final byte[] array) {
        Iterator<IDataListener> iterator = CommManager.auxDataListeners.iterator();
        while (iterator.hasNext()) {
            final IDataListener dataListener = iterator.next();
            if (dataListener != null) {
                dataListener.onReceived(array);
            }
        }
    }

    /**
     * Base listeners are called first, then the extra listeners managed by addDataListener and
     * removeDataListener, all with the same array.
     */
    public static void dispatchBaseData(final byte[] array) {
        Iterator<IDataListener> iterator = CommManager.baseDataListeners.iterator();
        while (iterator.hasNext()) {
            final IDataListener dataListener = iterator.next();
            if (dataListener != null) {
                dataListener.onReceived(array);
            }
        }
        final Iterator<IDataListener> iterator2 = CommManager.extraDataListeners.iterator();
        while (iterator2.hasNext()) {
            final IDataListener dataListener2 = iterator2.next();
            if (dataListener2 != null) {
                dataListener2.onReceived(array);
            }
        }
    }

    public static void dispatchNmea(final String nmea) {
        Iterator<INmeaListener> iterator = CommManager.nmeaListeners.iterator();
        while (iterator.hasNext()) {
            final INmeaListener nmeaListener = iterator.next();
            if (nmeaListener != null) {
                nmeaListener.onReceived(nmea);
            }
        }
    }

    /**
     * Work happens in two stages. While a device exists, timing values are saved, the device is
     * released and its per-connection state is dropped. The session fields below are then reset
     * whether or not a device existed.
     */
    public static void resetConnection() {
        if (CommManager.commDevice != null) {
            try {
                if (CommManager.sharedPrefs != null) {
                    // Date.getYear counts from 1900. For example, the epoch marker gives 70 + 1900
                    // = 1970, which is checked against MIN_VALID_YEAR before any time is saved.
                    if (CommManager.lastGpsTime.getYear() + 1900 >= TimeConstants.MIN_VALID_YEAR) {
                        CommManager.lastZdaTime = CommManager.lastGpsTime.getTime();
                        final long currentTimeMillis = System.currentTimeMillis();
                        // Both values are milliseconds, so the system clock counts as matching the
                        // receiver only when they lie within 43,200 ms. In that case the current
                        // system time is stored as lastSystemTime.
                        if (Math.abs(currentTimeMillis - CommManager.lastZdaTime) < 43200L) {
                            CommManager.lastSystemTime = currentTimeMillis;
                        }
                        else if (CommManager.lastSystemTime == -1L && CommManager.lastZdaTime > -1L) {
                            // zone offset plus DST offset
                            final Calendar instance = Calendar.getInstance();
                            // Otherwise the system time is rebuilt from the ZDA time plus the
                            // local zone and DST offsets. For example, ZDA 1,000,000 with a
                            // 3,600,000 ms zone offset and no DST gives 4,600,000.
                            CommManager.lastSystemTime = CommManager.lastZdaTime + instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET);
                        }
                        // These keys are the ones initState reads back when preferences are first
                        // opened.
                        CommManager.sharedPrefs.edit().putLong("comm_last_zda_time", CommManager.lastZdaTime).putLong("comm_last_system_time", CommManager.lastSystemTime).apply();
                    }
                    CommManager.sharedPrefs.edit().putLong("comm_last_nmea_mills", CommManager.lastNmeaMills).apply();
                }
            }
            catch (Exception ex2) {}
            // Any failure while saving preferences is swallowed above, so release still runs. The
            // finally block clears commDevice even when stopping the heartbeat or releasing
            // throws.
            try {
                CommManager.commDevice.stopHeartBeat();
                CommManager.commDevice.releaseConnection();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                CommManager.commDevice = null;
            }
            CommManager.zdaDate = new Date(0L);
            CommManager.systemDate = new Date(0L);
            CommManager.statusStats = null;
            CommManager.statusStatsBackup = null;
        }
        // From here on the fields are reset directly. diffStatusListeners and
        // connectStatusNotifyListeners are not told about the change, and connectStatus itself is
        // left untouched.
        CommManager.manufacturer = EnumManufacturer.UNKNOWN;
        CommManager.messageHandler = null;
        CommManager.lastGpsTime = new Date(0L);
        CommManager.diffStatus = (CommManager.connectStatusCache = EnumConnectStatus.NO_CONNECT);
        CommManager.moduleType = EnumModuleType.None;
        CommManager.gpsPoint = null;
        CommManager.satellitesById = null;
        CommManager.satellitesByType = null;
        CommManager.signalQuality = 0.0f;
        CommManager.ready = false;
        CommManager.initResult = null;
        // Coordinate conversion state is reset together with the connection, so the next device
        // starts from a fresh converter.
        ReceiverCoordConverter.reset();
    }

    public static void removeDataListener(final IDataListener dataListener) {
        // Removes the listener only from the extra list fed by dispatchBaseData. Null and unknown
        // listeners are ignored.
        if (dataListener != null && CommManager.extraDataListeners.contains(dataListener)) {
            CommManager.extraDataListeners.remove(dataListener);
        }
    }

    public static void requestBestPosition() {
        try {
            // Sends two log requests as text lines on the profile's data port. Any exception,
            // including a missing port, is only logged, and nothing is retried.
            CommManager.deviceProfile.getDataPort().writeLine("log trackstatb ontime 1");
            CommManager.deviceProfile.getDataPort().writeLine("log bestposb ontime 1");
        }
        catch (Exception ex) {
            CommFileLogger.debug("qpad x5 requestAllDataError");
            CommFileLogger.writeLogToFile("x5", "\u8bf7\u6c42best point  and trackstatb error");
        }
    }

    public static void pauseDiff() {
        if (CommManager.diffTransmission != null) {
            CommManager.diffTransmission.pause();
        }
    }

    /**
     * Updates the in-memory value at once and also saves it when preferences are already open.
     * Before initState it is kept in memory only, and the first initState then replaces it with
     * the stored value.
     */
    public static void setNmeaIntervalMills(final long lastNmeaMills) {
        CommManager.lastNmeaMills = lastNmeaMills;
        if (CommManager.sharedPrefs != null) {
            CommManager.sharedPrefs.edit().putLong("comm_last_nmea_mills", CommManager.lastNmeaMills).apply();
        }
    }

    public static void resetPositionData() {
        // Goes through the normal notify methods, so the cached gpsPoint and satellitesByType are
        // also replaced by an empty point and an empty map, on the caller's thread.
        notifyPosition(new GpsPoint());
        notifySatellites(new ConcurrentHashMap<EnumSatelliteType, Map<Integer, Satellite>>());
    }

    public static void setCommDevice(final GpsCommunicator commDevice) {
        CommManager.commDevice = commDevice;
        // Link and RTCM settings are copied right away. A null device clears commDevice, but
        // loadLinkSettings returns early and keeps the previous linkInfo and rtcmInfo.
        loadLinkSettings(commDevice);
    }

    public static void setLogEnabled(final boolean enabled) {
        // The receiver is restarted only when the flag actually changes, so repeated calls with
        // the same value cost nothing.
        if (CommManager.logEnabled != enabled) {
            CommManager.logEnabled = enabled;
            DeviceManager.getInstance().restartReceiver();
        }
    }

    public static void startReconnect() {
        // Position and satellite data are cleared before reconnectListeners hear onStart, so they
        // do not keep showing the old fix during the reconnect.
        resetPositionData();
        final Iterator<IReconnectListener> iterator = CommManager.reconnectListeners.iterator();
        while (iterator.hasNext()) {
            final IReconnectListener reconnectListener = iterator.next();
            if (reconnectListener != null) {
                reconnectListener.onStart();
            }
        }
    }

    public static void notifyReconnectStart() {
        // Tells only the auxiliary reconnect listeners and, unlike startReconnect, leaves position
        // data alone.
        final Iterator<IReconnectListener> iterator = CommManager.auxReconnectListeners.iterator();
        while (iterator.hasNext()) {
            final IReconnectListener reconnectListener = iterator.next();
            if (reconnectListener != null) {
                reconnectListener.onStart();
            }
        }
    }

    /**
     * diffStatus is set to NO_CONNECT even when no transmission was running, so listeners see a
     * disconnect whenever the status was something else.
     */
    public static void stopDiff() {
        if (CommManager.diffTransmission != null) {
            CommManager.diffTransmission.stop();
            CommManager.diffTransmission = null;
            CommFileLogger.writeLog("diff stop");
        }
        setDiffStatus(EnumConnectStatus.NO_CONNECT);
    }

    public static void reportProgress(final int percent) {
        // Messages go out only while a handler is installed and the percent lies within 0..100.
        // Other values are dropped silently.
        if (CommManager.messageHandler != null && percent >= 0 && percent <= 100) {
            // The first message carries the raw percent boxed as its object, under what 300, arg1
            // 302, arg2 30220.
            CommManager.messageHandler.obtainMessage(300, 302, 30220, percent).sendToTarget();
            int progressCode = 0;
            // one message code per ten-percent step
            switch (percent / 10) {
                // percent=0..9 falls to the default code 30211. percent=37 maps to 30203 and percent=100 to 30210.
                case 1: {
                    progressCode = 30201;
                    break;
                }
                case 2: {
                    progressCode = 30202;
                    break;
                }
                case 3: {
                    progressCode = 30203;
                    break;
                }
                case 4: {
                    progressCode = 30204;
                    break;
                }
                case 5: {
                    progressCode = 30205;
                    break;
                }
                case 6: {
                    progressCode = 30206;
                    break;
                }
                case 7: {
                    progressCode = 30207;
                    break;
                }
                case 8: {
                    progressCode = 30208;
                    break;
                }
                case 9: {
                    progressCode = 30209;
                    break;
                }
                case 10: {
                    progressCode = 30210;
                    break;
                }
                default: {
                    progressCode = 30211;
                    break;
                }
            }
            // The step code goes out as arg2 with Boolean true as its object. At 100 percent,
            // 30210 is followed by a second message with 30211, the same code that 0..9 percent
            // produce.
            CommManager.messageHandler.obtainMessage(300, 302, progressCode, true).sendToTarget();
            if (progressCode == 30210) {
                CommManager.messageHandler.obtainMessage(300, 302, 30211, true).sendToTarget();
            }
        }
    }

    public static void notifyReconnectResult(final boolean success) {
        final Iterator<IReconnectListener> iterator = CommManager.reconnectListeners.iterator();
        while (iterator.hasNext()) {
            final IReconnectListener reconnectListener = iterator.next();
            if (reconnectListener != null) {
                reconnectListener.onResult(success);
            }
        }
    }

    public static void notifyAuxReconnectResult(final boolean success) {
        final Iterator<IReconnectListener> iterator = CommManager.auxReconnectListeners.iterator();
        while (iterator.hasNext()) {
            final IReconnectListener reconnectListener = iterator.next();
            if (reconnectListener != null) {
                reconnectListener.onResult(success);
            }
        }
    }

    /**
     * The cache is updated on the calling thread, while listeners are called on the UI thread.
     * Entries are not checked for null here.
     */
    public static void notifyConnectStatus(final EnumConnectStatus enumConnectStatus) {
        if (CommManager.connectStatusCache != enumConnectStatus) {
            CommManager.connectStatusCache = enumConnectStatus;
            if (ThreadUtils.isMainThread()) {
                final Iterator<IConnectStatusListener> iterator = CommManager.connectStatusNotifyListeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onChanged(enumConnectStatus);
                }
            }
            else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Iterator<IConnectStatusListener> iterator = CommManager.connectStatusNotifyListeners.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onChanged(enumConnectStatus);
                        }
                    }
                });
            }
        }
    }

    public static void dispatchBubbleBias(final BubbleBias bubbleBias) {
        final Iterator<IBubbleDataListener> iterator = CommManager.bubbleListeners.iterator();
        while (iterator.hasNext()) {
            final IBubbleDataListener bubbleDataListener = iterator.next();
            if (bubbleDataListener != null) {
                bubbleDataListener.onReceived(bubbleBias);
            }
        }
    }

    public static void notifyStatus(final EnumConnectStatus enumConnectStatus) {
        if (ThreadUtils.isMainThread()) {
            // When called off the UI thread, this method re-posts itself, so the comparison with
            // connectStatus and the write to it both happen on the UI thread in post order.
            if (CommManager.connectStatus != enumConnectStatus) {
                CommManager.connectStatus = enumConnectStatus;
                // a copy: a listener may remove itself when told (the BX connection's pending listener does)
                final Iterator<IConnectStatusListener> iterator = new ArrayList<IConnectStatusListener>(CommManager.connectStatusListeners).iterator();
                while (iterator.hasNext()) {
                    final IConnectStatusListener connectStatusListener = iterator.next();
                    if (connectStatusListener != null) {
                        connectStatusListener.onChanged(enumConnectStatus);
                    }
                }
            }
        }
        else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyStatus(enumConnectStatus);
                }
            });
        }
    }

    public static void updateDeviceLocation(final int locationStatus, final int locationResult) {
        // The checked flag is set before the equality test, so it becomes true even when the
        // values turn out to be unchanged. Call this only with a connected device that has a
        // protocol, because getDeviceStatus() returns null otherwise.
        if (!getDeviceStatus().isLocationChecked()) {
            getDeviceStatus().setLocationChecked(true);
        }
        // Listeners hear only real changes. Repeating the same status and result pair stops here.
        if (locationStatus == getDeviceStatus().getLocationStatus() && locationResult == getDeviceStatus().getLocationResult()) {
            return;
        }
        getDeviceStatus().setLocationStatus(locationStatus);
        getDeviceStatus().setLocationResult(locationResult);
        if (ThreadUtils.isMainThread()) {
            final Iterator<IDeviceLocationCheckListener> iterator = CommManager.deviceLocationListeners.iterator();
            while (iterator.hasNext()) {
                final IDeviceLocationCheckListener deviceLocationCheckListener = iterator.next();
                if (deviceLocationCheckListener != null) {
                    deviceLocationCheckListener.onUpdated(locationStatus, locationResult);
                }
            }
        }
        else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Iterator<IDeviceLocationCheckListener> iterator = CommManager.deviceLocationListeners.iterator();
                    while (iterator.hasNext()) {
                        final IDeviceLocationCheckListener deviceLocationCheckListener = iterator.next();
                        if (deviceLocationCheckListener != null) {
                            deviceLocationCheckListener.onUpdated(locationStatus, locationResult);
                        }
                    }
                }
            });
        }
    }

    public static void setWorkStatus(final EnumConnectStatus enumConnectStatus) {
        // Writes the shared connectStatus on the calling thread but notifies workStatusListeners,
        // not connectStatusListeners. A later notifyStatus with the same value then reports
        // nothing.
        if (CommManager.connectStatus != enumConnectStatus) {
            CommManager.connectStatus = enumConnectStatus;
            if (ThreadUtils.isMainThread()) {
                final Iterator<IConnectStatusListener> iterator = CommManager.workStatusListeners.iterator();
                while (iterator.hasNext()) {
                    final IConnectStatusListener connectStatusListener = iterator.next();
                    if (connectStatusListener != null) {
                        connectStatusListener.onChanged(enumConnectStatus);
                    }
                }
            }
            else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Iterator<IConnectStatusListener> iterator = CommManager.workStatusListeners.iterator();
                        while (iterator.hasNext()) {
                            final IConnectStatusListener connectStatusListener = iterator.next();
                            if (connectStatusListener != null) {
                                connectStatusListener.onChanged(enumConnectStatus);
                            }
                        }
                    }
                });
            }
        }
    }

    public static void setDiffStatus(final EnumConnectStatus enumConnectStatus) {
        // Changes are detected on the calling thread, and listeners are called on the UI thread
        // without a null check.
        if (CommManager.diffStatus != enumConnectStatus) {
            CommManager.diffStatus = enumConnectStatus;
            if (ThreadUtils.isMainThread()) {
                final Iterator<IConnectStatusListener> iterator = CommManager.diffStatusListeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onChanged(enumConnectStatus);
                }
            }
            else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Iterator<IConnectStatusListener> iterator = CommManager.diffStatusListeners.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onChanged(enumConnectStatus);
                        }
                    }
                });
            }
        }
    }

    public static void addDataListener(final IDataListener dataListener) {
        if (dataListener != null && !CommManager.extraDataListeners.contains(dataListener)) {
            CommManager.extraDataListeners.add(dataListener);
        }
    }

    public static void updateTransSpeed(final long speed) {
        // Readings above 1,000,000 are dropped: neither transSpeed nor the listeners change. For
        // example, 1,000,001 is ignored and 1,000,000 passes.
        if (speed > 1000000L) {
            return;
        }
        CommManager.transSpeed = speed;
        if (ThreadUtils.isMainThread()) {
            final Iterator<IDataTransSpeedListener> iterator = CommManager.transSpeedListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onUpdated(speed);
            }
        }
        else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Iterator<IDataTransSpeedListener> iterator = CommManager.transSpeedListeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onUpdated(speed);
                    }
                }
            });
        }
    }

    public static void parseGgaRate(final String reply) {
        // The reply must not be null. Only replies containing "#LOGLISTA" are examined, and all
        // others leave DeviceManager.ggaRate unchanged.
        if (!reply.contains("#LOGLISTA")) {
            return;
        }
        float ggaRate = DeviceManager.ggaRate;
        final String[] split = reply.split(",");
        // The first field containing "GGA" that has a field two positions later parsing as a float
        // sets the rate. For example, "...,GPGGA,ONTIME,1.0" gives 1.0, while a field that does
        // not parse resets the value and the search continues.
        for (int i = 0; i + 2 < split.length; i++) {
            if (split[i].contains("GGA")) {
                try {
                    ggaRate = Float.parseFloat(split[i + 2]);
                    break;
                }
                catch (NumberFormatException ex) {
                    ggaRate = DeviceManager.ggaRate;
                }
            }
        }
        // When no field matches, the stored rate is written back unchanged.
        DeviceManager.ggaRate = ggaRate;
    }

    public static void notifySignal(int signal) {
        Log.d("Signal", "Net signal->" + signal + ", listener size->" + CommManager.signalListeners.size());
        if (getDeviceStatus() == null) {
            return;
        }
        // The raw value is stored in the receiver settings before any scaling, so settings and
        // listeners can hold different numbers.
        getDeviceStatus().setNetSignal(signal);
        final EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            // For these device types, listeners get half the reading with integer division. For
            // example, 61 is stored but 30 is reported.
            signal /= 2;
        }
        if (ThreadUtils.isMainThread()) {
            final Iterator<ISignalListener> iterator = CommManager.signalListeners.iterator();
            while (iterator.hasNext()) {
                final ISignalListener signalListener = iterator.next();
                if (signalListener != null) {
                    signalListener.onUpdated(signal);
                }
            }
        }
        else {
            final int value = signal;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Iterator<ISignalListener> iterator = CommManager.signalListeners.iterator();
                    while (iterator.hasNext()) {
                        final ISignalListener signalListener = iterator.next();
                        if (signalListener != null) {
                            signalListener.onUpdated(value);
                        }
                    }
                }
            });
        }
    }

    public static void changeQpadX5Comm(final Context context) {
        // Only acts when the register profile names a QpadX5. Every other device type just logs
        // and returns.
        if (CommManager.deviceProfile.getDeviceType() != DeviceType.QpadX5) {
            CommFileLogger.debugLog("x5", "changeQpadX5CMOrDMComm is not x5");
            return;
        }
        // A communicator must already be installed, since it is reset and released before a
        // serial-port NovAtel communicator is built from the profile's port path and baud rate.
        getCommDevice().resetStatus();
        getCommDevice().releaseConnection();
        CommManager.setCommDevice(GpsCommunicator.createComm(context, EnumDeviceType.SYSTEM, EnumCommType.SerialPort, EnumOemType.NovAtel, new SerialPortParams(CommManager.deviceProfile.getDataPortPath(), CommManager.deviceProfile.getDataPortBaudRate())));
        if (getCommDevice().doConnect(getCommDevice())) {
            // connectStatus is set directly, so no connect-status listener hears about this
            // change. On failure the full resetConnection runs, which also clears the new
            // communicator.
            CommManager.connectStatus = EnumConnectStatus.CONNECTED;
            requestBestPosition();
        }
        else {
            CommManager.resetConnection();
        }
    }

    public static void notifyPosition(final GpsPoint gpsPoint) {
        // The point is cached before any listener runs. Each GPS-location listener gets its own
        // wrapper around the same point.
        CommManager.gpsPoint = gpsPoint;
        final Iterator<IPositionListener> iterator = CommManager.positionListeners.iterator();
        while (iterator.hasNext()) {
            final IPositionListener positionListener = iterator.next();
            if (positionListener != null) {
                positionListener.onReceived(gpsPoint);
            }
        }
        final Iterator<IGPSLocationListener> iterator2 = CommManager.gpsLocationListeners.iterator();
        while (iterator2.hasNext()) {
            final IGPSLocationListener gpsLocationListener = iterator2.next();
            if (gpsLocationListener != null) {
                gpsLocationListener.onReceived(new GpsLocationWrapper(gpsPoint));
            }
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void notifyProjection(final RtcmProjectionPara p) {
        if (ThreadUtils.isMainThread()) {
            final Iterator<IRtcmAnalysisListener> iterator = CommManager.rtcmListeners.iterator();
            while (iterator.hasNext()) {
                final IRtcmAnalysisListener rtcmAnalysisListener = iterator.next();
                if (rtcmAnalysisListener != null) {
                    rtcmAnalysisListener.updateProjectionPara(p);
                }
            }
        }
        else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyProjection(p);
                }
            });
        }
    }

    public static float getDeviceFactor() {
        // Returns 0 when the device is disconnected or its type is not listed. Every listed QBOX,
        // iRTK, A, V, H32 and SYSTEM type gets the fixed 0.13.
        if (DeviceManager.getInstance().isConnected()) {
            switch (DeviceManager.getInstance().getDeviceType()) {
                case QBOXM20:
                case QBOX10:
                case QBOX20:
                case QBOX8_U:
                case QBOX8:
                case IRTK2:
                case IRTK3:
                case A12:
                case A20:
                case V100:
                case V90:
                case V90_PLUS:
                case V30:
                case V60:
                case H32:
                case SYSTEM: {
                    return 0.13f;
                }
                case RTK: {
                    // RTK and BX take their value from other singletons, GpsManager's version and
                    // GnssReceiverController's antenna height respectively, converted to float.
                    return GpsManager.getInstance().getVersion();
                }
                case BX: {
                    return GnssReceiverController.getInstance().getAntennaHeight();
                }
                default: {
                    break;
                }
            }
        }
        return 0.0f;
    }

    public static void notifySatellites(final Map<EnumSatelliteType, Map<Integer, Satellite>> satellitesByType) {
        // The map is cached and handed to every listener as is, on the caller's thread, so
        // listeners share the caller's map instance.
        CommManager.satellitesByType = satellitesByType;
        final Iterator<ISatelliteListener> iterator = CommManager.satelliteListeners.iterator();
        while (iterator.hasNext()) {
            final ISatelliteListener satelliteListener = iterator.next();
            if (satelliteListener != null) {
                satelliteListener.onReceived(satellitesByType);
            }
        }
    }

    public static boolean isLegacyDevice(final EnumDeviceType enumDeviceType) {
        // True for QBOX5, QBOX6, VCARD5, the QBOX15 family and JW7137A. isSupportedType accepts
        // all of these without further checks.
        return enumDeviceType == EnumDeviceType.QBOX5 || enumDeviceType == EnumDeviceType.QBOX6 || enumDeviceType == EnumDeviceType.VCARD5 || DeviceManager.getInstance().isQbox15Family(enumDeviceType) || enumDeviceType == EnumDeviceType.JW7137A;
    }

    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public static String getDeviceId(final Context context) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // On Android 10 (Q) and lower, telephony identifiers are tried first. From API 26, the
        // IMEI is tried and then the MEID, and before that getDeviceId.
        if (sdkInt <= Build.VERSION_CODES.Q) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
                String deviceId = "";
                String imei;
                if (telephonyManager != null) {
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                        if (TextUtils.isEmpty(imei)) {
                            imei = telephonyManager.getMeid();
                        }
                    }
                    else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
                else {
                    imei = "";
                }
                WifiManager wifiManager;
                WifiInfo connectionInfo;
                // without an IMEI the Wi-Fi MAC is used, unless it is the placeholder address
                if (!TextUtils.isEmpty(imei)
                        || (wifiManager = (WifiManager)context.getSystemService("wifi")) == null
                        || (connectionInfo = wifiManager.getConnectionInfo()) == null
                        || (imei = connectionInfo.getMacAddress()) == null || !imei.equals("02:00:00:00:00:00")) {
                    // Traced cases: a non-empty IMEI is kept. A missing Wi-Fi service or
                    // connection info keeps the empty IMEI. A null MAC makes the id null. Any
                    // other MAC is used unless it equals the placeholder, which leaves the id "".
                    deviceId = imei;
                }
                if (TextUtils.isEmpty(deviceId)) {
                    // When the id is still null or empty, the hardware address of the interface
                    // named "wlan0" is used. If several interfaces match, the last one wins.
                    for (final NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface != null && !TextUtils.isEmpty(networkInterface.getName()) && networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            final byte[] hardwareAddress = networkInterface.getHardwareAddress();
                            if (hardwareAddress != null && hardwareAddress.length > 0) {
                                final StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < hardwareAddress.length; i++) {
                                    // Formatter treats a Byte as unsigned for %X, so each byte
                                    // becomes two hex digits. For example, bytes 0x00 and 0xAB
                                    // give "00:AB:" before the trailing colon is removed.
                                    builder.append(String.format("%02X:", Byte.valueOf(hardwareAddress[i])));
                                }
                                if (builder.length() > 0) {
                                    builder.deleteCharAt(builder.length() - 1);
                                }
                                deviceId = builder.toString();
                            }
                        }
                    }
                }
                // Returned even when every source came back empty. Only an exception falls through
                // to the Android ID below.
                return deviceId;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // Used for releases above Android 10 and after any exception on older ones. "unknown"
            // is returned only when reading the Android ID itself throws.
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "unknown";
        }
    }

    public static void setSatellites(final ConcurrentHashMap<Integer, Satellite> satellites) {
        CommManager.satellitesById = satellites;
        // The grouped map is rebuilt from scratch on every call. A null input gives an empty map,
        // which still reaches every listener through notifySatellites.
        final Map<EnumSatelliteType, Map<Integer, Satellite>> satellitesByType = new ConcurrentHashMap<EnumSatelliteType, Map<Integer, Satellite>>();
        if (satellites != null) {
            for (final Satellite satellite : satellites.values()) {
                if (satellite == null) {
                    continue;
                }
                // Satellites are grouped first by system and then by PRN. For example, GPS PRNs 3
                // and 7 plus BDS 161 give {GPS:{3,7}, BDS:{161}}.
                Map<Integer, Satellite> group = satellitesByType.get(satellite.satelliteType);
                if (group == null) {
                    group = new ConcurrentHashMap<Integer, Satellite>();
                }
                // Two satellites of the same system with the same PRN share one slot, and the one
                // visited later replaces the other.
                group.put(satellite.prn, satellite);
                satellitesByType.put(satellite.satelliteType, group);
            }
        }
        notifySatellites(satellitesByType);
    }

    public static void notifyTransPara(final RtcmTransPara rtcmTransPara) {
        // Like notifyProjection, this re-posts itself when off the UI thread, so listeners always
        // run there.
        if (ThreadUtils.isMainThread()) {
            final Iterator<IRtcmAnalysisListener> iterator = CommManager.rtcmListeners.iterator();
            while (iterator.hasNext()) {
                final IRtcmAnalysisListener rtcmAnalysisListener = iterator.next();
                if (rtcmAnalysisListener != null) {
                    rtcmAnalysisListener.updateTransPara(rtcmTransPara);
                }
            }
        }
        else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyTransPara(rtcmTransPara);
                }
            });
        }
    }

    public static EnumDiffServerType getDiffServerType(final int code) {
        // Only code 1 maps to ZHD. Code 0 and every other value, negatives included, give CORS.
        switch (code) {
            default: {
                return EnumDiffServerType.CORS;
            }
            case 0: {
                return EnumDiffServerType.CORS;
            }
            case 1: {
                return EnumDiffServerType.ZHD;
            }
        }
    }

    public static void notifyWifiSignal(int signal) {
        Log.d("Signal", "Wifi signal->" + signal + ", listener size->" + CommManager.wifiSignalListeners.size());
        // Returns before storing anything when no protocol settings exist, as notifySignal does.
        if (getDeviceStatus() == null) {
            return;
        }
        getDeviceStatus().setWifiSignal(signal);
        final EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        if (deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) {
            // These device types report a twentieth of the reading with integer division. For
            // example, 85 is stored and 4 is reported.
            signal /= 20;
        }
        if (ThreadUtils.isMainThread()) {
            final Iterator<IWifiSignalListener> iterator = CommManager.wifiSignalListeners.iterator();
            while (iterator.hasNext()) {
                final IWifiSignalListener wifiSignalListener = iterator.next();
                if (wifiSignalListener != null) {
                    wifiSignalListener.onUpdated(signal);
                }
            }
        }
        else {
            final int value = signal;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Iterator<IWifiSignalListener> iterator = CommManager.wifiSignalListeners.iterator();
                    while (iterator.hasNext()) {
                        final IWifiSignalListener wifiSignalListener = iterator.next();
                        if (wifiSignalListener != null) {
                            wifiSignalListener.onUpdated(value);
                        }
                    }
                }
            });
        }
    }

    public static int getServerCode(final EnumDiffServerType enumDiffServerType) {
        // Both QIANXUN and CORS map to 0, so going through getServerCode and back with
        // getDiffServerType turns QIANXUN into CORS. Types not listed give -1.
        switch (enumDiffServerType) {
            default: {
                return -1;
            }
            case QIANXUN:
            case CORS: {
                return 0;
            }
            case ZHD: {
                return 1;
            }
        }
    }

    public static GpsCommunicator getCommDevice() {
        return CommManager.commDevice;
    }

    @SuppressLint({ "MissingPermission" })
    public static String getImei(final Context context) {
        // An empty string means telephony answered with no identifier. "unknown" means there was
        // no context or telephony service, or an exception.
        if (context != null) {
            try {
                final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
                if (telephonyManager != null) {
                    final String empty = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final String imei = telephonyManager.getImei();
                        if (!TextUtils.isEmpty(imei)) {
                            return imei;
                        }
                        final String meid = telephonyManager.getMeid();
                        return !TextUtils.isEmpty(meid) ? meid : empty;
                    }
                    final String deviceId = telephonyManager.getDeviceId();
                    return !TextUtils.isEmpty(deviceId) ? deviceId : empty;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "unknown";
    }

    public static String getSystemInfo() {
        try {
            final Class<?> propertyClass = SystemPropertyUtils.getPropertyClass();
            // Looks up the static get(key, default) method of the system property class by
            // reflection. Invoking it with the class as the first argument works because that
            // argument is ignored for static methods.
            final Method method = propertyClass.getMethod("get", String.class, String.class);
            if (CommManager.deviceProfile != null && (CommManager.deviceProfile.usesCustomVersion() || CommManager.deviceProfile.usesCustomVersionNum())) {
                // Profiles using a custom version read "ro.custom.version.num", and all others
                // read "ro.build.display.id". Any reflection failure returns "unknown".
                return (String)method.invoke(propertyClass, "ro.custom.version.num", "unknown");
            }
            return (String)method.invoke(propertyClass, "ro.build.display.id", "unknown");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "unknown";
        }
    }

    public static boolean isLogEnabled() {
        return CommManager.logEnabled;
    }

    public static String getDeviceModel() {
        if (isSpecialDevice()) {
            return Build.MODEL;
        }
        if (CommManager.deviceProfile != null) {
            // All three profile flags read the same "persist.hardware.model" property. An empty
            // value or a reflection error falls back to Build.MODEL.
            if (CommManager.deviceProfile.usesPersistModel() || CommManager.deviceProfile.usesHardwareModel() || CommManager.deviceProfile.usesModelProperty()) {
                try {
                    final Class<?> propertyClass = SystemPropertyUtils.getPropertyClass();
                    final String model = (String)propertyClass.getMethod("get", String.class, String.class).invoke(propertyClass, "persist.hardware.model", "");
                    if (TextUtils.isEmpty(model)) {
                        return Build.MODEL;
                    }
                    return model;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return Build.MODEL;
                }
            }
            // Checked only when none of the property flags is set, and it returns the label of the
            // profile's device type.
            if (CommManager.deviceProfile.usesLabelAsModel()) {
                return CommManager.deviceProfile.getDeviceType().getLabel();
            }
        }
        return Build.MODEL;
    }

    public static final EnumSatelliteType getSatelliteType(final int prn, final boolean b) {
        // PRN ranges are tested in a fixed order. For example, 5 gives GPS, 130 gives SBAS, 70
        // gives GLONASS and 210 gives Galileo, and any other value gives UNKNOWN.
        if (prn >= 1 && prn <= 32) {
            return EnumSatelliteType.GPS;
        }
        if (prn >= 120 && prn <= 151) {
            return EnumSatelliteType.SBAS;
        }
        if (prn >= 65 && prn <= 96) {
            return EnumSatelliteType.GLONASS;
        }
        if (prn >= 161 && prn <= 197) {
            // Inside the BDS block, the flag b turns PRNs 193 and up into QZSS. For example, 195
            // with b true gives QZSS, and with b false gives BDS.
            if (prn >= 193 && prn <= 200 && b) {
                return EnumSatelliteType.QZSS;
            }
            return EnumSatelliteType.BDS;
        }
        else {
            if (prn >= 201 && prn <= 235) {
                return EnumSatelliteType.GALILEO;
            }
            return EnumSatelliteType.UNKNOWN;
        }
    }

    // serial number ranges and prefixes identify the receiver model
    public static EnumDeviceType parseDeviceType(final String serial) {
        // Null and empty serials both give UNKNOWN before any other test.
        if (TextUtils.isEmpty(serial)) {
            return EnumDeviceType.UNKNOWN;
        }
        // These ranges use String.compareTo, so they compare text, not numbers. "13210000" falls
        // within 13205000..13249999 and gives QBOX8_U, and so does a longer serial such as
        // "132100009".
        if (serial.compareTo("13205000") >= 0 && serial.compareTo("13249999") <= 0) {
            return EnumDeviceType.QBOX8_U;
        }
        if (serial.compareTo("13200000") >= 0 && serial.compareTo("13204999") <= 0) {
            return EnumDeviceType.QBOX8;
        }
        if (serial.compareTo("14770000") >= 0 && serial.compareTo("14779999") <= 0) {
            return EnumDeviceType.QBOX10;
        }
        if (serial.compareTo("15335000") >= 0 && serial.compareTo("15434999") <= 0) {
            return EnumDeviceType.QBOXM20;
        }
        if (serial.compareTo("16071600") >= 0 && serial.compareTo("16121599") <= 0) {
            return EnumDeviceType.QBOX20;
        }
        // Serials within 13150000..13179999, or starting with "hi-wear", "Qbox5" or "Qbox6", give
        // QBOX5. Everything else goes on to the substring tests.
        if ((serial.compareTo("13150000") < 0 || serial.compareTo("13179999") > 0) && !serial.startsWith("hi-wear") && !serial.startsWith("Qbox5") && !serial.startsWith("Qbox6")) {
            // The order of the tests matters. "A10" or "Qbox S30" is checked before "S10", and
            // "S10" before "S15". So "S10S15" gives QBOXS10.
            if (!serial.contains("A10") && !serial.contains("Qbox S30")) {
                if (serial.contains("S10")) {
                    return EnumDeviceType.QBOXS10;
                }
                if (!serial.contains("S15")) {
                    // Without "S15", the prefix "BDCD" gives QBOXS15, "SG" gives QBOXS15S, and
                    // "7137A" anywhere gives JW7137A. Any other serial that reaches this point
                    // gives RTK.
                    if (serial.startsWith("BDCD")) {
                        return EnumDeviceType.QBOXS15;
                    }
                    if (serial.startsWith("SG")) {
                        return EnumDeviceType.QBOXS15S;
                    }
                    if (serial.contains("7137A")) {
                        return EnumDeviceType.JW7137A;
                    }
                    return EnumDeviceType.RTK;
                }
                else {
                    // Within the S15 branch, the prefixes choose the variant. For example,
                    // "S15B001" gives QBOXS15B, and an unmatched serial such as "XS15" gives plain
                    // QBOXS15.
                    if (serial.startsWith("S15L")) {
                        return EnumDeviceType.QBOXS15L;
                    }
                    if (serial.startsWith("S15B")) {
                        return EnumDeviceType.QBOXS15B;
                    }
                    if (serial.startsWith("S15S")) {
                        return EnumDeviceType.QBOXS15S;
                    }
                    if (serial.startsWith("SG")) {
                        return EnumDeviceType.QBOXS15S;
                    }
                    return EnumDeviceType.QBOXS15;
                }
            }
            else {
                return EnumDeviceType.QBOXS30;
            }
        }
        else {
            return EnumDeviceType.QBOX5;
        }
    }

    public static String getDeviceSerial() {
        if (CommManager.deviceProfile != null) {
            // The profile's machine number takes priority. Without a profile, the identifier comes
            // from getDeviceId using appContext.
            return CommManager.deviceProfile.getMachineNum();
        }
        return getDeviceId(CommManager.appContext);
    }

    public static ReceiverSettings getDeviceStatus() {
        // Null when no communicator exists or it has no Zhd protocol. Callers such as notifySignal
        // check for this before use.
        if (getCommDevice() != null && getCommDevice().getZhdProtocol() != null) {
            return getCommDevice().getZhdProtocol().getSettings();
        }
        return null;
    }

    /**
     * Assumes the device protocol is a ProtocolGps; any other protocol type throws
     * ClassCastException.
     */
    public static GpsPoint getCurrentGpsPoint() {
        final GpsCommunicator commDevice = CommManager.commDevice;
        if (commDevice != null) {
            // Reads the point only when the protocol's data is a GpsData. Otherwise, or without a
            // device, it returns null.
            if (commDevice.protocol.data instanceof GpsData) {
                return commDevice.protocol.data.getPoint().value;
            }
        }
        return null;
    }

    public static void initState() {
        try {
            // Safe to call more than once. Preferences are opened and read only the first time,
            // while the session fields below are reset on every call.
            CommManager.deviceProfile = GnssReceiver.fromRegister();
            if (CommManager.sharedPrefs == null) {
                CommManager.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(CommManager.appContext);
                CommManager.lastZdaTime = CommManager.sharedPrefs.getLong("comm_last_zda_time", CommManager.lastZdaTime);
                CommManager.lastSystemTime = CommManager.sharedPrefs.getLong("comm_last_system_time", CommManager.lastSystemTime);
                // When the saved system and ZDA times differ by 43,200 ms or more, the system time
                // is rebuilt from the ZDA time plus the current zone and DST offsets, the same
                // rule resetConnection uses.
                if (Math.abs(CommManager.lastSystemTime - CommManager.lastZdaTime) >= 43200L && CommManager.lastZdaTime > -1L) {
                    final Calendar instance = Calendar.getInstance();
                    CommManager.lastSystemTime = CommManager.lastZdaTime + instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET);
                }
                CommManager.lastNmeaMills = CommManager.sharedPrefs.getLong("comm_last_nmea_mills", CommManager.lastNmeaMills);
            }
            // Unlike resetConnection, which nulls these fields, this puts fresh empty objects in
            // place so that readers find a point and maps right after init.
            CommManager.moduleType = EnumModuleType.None;
            CommManager.gpsPoint = new GpsPoint();
            CommManager.satellitesById = new ConcurrentHashMap<Integer, Satellite>();
            CommManager.satellitesByType = new ConcurrentHashMap<EnumSatelliteType, Map<Integer, Satellite>>();
            CommManager.signalQuality = 0.0f;
            CommManager.manufacturer = EnumManufacturer.UNKNOWN;
            CommManager.ready = false;
            CommManager.initResult = null;
        }
        catch (Exception ex) {
            // Any failure, such as appContext still being null, is only printed. The fields after
            // the failing step then keep their previous values.
            ex.printStackTrace();
        }
    }

    public static void loadLinkSettings(final GpsCommunicator commDevice) {
        if (commDevice == null) {
            return;
        }
        // Nothing is copied unless the Zhd protocol, its protocol, settings, wireless setting and
        // data all exist. A missing piece leaves linkInfo and rtcmInfo as they were.
        if (commDevice.getZhdProtocol() != null) {
            if (commDevice.getProtocol() == null) {
                return;
            }
            final ReceiverSettings receiverSettings = commDevice.getZhdProtocol().getSettings();
            if (receiverSettings == null) {
                return;
            }
            final WirelessSetting wirelessSetting = commDevice.getZhdProtocol().getWirelessSetting();
            if (wirelessSetting == null) {
                return;
            }
            final GpsData data = commDevice.getProtocol().getData();
            if (data == null) {
                return;
            }
            CommManager.linkInfo.index = receiverSettings.getSubType();
            CommManager.linkInfo.dataLinkMode = receiverSettings.getDataLinkMode();
            // HpcNetwork is kept only for Bluetooth links, and any other link type records it as
            // OuterDataLink.
            if (commDevice.getCommType() != EnumCommType.BlueTooth && CommManager.linkInfo.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
                CommManager.linkInfo.dataLinkMode = EnumDataLinkMode.OuterDataLink;
            }
            // InnerUHF also falls back to OuterDataLink when the receiver reports its service as
            // disabled.
            if (!receiverSettings.isServiceEnabled() && CommManager.linkInfo.dataLinkMode == EnumDataLinkMode.InnerUHF) {
                CommManager.linkInfo.dataLinkMode = EnumDataLinkMode.OuterDataLink;
            }
            CommManager.linkInfo.baudrate = receiverSettings.getSkyBaudrate();
            // A clone, so later changes to the commDevice's own setting do not alter linkInfo.
            CommManager.linkInfo.wirelessSetting = (WirelessSetting)wirelessSetting.clone();
            // The timestamp is parsed from the receiver's device name through
            // CommonUtils.parseLong.
            CommManager.linkInfo.timestamp = CommonUtils.parseLong(receiverSettings.getDeviceName());
            // The RTCM fields are all copied from the data's information value, which is fetched
            // again for each field.
            CommManager.rtcmInfo.timeout = data.getInformation().value.baudRate;
            CommManager.rtcmInfo.refType = data.getInformation().value.inputRefType;
            // echo is true for any non-zero mode, while logging is always reset to false.
            CommManager.rtcmInfo.echo = data.getInformation().value.mode != 0;
            CommManager.rtcmInfo.autoOpen = data.getInformation().value.flagM;
            CommManager.rtcmInfo.checksum = data.getInformation().value.flagP;
            CommManager.rtcmInfo.keepAlive = data.getInformation().value.flagQ;
            CommManager.rtcmInfo.verbose = data.getInformation().value.flagN;
            CommManager.rtcmInfo.debug = data.getInformation().value.flagO;
            CommManager.rtcmInfo.logging = false;
        }
    }

    public static boolean isDiffRunning() {
        // True only when a transmission exists and reports both running and working. A stopped or
        // paused transmission gives false.
        return CommManager.diffTransmission != null && CommManager.diffTransmission.isRunning() && CommManager.diffTransmission.isWorking();
    }

    public static boolean isQboxFamily(final EnumDeviceType enumDeviceType) {
        // Tests the enum constant's name, not its label. For example, QBOXS15 and QHAT-prefixed
        // names match, and JW7137A matches through "7137A".
        return enumDeviceType.name().startsWith("QBOX") || enumDeviceType.name().startsWith("QHAT") || enumDeviceType.name().startsWith("S10") || enumDeviceType.name().contains("7137A");
    }

    public static boolean isQpadLabel() {
        String label;
        // A missing profile or device type gives an empty label, and the method then returns
        // false.
        if (CommManager.deviceProfile != null && CommManager.deviceProfile.getDeviceType() != null) {
            label = CommManager.deviceProfile.getDeviceType().getLabel();
        }
        else {
            label = "";
        }
        return label.startsWith("Qpad") || label.startsWith("Qmini") || label.equals("iHand 30");
    }

    public static boolean isSupportedType(final EnumDeviceType enumDeviceType) {
        // Legacy types and BX are always accepted, and RTK only when GpsManager reports
        // authorization.
        if (isLegacyDevice(enumDeviceType)) {
            return true;
        }
        if (enumDeviceType == EnumDeviceType.RTK) {
            return GpsManager.isAuthorized();
        }
        if (enumDeviceType == EnumDeviceType.BX) {
            return true;
        }
        // Every other type except UNKNOWN is accepted, so the only false results are UNKNOWN and
        // an unauthorized RTK.
        return enumDeviceType != EnumDeviceType.UNKNOWN;
    }
}
