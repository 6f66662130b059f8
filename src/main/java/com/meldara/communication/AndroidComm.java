/*
 * Feeds NMEA sentences from the Android location service into the communication layer and lets
 * callers write bytes back toward the GNSS chip. isReady registers the NMEA and location
 * listeners, while open, despite its name, unregisters them and stops the timers, and isConnected
 * runs open then isReady to register again. Sentences from the system pass through dispatchNmea or
 * dispatchLegacyNmea, which drop or capture them depending on simulation and GGA replay mode, then
 * reach onNmeaReceived. That handler records GGA timing, probes the receiver module once and fans
 * each sentence out to registered listeners. The simulation and replay tasks generate sentences
 * every updateIntervalMs and call onNmeaReceived directly.
 */
package com.meldara.communication;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.SerialPort;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.GpsPoint;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ByteUtils;
import unnamed.DoubleParser;
import unnamed.CommFileLogger;
import unnamed.GnssReceiver;
import com.meldara.tools.utils.ThreadUtils;

@SuppressWarnings("deprecation")
class AndroidComm extends Communication implements Serializable {

    private static final String TAG = "AndroidComm";

    /**
     * Holds the application context rather than the one passed in; it is used for the location
     * service and the permission checks.
     */
    public Context context = null;
    /**
     * Obtained in isReady and set to null by open; every method here that uses it checks for null
     * first.
     */
    public LocationManager locationManager;
    /**
     * Latest network-provider fix; cleared when that provider is disabled and refilled lazily by
     * getLastLocation.
     */
    public Location lastLocation;
    /**
     * Set in isReady from the provider names "network" and "gps"; volatile so other threads see
     * the values written there.
     */
    public volatile boolean hasNetworkProvider;
    public volatile boolean hasGpsProvider;
    /**
     * Set true after the first sentence reaches onNmeaReceived, so the firmware query is not
     * repeated; also set when a module reply is recognised.
     */
    public boolean versionChecked = false;
    /**
     * elapsedRealtime of the last "log version" query; replies are only accepted within 30 s of
     * it.
     */
    public long lastVersionQueryTime = 0;
    public boolean waitingDmResponse = false;
    @RequiresApi(api = Build.VERSION_CODES.R)
    public ExecutorService nmeaExecutor;
    /**
     * Copy-on-write, so onNmeaReceived can iterate while listeners are added or removed from other
     * threads.
     */
    public List<INmeaListener> nmeaListeners = new CopyOnWriteArrayList<>();
    /**
     * Differential port, fetched lazily from the device profile by writeBytes and closed by open
     * below API 30.
     */
    public SerialPort diffPort = null;

