/*
 * Polls DeviceManager on a background thread every five seconds and, while the receiver is online,
 * flattens its per-constellation satellite map into parallel arrays that it sends as a broadcast
 * Intent. onCreate sets bRun and starts the thread, and onDestroy clears bRun. The last fetched
 * map is kept in satelliteHashMap and returned unchanged through MyBinder, so bound clients see
 * the map the thread last read, or null before the first online round.
 */
package com.meldara.gnsstools.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;
import com.meldara.gnsstools.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FileLogger;

public class ServiceBroadcastSatellites extends Service {
    private App app = null;
    /**
     * Written on the main thread by onCreate and onDestroy and read by the polling thread, hence
     * volatile.
     */
    private volatile boolean bRun = false;
    /**
     * Outer key is the constellation and inner key an integer per satellite; it stays null until
     * the thread finishes its first round with the device online.
     */
    private Map<EnumSatelliteType, Map<Integer, Satellite>> satelliteHashMap = null;
    private MyBinder binder = new MyBinder();

    public ServiceBroadcastSatellites() {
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
        bRun = true;
        new Thread(new RunnableBroadcastSatellites()).start();
    }

    @Override
    public void onDestroy() {
        // The polling thread only checks this flag. Once it is false, the thread exits after its current sleep.
        bRun = false;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class MyBinder extends Binder {
        /**
         * Returns the field itself, so a caller keeps whatever map was current at call time while
         * the thread may later swap in a new one.
         */
        public Map<EnumSatelliteType, Map<Integer, Satellite>> getSatellites() {
            return satelliteHashMap;
        }
    }

    public class RunnableBroadcastSatellites implements Runnable {
        private RunnableBroadcastSatellites() {}

        @Override
        public void run() {
            // keep broadcasting even after an error in one round
            while (bRun) {
                try {
                    while (true) {
                        // Because the sleep comes first, the first broadcast comes no sooner than
                        // five seconds after onCreate.
                        Thread.sleep(5000);
                        if (!bRun)
                            return;

                        // While offline no broadcast is sent at all, and satelliteHashMap keeps
                        // its previous value.
                        if (!DeviceManager.getInstance().isDeviceOnline())
                            continue;

                        satelliteHashMap = DeviceManager.getInstance().getSatelliteMap();
                        if (null == satelliteHashMap) {
                            // A null map becomes an empty one, so the size check below and binder
                            // callers never see null from here on, and the broadcast carries
                            // zero-length arrays.
                            satelliteHashMap = new ConcurrentHashMap<EnumSatelliteType, Map<Integer, Satellite>>();
                        }
                        List<Satellite> usedSatellites = null;
                        if (satelliteHashMap.size() > 0) {
                            usedSatellites = new ArrayList<Satellite>();
                            Iterator<Map<Integer, Satellite>> iter = satelliteHashMap.values().iterator();
                            while (iter.hasNext()) {
                                Map<Integer, Satellite> entry = iter.next();
                                if (null != entry) {
                                    usedSatellites.addAll(entry.values());
                                }
                            }
                        }
                        // n is the total across all constellations; for example 8 GPS and 6
                        // GLONASS entries give 14, and an empty map gives 0.
                        int n = null == usedSatellites ? 0 : usedSatellites.size();
                        int[] prn = new int[n];
                        float[] elevation = new float[n];
                        float[] azimuth = new float[n];
                        float[] snr = new float[n];
                        float[] l2snr = new float[n];
                        int[] type = new int[n];
                        if (null != usedSatellites && usedSatellites.size() > 0) {
                            // Index i ties the six arrays together: entry i of each array
                            // describes the same satellite, in the map's iteration order.
                            int i = 0;
                            Iterator<Satellite> iter = usedSatellites.iterator();
                            while (iter.hasNext()) {
                                Satellite s = iter.next();
                                prn[i] = s.prn;
                                elevation[i] = s.elevation;
                                azimuth[i] = s.azimuth;
                                snr[i] = s.snr1;
                                l2snr[i] = s.snr2;
                                // Receivers get the enum's numeric code, not its name.
                                type[i] = s.satelliteType.getCode();
                                ++i;
                            }
                        }

                        Intent intent = new Intent();
                        // All six extras are always present with equal length, even when that
                        // length is zero, so receivers can index them in lockstep.
                        intent.setAction("com.meldara.gis.broadcast.gpssatellite");
                        Bundle bundle = new Bundle();
                        bundle.putIntArray("satellite_prns", prn);
                        bundle.putFloatArray("satellite_elevations", elevation);
                        bundle.putFloatArray("satellite_azimuths", azimuth);
                        bundle.putFloatArray("satellite_snrs", snr);
                        bundle.putFloatArray("satellite_l2snrs", l2snr);
                        bundle.putIntArray("satellite_types", type);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                    }
                } catch (InterruptedException e) {
                    // Either catch leaves the inner loop, and the outer loop resumes
                    // polling while bRun is true.
                    FileLogger.ignoreException(e);
                } catch (Exception e) {
                    // Other failures are logged with the stack trace, and no broadcast is sent for
                    // the round that threw.
                    Log.e("ServiceBroadcastSatellites", "satellite broadcast round failed", e);
                }
            }
        }
    }
}
