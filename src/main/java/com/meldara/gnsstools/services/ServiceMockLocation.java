/*
 * Feeds fixes from an external receiver into Android's test location providers once per INTERVAL.
 * startMockTask schedules a RunnableMockLocation through DeviceManager and keeps its Future;
 * stopMockTask clears bRun and cancels that Future, and clients drive both through MyBinder. Each
 * run checks bRun, device readiness, fix state and provider registration in that order, and
 * returns early when a check fails. A run that passes every check converts the GpsPoint into a
 * GpsLocation held for binder clients, then pushes a Location with a shared extras Bundle to every
 * provider App reports.
 */
package com.meldara.gnsstools.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.constants.LocationMockConstants;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FileLogger;

public class ServiceMockLocation extends Service {
    private static final int INTERVAL = 1000;

    /**
     * Case-insensitive match against the provider names listed for the running SDK level, either S
     * and later or below S; a null provider matches nothing because equalsIgnoreCase returns false
     * for null.
     */
    public static boolean isConflictWithSystemProvider(String provider) {
        String[] defaultLocationProviders = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? LocationMockConstants.DEFAULT_SYSTEM_PROVIDER_S : LocationMockConstants.DEFAULT_SYSTEM_PROVIDER_BELOW_S;
        for (String defaultLocationProvider : defaultLocationProviders) {
            if (defaultLocationProvider.equalsIgnoreCase(provider)) {
                return true;
            }
        }
        return false;
    }

    private App app = null;
    private final AtomicBoolean bRun = new AtomicBoolean(false);
    private Future<?> mockTask = null;

    private GpsLocation location = new GpsLocation();
    private MyBinder binder = new MyBinder();

    /**
     * Local zone offset plus daylight-saving offset in milliseconds, fixed at onCreate and added
     * to every point time.
     */
    private long timezoneOffset = 0;

    private boolean isDeviceReady() {
        // A connected device of type SYSTEM does not count as ready.
        return DeviceManager.getInstance().isDeviceOnline() &&
                DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM;
    }

    private void startMockTask(){
        // Stopping first cancels any earlier task, so repeated startMock calls leave only the
        // newest task scheduled.
        stopMockTask();
        bRun.set(true);
        mockTask = DeviceManager.getInstance().scheduleTask(new RunnableMockLocation(),0, INTERVAL, TimeUnit.MILLISECONDS, true);
    }

    private void stopMockTask(){
        bRun.set(false);
        if(null!=mockTask){
            // cancel(true) also interrupts a run in progress, but a run already past its bRun
            // check is not otherwise stopped.
            mockTask.cancel(true);
            mockTask = null;
        }
    }

    public ServiceMockLocation() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = App.getInstance();

        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        // For example UTC+8 with no daylight saving gives 28,800,000 + 0 = 28,800,000 ms.
        timezoneOffset = (long) offset + dstOffset;