    public AndroidComm(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps lastLocation in step with the network provider: replaced on each fix, cleared on
     * disable, reloaded from the last known location on enable.
     */
    public final LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            lastLocation = location;
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            lastLocation = null;
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            if (locationManager != null) {
                lastLocation = locationManager.getLastKnownLocation(provider);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Ignores null and listeners that are not registered.
     */
    public void removeNmeaListener(INmeaListener nmeaListener) {
        if (nmeaListener != null && nmeaListeners.contains(nmeaListener)) {
            nmeaListeners.remove(nmeaListener);
        }
    }

    /**
     * Handles every sentence, real or generated, in a fixed order: GGA timing and base-data
     * dispatch, GGA rate parsing, module identification while a query is pending, listener
     * fan-out, then the one-time firmware query. Null or empty input is ignored.
     */
    public void onNmeaReceived(String nmea, long time) {
        if (TextUtils.isEmpty(nmea)) {
            return;
        }
        Log.d(TAG, "onNmeaMessageReceived: [" + time + "] " + nmea);
        //记录最后一次GGA的时间
        if (nmea.contains("GGA")) {
            lastGgaElapsedTime = SystemClock.elapsedRealtime();
            //根据格式判断手机系统时间戳
            if (String.valueOf(time).length() == 10 && String.valueOf(System.currentTimeMillis()).length() == 13) {
                lastGgaTime = time * 1000L;
            } else {
                lastGgaTime = time;
            }
            Log.d("_zhd", "Time: " + time + " 监听GGA: " + nmea);
            CommManager.dispatchBaseData(nmea.getBytes());
        }
        Log.d("_zhd", "Time: " + time + " 监听NMEA: " + nmea);
        if (nmea.contains("#LOGLISTA")) {
            CommManager.parseGgaRate(nmea);
        }
        // Replies count only within 30 s of the query, after which the flag is dropped with
        // moduleType unchanged. Branches are tried in the order OEM615/OEM617, OEM719, BX220, so a
        // sentence naming several takes the first.
        if (waitingDmResponse) {
            if (SystemClock.elapsedRealtime() - lastVersionQueryTime > 30 * 1000) {
                waitingDmResponse = false;
            } else if (nmea.contains("OEM615") || nmea.contains("OEM617")) {
                //主模块-无静端-0G050
                //主模块-有静端-0G550
                CommFileLogger.writeLogToFile("x5", "waitDMResponse--nmea111:" + nmea);
                // If neither 0G050 nor 0G550 appears, moduleType keeps its old value, but the
                // protocol is still switched below.
                if (nmea.contains("0G050")) {
                    CommManager.moduleType = EnumModuleType.CM_Without_Static;
                    CommFileLogger.debugLog("x5", "current module type111" + CommManager.moduleType.name());
                    CommFileLogger.writeLogToFile("x5", "current module type111" + CommManager.moduleType.name());
                } else if (nmea.contains("0G550")) {
                    CommManager.moduleType = EnumModuleType.CM_With_Static;
                    CommFileLogger.debugLog("x5", "current module type222" + CommManager.moduleType.name());
                    CommFileLogger.writeLogToFile("x5", "current module type222" + CommManager.moduleType.name());
                }
                //此时已经确认为X5，则改变通讯协议
                waitingDmResponse = false;
                // Clearing waitingDmResponse stops later sentences from entering these branches
                // again.
                versionChecked = true;
                CommManager.changeQpadX5Comm(context);
            } else if (nmea.contains("OEM719")) {
                CommFileLogger.writeLogToFile("x5", "waitDMResponse--nmea222:" + nmea);
                CommManager.moduleType = EnumModuleType.CM_With_Static;
                CommFileLogger.debugLog("x5", "current module type333" + CommManager.moduleType.name());
                CommFileLogger.writeLogToFile("x5", "current module type333" + CommManager.moduleType.name());
                waitingDmResponse = false;
                versionChecked = true;
                // Only a QpadX5 device gets the command sequence; other devices just record the
                // module type.
                if (CommManager.deviceProfile.getDeviceType() == DeviceType.QpadX5) {
                    // Writes thirteen commands, each followed by a 50 ms sleep, so the thread
                    // delivering this sentence blocks for at least 650 ms; an exception skips the
                    // remaining commands and changeQpadX5Comm.
                    try {
                        CommFileLogger.writeLogToFile("x5", "oem719 send comm");
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM AUTO");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("Log pppposa ontime 1");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("Log bestposa ontime 1");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("Log gpgga ontime 1");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL AORE 1545855000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL AORW 1545845000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL IOR 1545865000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL POR 1545905000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL 25E 1545825000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL 143.5E 1545835000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("ASSIGNLBANDBEAM MANUAL 98W 1545865000 1200");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("log terrastarinfoa onchanged");
                        Thread.sleep(50);
                        CommManager.deviceProfile.getDataPort().writeLine("saveconfig");
                        Thread.sleep(50);
                        CommManager.changeQpadX5Comm(context);
                    } catch (Exception exception) {
                        Log.d("X5OME719Test", "Sepcial Comm Send Failed!");
                        CommFileLogger.writeLogToFile("x5", "oem719 send comm error");
                    }
                }
            } else if (nmea.contains("BX220")) {
                CommFileLogger.writeLogToFile("x5", "bx220 DM");
                CommManager.moduleType = EnumModuleType.DM;
                CommFileLogger.debugLog("x5", "current module type" + CommManager.moduleType.name());
                CommFileLogger.writeLogToFile("x5", "current module type" + CommManager.moduleType.name());
                waitingDmResponse = false;
                versionChecked = true;
            }
        }
        // Listeners get every non-empty sentence, generated ones included, after the module checks
        // above.
        for (INmeaListener listener : nmeaListeners) {
            if (listener != null) {
                listener.onReceived(nmea);
            }
        }
        // Runs on the first sentence only: versionChecked is set true at the end whether or not a
        // query could be sent.
        if (!versionChecked) {
            if (CommManager.deviceProfile != null) {
                //根据设备类型的不同，查询firmware的方式有所不同
                if (CommManager.deviceProfile.isDeviceGroup8()) {
                    //向串口查询
                    if (CommManager.deviceProfile.getDataPort() != null) {
                        try {
                            CommManager.deviceProfile.getDataPort().writeLine("log version");
                            lastVersionQueryTime = SystemClock.elapsedRealtime();
                            waitingDmResponse = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (CommManager.deviceProfile.isF9P()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (locationManager != null) {
                            byte[] bytes = new byte[]{
                                    (byte) 0xb5, 0x62, 0x06, 0x01, 0x03, 0x00, (byte) 0xf0, 0x08, 0x01, 0x03, 0x20
                            };
                            String hex = ByteUtils.bytesToHex(bytes);
                            // Sent as a hex string; the boolean result is not checked here.
                            locationManager.sendExtraCommand("SendDataToGnssChip", hex, null);
                        }
                    } else {
                        if (CommManager.deviceProfile.getDataPort() != null) {
                            try {
                                byte[] bytes = new byte[]{
                                        (byte) 0xb5, 0x62, 0x06, 0x01, 0x03, 0x00, (byte) 0xf0, 0x08, 0x01, 0x03, 0x20
                                };
                                CommManager.deviceProfile.getDataPort().write(bytes, 0, bytes.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            versionChecked = true;
        }
    }

    /**
     * Ignores null and already registered listeners, so each listener is called once per sentence.
     */
    public void addNmeaListener(INmeaListener nmeaListener) {
        if (nmeaListener != null && !nmeaListeners.contains(nmeaListener)) {
            nmeaListeners.add(nmeaListener);
        }
    }

    /**
     * GPS updates are requested with this listener in isReady and startLocationUpdates; its
     * callbacks only log, since positions arrive as NMEA.
     */
    public final LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged-->" + location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled-->" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled-->" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged-->" + provider + ", status--> " + status);
        }
    };

    /**
     * Time of the latest GGA in milliseconds, converted from seconds when needed.
     */
    public long lastGgaTime = 0L;
    public long lastGgaElapsedTime = 0L;

    /**
     * Tears down instead of starting: closes ports below API 30, stops simulation and replay,
     * removes listeners and updates, and drops the manager. Afterwards opened is false, so
     * writeBytes refuses data until isReady succeeds again.
     */
    @Override
    public void open() {
        // Below API 30 writeBytes goes to the serial diffPort, so the cached port and the
        // profile's ports are closed here too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            nmeaFuture = null;
            if (diffPort != null) {
                if (diffPort.isConnected()) {
                    diffPort.close();
                }
                diffPort = null;
            }
            if (CommManager.deviceProfile != null) {
                CommManager.deviceProfile.closeDiffPort();
                CommManager.deviceProfile.closeDataPort();
            }
        }
        if (isSimulationEnabled()) {
            stopSimulation();
        }
        if (isGgaReplayEnabled()) {
            stopGgaReplay();
        }
        if (locationManager != null) {
            // Removes whichever NMEA listener isReady registered for this API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (nmeaMessageListener != null) {
                    locationManager.removeNmeaListener(nmeaMessageListener);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ThreadUtils.shutdown(nmeaExecutor, 0L, TimeUnit.SECONDS);
                    nmeaExecutor = null;
                }
            } else {
                if (legacyNmeaListener != null) {
                    locationManager.removeNmeaListener(legacyNmeaListener);
                }
            }
            locationManager.removeUpdates(gpsLocationListener);
            locationManager.removeUpdates(networkLocationListener);
        }
        locationManager = null;
        opened = false;
    }

    /**
     * Listener for API levels below 24; created once and reused across isReady calls.
     */
    public GpsStatus.NmeaListener legacyNmeaListener = null;
    /**
     * Listener for API 24 and above; created once in isReady and reused.
     */
    @RequiresApi(24)
    public OnNmeaMessageListener nmeaMessageListener = null;
    public Future<?> nmeaFuture = null;

    /**
     * In replay mode a real GGA is stored in lastGga for ggaReplayTask instead of being forwarded,
     * and in simulation mode every real sentence is dropped, so only generated sentences reach
     * listeners.
     */
    private void dispatchNmea(String nmea, long timestamp) {
        if (isGgaReplayEnabled() && nmea.contains("GGA")) {
            lastGga.set(nmea);
            return;
        }
        if (isSimulationEnabled()) {
            return;
        }
        onNmeaReceived(nmea, timestamp);
    }

    /**
     * Same filtering as dispatchNmea for the pre-API-24 callback, which passes the timestamp
     * first.
     */
    private void dispatchLegacyNmea(long timestamp, String nmea) {
        if (isGgaReplayEnabled() && nmea.contains("GGA")) {
            lastGga.set(nmea);
            return;
        }
        if (isSimulationEnabled()) {
            return;
        }
        onNmeaReceived(nmea, timestamp);
    }

    @Override
    public String getDescription() {
        return EnumDeviceType.SYSTEM.name();
    }

    /**
     * Registers listeners and reports whether this source is usable. Returns true only if a gps or
     * network provider exists and fine or coarse location permission is granted. Simulation is
     * always switched off here, and replay follows GnssReceiver.isSimulated.
     */
    @Override
    public boolean isReady() {
        // opened stays false unless every check below passes, so a failed call also marks the
        // source as closed.
        opened = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> names = locationManager.getAllProviders();
        hasNetworkProvider = names.contains("network");
        hasGpsProvider = names.contains("gps");
        setSimulationEnabled(false);
        setGgaReplayEnabled(GnssReceiver.isSimulated);
        if (hasGpsProvider || hasNetworkProvider) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (hasGpsProvider) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (nmeaMessageListener == null) {
                            nmeaMessageListener = (s, l) -> dispatchNmea(s, l);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (nmeaExecutor == null) {
                                nmeaExecutor = ThreadUtils.createExecutor("Nmea", ThreadUtils.TYPE_SINGLE, Thread.NORM_PRIORITY);
                            }
                            // On API 30+ callbacks run on nmeaExecutor.
                            locationManager.addNmeaListener(nmeaExecutor, nmeaMessageListener);
                        } else {
                            locationManager.addNmeaListener(nmeaMessageListener);
                        }
                    } else {
                        if (legacyNmeaListener == null) {
                            legacyNmeaListener = (timestamp, nmea) -> dispatchLegacyNmea(timestamp, nmea);
                        }
                        locationManager.addNmeaListener(legacyNmeaListener);
                    }
                    // GPS updates use updateIntervalMs with no minimum distance;
                    // startLocationUpdates registers again with a new interval.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, updateIntervalMs.get(), 0.0F, gpsLocationListener);
                    Log.d(TAG, "注册监听: gps");
                }
                if (hasNetworkProvider) {
                    // Network fixes are requested with a 5000 ms minimum time and a 10 m minimum
                    // distance, feeding lastLocation.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, networkLocationListener);
                }
                if (isSimulationEnabled()) {
                    startSimulation();
                }
                if (isGgaReplayEnabled()) {
                    startGgaReplay();
                }
                // Assigns and returns true in one step.
                return opened = true;
            }
        }
        return opened;
    }

