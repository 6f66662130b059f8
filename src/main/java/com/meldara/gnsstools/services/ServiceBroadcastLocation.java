/*
 * Each tick runs only while the device reports online. It copies the current position from
 * DeviceManager into a new BroadcastLocation and turns that object's fields into intent extras.
 * onCreate sets the run flag and starts the worker thread. onDestroy only clears the flag, and the
 * loop exits at its next check. Bound clients get the most recent BroadcastLocation through
 * MyBinder. Errors in a tick are logged and the loop goes on.
 */
package com.meldara.gnsstools.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;

import unnamed.FileLogger;

/**
 * A background thread broadcasts the device position once per INTERVAL. Only receivers holding
 * ACCESS_FINE_LOCATION get it.
 */
public class ServiceBroadcastLocation extends Service {

    public class RunnableBroadcastLocation implements Runnable {
        private RunnableBroadcastLocation() {}

        @Override
        public void run() {

            // The flag is read at the top of each pass and again after the sleep. A stop during
            // the sleep therefore ends the loop after that sleep, and onDestroy does not wait for
            // the thread.
            while (bRun) {
                try {
                    Thread.sleep(INTERVAL);
                    // When bRun is false, the loop ends without sending.
                    if (!bRun) {
                        continue;
                    }

                    // An offline tick builds and sends nothing, and the next pass sleeps the full
                    // interval again.
                    if (!DeviceManager.getInstance().isDeviceOnline()) {
                        continue;
                    }

                    // If the copy is null, the new BroadcastLocation keeps zero values and a null
                    // time.
                    GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();

                    // A fresh object each tick replaces the field handed out by MyBinder. A
                    // BroadcastLocation already returned to a client is not touched by later
                    // ticks.
                    location = new BroadcastLocation();

                    if (gpsPoint != null) {
                        // Latitude and longitude are converted from radians to degrees; for
                        // example, 0.5236 becomes about 30.0.
                        location.setLatitude(Math.toDegrees(gpsPoint.latitude));
                        location.setLongitude(Math.toDegrees(gpsPoint.longitude));
                        location.setAltitude((float)gpsPoint.height);
                        location.setPlaneN(gpsPoint.heading);
                        location.setPlaneE(gpsPoint.speed);
                        location.setPlaneH((float)gpsPoint.hdop);
                        location.setGpsTime(gpsPoint.time);
                        location.setAzimuth((float)gpsPoint.xStdDev);
                        location.setSpeed((float)gpsPoint.zStdDev);
                        location.setSatelliteNumber(gpsPoint.satelliteCount);
                        location.setHdop((float)gpsPoint.latStdDev);
                        location.setXrms((float)gpsPoint.baseLatitude);
                        location.setYrms((float)gpsPoint.baseLongitude);
                        location.setHrms((float)gpsPoint.baseHeight);
                        location.setSolveType(gpsPoint.quality);
                        location.setStationId(gpsPoint.remark);
                        location.setDiffAge(gpsPoint.pdop);
                    }

                    Intent intent = new Intent();
                    intent.setAction("com.meldara.gis.broadcast.gpspoint");
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", location.getLatitude());
                    bundle.putDouble("longitude", location.getLongitude());
                    bundle.putFloat("altitude", location.getAltitude());
                    bundle.putDouble("plane_n", location.getPlaneN());
                    bundle.putDouble("plane_e", location.getPlaneE());
                    bundle.putFloat("plane_h", location.getPlaneH());
                    // When the time is null, as it is when the position copy was null, formatting
                    // throws. The generic catch logs this and no broadcast goes out that tick.
                    bundle.putString("gps_time", location.getGpsTimeStr());
                    bundle.putFloat("azimuth", location.getAzimuth());
                    bundle.putFloat("speed", location.getSpeed());
                    bundle.putInt("satellite_number", location.getSatelliteNumber());
                    bundle.putFloat("hdop", location.getHdop());
                    bundle.putFloat("xrms", location.getXrms());
                    bundle.putFloat("yrms", location.getYrms());
                    bundle.putFloat("hrms", location.getHrms());
                    // xyrms is the root-sum-square of xrms and yrms, or -1 when either is zero or
                    // negative. For example, xrms 0.03 and yrms 0.04 give 0.05.
                    float xyrms = -1.0f;
                    if (location.getXrms() > 0 && location.getYrms() > 0) {
                        xyrms = (float)Math.sqrt(Math.pow(location.getXrms(), 2) + Math.pow(location.getYrms(), 2));
                    }
                    bundle.putFloat("xyrms", xyrms);
                    bundle.putInt("solve_type", location.getSolveType());
                    bundle.putString("station_id", location.getStationId());
                    bundle.putFloat("diff_age", location.getDiffAge());
                    intent.putExtras(bundle);
                    sendBroadcast(intent, Manifest.permission.ACCESS_FINE_LOCATION);
                } catch (InterruptedException ex) {
                    FileLogger.logError(ex);
                } catch (Exception e) {
                    FileLogger.logErrorWithMessage(e, "ServiceBroadcastLocation -> RunnableBroadcastLocation");
                }
            }
        }
    }

    public class MyBinder extends Binder {
        public BroadcastLocation getLocation() {
            return location;
        }
    }

    /**
     * The sleep in milliseconds before each tick. The real period is this sleep plus the time
     * spent building and sending.
     */
    private static final int INTERVAL = 1000;
    private App app = null;
    /**
     * Declared volatile so the worker thread sees the writes that onCreate and onDestroy make on
     * another thread.
     */
    private volatile boolean bRun = false;
    /**
     * Starts as an empty object, so the binder returns non-null before the first tick.
     */
    private BroadcastLocation location = new BroadcastLocation();
    private MyBinder binder = new MyBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = App.getInstance();

        bRun = true;

        Thread thread = new Thread(new RunnableBroadcastLocation());
        thread.start();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag does not interrupt the sleeping worker; the worker finishes its
        // current sleep and then leaves the loop.
        bRun = false;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