        // The task starts on its own only here; if the device is offline at creation, a client
        // must call startMock later.
        if (isDeviceReady() && !binder.isRunning()) {
            startMockTask();

        }
    }

    @Override
    public void onDestroy() {
        stopMockTask();

        app.resetLocationManager();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class MyBinder extends Binder {
        public boolean isRunning() {
            return bRun.get();
        }

        public void startMock() {
            startMockTask();
        }

        public void stopMock() {
            stopMockTask();
        }

        public GpsLocation getLocation() {
            return location;
        }
    }

    public class RunnableMockLocation implements Runnable {
        private final static int DEFAULT_LOG_COUNT = 10;
        private final AtomicInteger stoppedCount = new AtomicInteger(0);
        private final AtomicInteger notConnectedCount = new AtomicInteger(0);
        private final AtomicInteger notLocatedCount = new AtomicInteger(0);

        /**
         * Reused for every run and cleared at the start of each round that gets past all checks,
         * so no key from an earlier round survives.
         */
        private final Bundle extras = new Bundle();

        private RunnableMockLocation() {}

        @Override
        public void run() {
            if (!ServiceMockLocation.this.bRun.get()) {
                // Each counter logs on its tenth hit and then resets to 0; counters are not
                // cleared when a different skip reason occurs or when a round succeeds.
                if (stoppedCount.incrementAndGet() % DEFAULT_LOG_COUNT == 0) {
                    FileLogger.debug("ServiceMockLocation -> already stopped.");
                    stoppedCount.set(0);
                }
                return;
            }

            try {
                if (!isDeviceReady()){
                    app.resetLocationManager();
                    if (notConnectedCount.incrementAndGet() % DEFAULT_LOG_COUNT == 0) {
                        FileLogger.debug("ServiceMockLocation -> device not connected.");
                        notConnectedCount.set(0);
                    }
                    return;
                }

                GpsPoint point = DeviceManager.getInstance().getPositionCopy();
                // When isCloseMockWhenUnposition is off, a null point still ends the round below,
                // because its quality stays -1.
                if (app.isCloseMockWhenUnposition() && (point == null || !point.hasFix())) {
                    app.resetLocationManager();
                    if (notLocatedCount.incrementAndGet() % DEFAULT_LOG_COUNT == 0) {
                        FileLogger.debug("ServiceMockLocation -> device not located.");
                        notLocatedCount.set(0);
                    }
                    return;
                }

                // Ends the round after calling getUseMockPosition; the push waits for a later run
                // in which hasAddTestProvider is true.
                if (!app.hasAddTestProvider()) {
                    // re-add test providers
                    app.getUseMockPosition();
                    return;
                }

                int quality = -1;
                if (null != point) {
                    // Only codes 1, 2, 4, 5 and 9 pass through; 0, 6 and any other value keep -1
                    // and skip the round.
                    switch (point.quality) {
                        case 0:
                            break;
                        case 1:
                            quality = 1;
                            break;
                        case 2:
                            quality = 2;
                            break;
                        case 4:
                            quality = 4;
                            break;
                        case 5:
                            quality = 5;
                            break;
                        case 6:
                            break;
                        case 9:
                            quality = 9;
                            break;
                    }
                }

                if (quality < 0) {
                    return;
                }

                extras.clear();
                // A fresh object each round, so a GpsLocation already handed out by getLocation is
                // not modified by later rounds.
                location = new GpsLocation();
                location.setB(Math.toDegrees(point.latitude));
                location.setL(Math.toDegrees(point.longitude));
                location.setH(point.height);
                location.setBearing((float) point.xStdDev);
                // Horizontal accuracy is the root of the sum of the squares of the two fields; for
                // example 3 and 4 give 5.
                location.setAccuracy((float) Math.sqrt(point.baseLatitude * point.baseLatitude + point.baseLongitude * point.baseLongitude));
                location.setVerticalAccuracy((float) point.baseHeight);
                // Point time plus timezoneOffset; with the UTC+8 offset above, 00:00 in the point
                // becomes 08:00.
                location.setTime(new Date(point.time.getTime() + timezoneOffset));
                location.setSpeed((float) point.zStdDev);

                extras.putInt("quality", quality);
                extras.putInt("diffStatus", quality);
                extras.putDouble("hdop", point.latStdDev);
                extras.putDouble("pdop", point.lonStdDev);
                extras.putDouble("vdop", point.heightStdDev);
                extras.putFloat("age", point.pdop);
                extras.putString("stationId", point.remark);
                extras.putInt("satellites", point.satelliteCount);

                if (app.isUseMockGps()) {
                    for (String provider : app.getMockProviders()) {
                        Location locationNew = new Location(provider);
                        locationNew.setLatitude(location.getB());
                        locationNew.setLongitude(location.getL());
                        locationNew.setAltitude(location.getH());
                        locationNew.setBearing(location.getBearing());
                        locationNew.setSpeed(location.getSpeed());
                        locationNew.setAccuracy(location.getAccuracy());
                        locationNew.setTime(location.getTime().getTime());
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            locationNew.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                        }
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            locationNew.setVerticalAccuracyMeters(location.getVerticalAccuracy());
                        }
                        locationNew.setExtras(extras);

                        // Every provider in getMockProviders receives its own Location object,
                        // each built with the same extras.
                        app.getLocationManager().setTestProviderLocation(provider, locationNew);
                    }
                } else {
                    // With mock GPS turned off in App, each run resets the location manager
                    // instead of pushing a location.
                    app.resetLocationManager();
                }
            } catch (Exception e) {
                // Any exception resets the location manager, and the next scheduled run starts
                // over from the bRun check.
                app.resetLocationManager();
                FileLogger.logErrorWithMessage(e, "ServiceMockLocation -> RunnableMockLocation");
            }
        }
    }
}