    @Override
    public InputStream getInputStream() {
        // No streams: data arrives through NMEA callbacks and leaves through writeBytes.
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    @Override
    public boolean isConnected() {
        // Tears everything down with open, then registers again through isReady and returns its
        // result.
        open();
        return isReady();
    }

    @Override
    public boolean connect2(String host) {
        // Always reports success without using host.
        return true;
    }

    /**
     * Returns false for null or empty input or when not opened. On API 30+ outside simulation,
     * bs[offset, offset+len) is hex-encoded and handed to the location service, and true is
     * returned even if the command is refused or the manager is null. Otherwise the bytes go to
     * diffPort, fetched lazily from the device profile, and any exception yields false.
     */
    @Override
    public boolean writeBytes(byte[] bs, int offset, int len) {
        if (bs == null || bs.length < 1) {
            return false;
        }
        if (!opened) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isSimulationEnabled()) {
            if (locationManager != null) {
                String hex;
                // The whole array is encoded directly; a slice is copied first, e.g. offset 2 and
                // len 3 of a 10-byte array copies bytes 2 to 4.
                if (bs.length == len && offset == 0) {
                    hex = ByteUtils.bytesToHex(bs);
                } else {
                    byte[] data = new byte[len];
                    System.arraycopy(bs, offset, data, 0, len);
                    hex = ByteUtils.bytesToHex(data);
                }
                if (locationManager.sendExtraCommand("SendDataToGnssChip", hex, null)) {
                    Log.d("AndroidComm->write", "write data --> " + hex);
                } else {
                    Log.d("AndroidComm->write", "write data failed.");
                }
            } else {
                Log.d("AndroidComm->write", "locationManager is null.");
            }
            return true;
        }
        try {
            if (diffPort == null) {
                if (CommManager.deviceProfile == null) {
                    return false;
                }
                diffPort = CommManager.deviceProfile.getDiffPort();
            }
            if (diffPort == null) {
                return false;
            }
            diffPort.write(bs, offset, len);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getLastGgaElapsedTime() {
        return lastGgaElapsedTime;
    }

    /**
     * When nothing has been received, falls back to the network provider's last known location and
     * caches it.
     */
    public Location getLastLocation() {
        if (lastLocation == null && locationManager != null && hasNetworkProvider) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return lastLocation;
    }

    /**
     * Interval in ms for GPS updates and for the simulation and replay schedules;
     * setUpdateInterval keeps it positive.
     */
    public final AtomicLong updateIntervalMs = new AtomicLong(1000L);
    public final AtomicBoolean simulationEnabled = new AtomicBoolean(false);
    public Future<?> simulationFuture = null;
    /**
     * Sent in this order on every simulation tick; sentences containing NMEA_TIME get the
     * generated time and a freshly computed checksum, and the rest are sent unchanged.
     */
    public final String[] simulatedSentences = new String[]{
            "$GNGGA,NMEA_TIME,2258.8898575,N,11321.6903403,E,4,18,0.7,54.759,M,-6.356,M,1.0,0000",
            "$GNZDA,NMEA_TIME,02,09,2022,00,00",
            "$GPRMC,NMEA_TIME,A,2258.8898575,N,11321.6903403,E,0.09,347.41,020922,0.0,E,D",
            "$GNGST,NMEA_TIME,2.6,0.016,0.015,126.828,0.016,0.016,0.037,",
            "$GNACCURACY,0.016,*3D",
            "$GPGSA,A,3,02,06,09,12,14,17,19,20,,,,,0.7,1.0,2.6,1*2A",
            "$BDGSA,A,3,407,408,410,411,412,413,421,422,424,425,,,0.7,1.0,2.6,1*31",
            "$GPGSV,4,1,15,02,12,277,26,04,10,059,31,05,09,219,30,06,49,348,37*71",
            "$GPGSV,4,2,15,09,27,092,27,11,40,297,24,12,21,315,32,14,22,167,31*76",
            "$GPGSV,4,3,15,17,49,089,35,19,61,041,35,20,46,229,34,28,,,35*48",
            "$GPGSV,4,4,15,194,34,164,32,195,59,058,34,196,63,108,31*7F",
            "$BDGSV,5,1,20,401,47,122,,402,48,235,31,403,64,188,32,404,32,109,32*68",
            "$BDGSV,5,2,20,405,24,254,,406,05,179,19,407,76,184,33,408,62,305,34*6F",
            "$BDGSV,5,3,20,409,02,192,,410,79,252,34,411,23,314,31,412,51,010,35*65",
            "$BDGSV,5,4,20,413,57,282,36,414,03,204,,416,06,173,14,421,63,138,35*6D",
            "$BDGSV,5,5,20,422,37,053,37,424,22,218,31,425,17,276,34,426,04,177,27*62",
    };

    /**
     * Builds hhmm plus ss.ss from the current time minus GpsPoint.timeOffset, e.g. 10:05:07.250
     * gives 100507.25, and feeds each sentence straight to onNmeaReceived, bypassing
     * dispatchNmea's simulation filter.
     */
    public final Runnable simulationTask = new Runnable() {

        final Calendar calendar = Calendar.getInstance();
        final DecimalFormat format = new DecimalFormat("00.00");

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime - GpsPoint.timeOffset);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int millisecond = calendar.get(Calendar.MILLISECOND);
            String time = String.format(Locale.getDefault(), "%02d%02d", hour, minute) +
                    format.format(second + millisecond * 1.0 / 1000);
            for (String item : simulatedSentences) {
                if (item.contains("NMEA_TIME")) {
                    String replaceNmea = item.replace("NMEA_TIME", time);
                    // The checksum is computed after the time is filled in.
                    replaceNmea += DoubleParser.checksum(replaceNmea);
                    onNmeaReceived(replaceNmea, currentTime);
                } else {
                    onNmeaReceived(item, currentTime);
                }
            }
        }
    };

    public long getUpdateInterval() {
        return updateIntervalMs.get();
    }

    public void setSimulationEnabled(boolean enabled) {
        simulationEnabled.set(enabled);
    }

    public boolean isSimulationEnabled() {
        return simulationEnabled.get();
    }

    /**
     * Cancels any earlier schedule first, so a restart does not leave it running, then schedules
     * simulationTask through DeviceManager with zero delay and the current interval.
     */
    public final void startSimulation() {
        stopSimulation();
        simulationFuture = DeviceManager.getInstance().scheduleTask(simulationTask,
                0L, getUpdateInterval(), TimeUnit.MILLISECONDS, true);
    }

    /**
     * cancel(true) may interrupt a running tick; clearing the field makes a second stop do
     * nothing.
     */
    public final void stopSimulation() {
        if (simulationFuture != null) {
            simulationFuture.cancel(true);
            simulationFuture = null;
        }
    }

    public final AtomicBoolean ggaReplayEnabled = new AtomicBoolean(false);
    public Future<?> ggaReplayFuture = null;
    /**
     * Latest real GGA captured by dispatchNmea in replay mode; it starts as a GGA with empty
     * position fields, so replay can emit sentences before any real fix.
     */
    public final AtomicReference<String> lastGga = new AtomicReference<>("$GNGGA,085042.20,,,,,0,00,99.99,,,,,,*71");
    /**
     * Re-emits the last captured GGA each tick with a fresh time and a tiny position jitter.
     * Fields live on the task and builder is reused between runs, so two runs of this task must
     * not overlap.
     */
    public final Runnable ggaReplayTask = new Runnable() {

        final Calendar calendar = Calendar.getInstance();
        final DecimalFormat format = new DecimalFormat("00.00");
        final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
        String gga = "";
        int hour;
        int minute;
        int second;
        int millisecond;
        String timeText;
        String latText = "";
        String lonText = "";
        String heightText = "";
        long updateInterval;
        long replayTime;
        double jitter;
        List<String> fields;
        StringBuilder builder = new StringBuilder();

        @Override
        public void run() {
            updateInterval = getUpdateInterval();
            gga = lastGga.get();
            fields = DoubleParser.splitFields(gga);
            // A sentence that splits into fewer than 15 fields produces no output for this tick.
            if (fields == null || fields.size() < 15) {
                return;
            }
            builder.append(fields.get(0));
            replayTime = System.currentTimeMillis();
            calendar.setTimeInMillis(replayTime - GpsPoint.timeOffset);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            // With a 200 ms interval, 10:05:07.345 gives 345 / 200 * 200 = 200 ms and the time
            // text 100507.20.
            millisecond = calendar.get(Calendar.MILLISECOND);
            // milliseconds are truncated to a multiple of the update interval
            timeText = String.format(Locale.getDefault(), "%02d%02d", hour, minute) +
                    format.format(second + millisecond / updateInterval * updateInterval * 1.0 / 1000);
            // jitter lies in [0, 1e-11); values above 5e-12 are negated and a quarter is added, so
            // latitude and longitude move by less than 2.5e-12.
            jitter = Math.random() * 0.00000000001;
            fields.set(1, timeText);
            // Empty fields, as in the initial lastGga, stay empty. Index 13, named height here, is
            // the differential-age position in a standard GGA sentence.
            latText = fields.get(2);
            lonText = fields.get(4);
            heightText = fields.get(13);
            if (!TextUtils.isEmpty(latText)) {
                fields.set(2, String.valueOf(DoubleParser.parseDouble(latText) +
                        (jitter > 0.000000000005 ? -1 * jitter : jitter) / 4));
            }
            if (!TextUtils.isEmpty(lonText)) {
                fields.set(4, String.valueOf(DoubleParser.parseDouble(lonText) +
                        (jitter > 0.000000000005 ? -1 * jitter : jitter) / 4));
            }
            if (!TextUtils.isEmpty(heightText)) {
                // Field 13 gets the truncated fraction of a second added and is printed with one
                // decimal, e.g. 1.0 with 200 ms becomes 1.2.
                fields.set(13, String.valueOf(oneDecimalFormat.format(DoubleParser.parseDouble(heightText) +
                        millisecond / updateInterval * updateInterval * 1.0 / 1000)));
            }
            for (int i = 1, len = fields.size(); i < len; i++) {
                builder.append(",").append(fields.get(i));
            }
            // A checksum over everything built so far is appended with CRLF, and the builder is
            // emptied after sending so the next tick starts fresh.
            builder.append(DoubleParser.checksum(builder.toString())).append("\r\n");
            onNmeaReceived(builder.toString(), replayTime);
            builder.delete(0, builder.length());
        }
    };

    public boolean isGgaReplayEnabled() {
        return ggaReplayEnabled.get();
    }

    public void setGgaReplayEnabled(boolean enabled) {
        ggaReplayEnabled.set(enabled);
    }

    /**
     * Restarts the schedule like startSimulation, so an interval change takes effect.
     */
    public final void startGgaReplay() {
        stopGgaReplay();
        ggaReplayFuture = DeviceManager.getInstance().scheduleTask(ggaReplayTask,
                0L, getUpdateInterval(), TimeUnit.MILLISECONDS, true);
    }

    public final void stopGgaReplay() {
        if (ggaReplayFuture != null) {
            ggaReplayFuture.cancel(true);
            ggaReplayFuture = null;
        }
    }

    /**
     * Turns a rate into an interval by integer division: 5 Hz gives 200 ms, zero or negative gives
     * 1000 ms, and above 1000 Hz the result 0 is reset to 1000 ms by startLocationUpdates. Does
     * nothing while locationManager is null.
     */
    public void setRateHz(long hz) {
        if (locationManager == null) {
            return;
        }
        long itv = 1000;
        if (hz > 0) {
            itv = 1000 / hz;
        }
        startLocationUpdates(itv);
    }

    /**
     * Non-positive values become 1000 ms; running simulation or replay schedules are restarted so
     * they use the new interval.
     */
    public void setUpdateInterval(long intervalMs) {
        if (intervalMs <= 0) {
            intervalMs = 1000;
        }
        updateIntervalMs.set(intervalMs);
        if (isSimulationEnabled()) {
            startSimulation();
        }
        if (isGgaReplayEnabled()) {
            startGgaReplay();
        }
    }

    /**
     * Does nothing while locationManager is null. In simulation or replay only the schedules
     * change; otherwise, with location permission, the interval is stored and GPS updates are
     * requested again. Without permission nothing changes, not even the stored interval.
     */
    public void startLocationUpdates(long intervalMs) {
        if (locationManager == null) {
            return;
        }
        if (intervalMs <= 0) {
            intervalMs = 1000;
        }
        if (isSimulationEnabled() || isGgaReplayEnabled()) {
            setUpdateInterval(intervalMs);
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setUpdateInterval(intervalMs);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, getUpdateInterval(), 0.0F, gpsLocationListener);
        }
    }
}
