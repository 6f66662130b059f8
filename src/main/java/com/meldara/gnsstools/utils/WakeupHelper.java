/*
 * Holds one shared set of Android power and Wi-Fi locks so callers can keep the CPU running, wake
 * the screen or keep Wi-Fi active without creating their own. init must run first: it fetches the
 * system managers, and until then every get*Lock returns null and the lock methods do nothing.
 * Each lock is created lazily by its getter and cached in a field, so the do*, keep* and wakeup*
 * methods all act on the same instances. The wakeup* methods act only while PowerManager reports
 * the device is not interactive, and they acquire with a timeout so the locks end on their own.
 */
package com.meldara.gnsstools.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class WakeupHelper {

    private static final String TAG = "WakeupHelper";
    private static final String TAG_OF_CPU_LOCK = "CpuLock:";
    private static final String TAG_OF_WAKE_LOCK = "WakeLock:";
    private static final String TAG_OF_WIFI_LOCK = "WifiLock:";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile WakeupHelper singleton;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private KeyguardManager.KeyguardLock keyguardLock;
    private PowerManager.WakeLock cpuLock;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    private WifiManager wifiManager;

    /**
     * The unsynchronized first check avoids taking the class lock on every call; the second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static WakeupHelper getInstance() {
        if (singleton == null) {
            synchronized (WakeupHelper.class) {
                if (singleton == null) {
                    singleton = new WakeupHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Acquires the partial CPU lock with no timeout, so it stays held until keepCpuOn(false)
     * releases it; the isHeld check keeps repeated calls from adding holds.
     */
    public void doWakeupCpu() {
        if (cpuLock == null) {
            cpuLock = getCpuLock();
        }
        if (cpuLock != null && !cpuLock.isHeld()) {
            cpuLock.acquire();
        }
    }

    public void doWakeupScreen(long timeout) {
        if (wakeLock == null) {
            wakeLock = getCpuLock();
        }
        // Exceptions from acquire are printed and swallowed, so a failed wake never reaches the
        // caller.
        try {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire(timeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doWakeupWifi() {
        if (wifiLock == null) {
            wifiLock = getWifiLock();
        }
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public PowerManager.WakeLock getCpuLock() {
        // Returns null while init has not run, because powerManager is still null; every caller
        // checks for that.
        if (cpuLock == null && powerManager != null) {
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen and keyboard may turn off.
            cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_OF_CPU_LOCK);
        }
        return cpuLock;
    }

    public PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null && powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen bright, ACQUIRE_CAUSES_WAKEUP turns the screen on at
            // acquire, and ON_AFTER_RELEASE lets it stay on briefly after release.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                    TAG_OF_WAKE_LOCK);
        }
        return wakeLock;
    }

    public WifiManager.WifiLock getWifiLock() {
        if (wifiLock == null && wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG_OF_WIFI_LOCK);
        }
        return wifiLock;
    }

    public void init(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Taken from the application context so the long-lived singleton holds no reference to an
        // activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Creates all three locks up front; a getter leaves its field null when its manager is
        // null.
        wakeLock = getWakeLock();
        cpuLock = getCpuLock();
        wifiLock = getWifiLock();
    }

    public boolean isScreenOn() {
        return powerManager == null ? false : isScreenOn(powerManager);
    }

    public void keepCpuOn(boolean keepOn) {
        if (cpuLock == null) {
            cpuLock = getCpuLock();
        }
        if (cpuLock == null)
            return;
        if (keepOn) {
            // Releasing before acquiring keeps repeated keepCpuOn(true) calls from stacking holds,
            // so one keepCpuOn(false) ends it.
            if (cpuLock.isHeld()) {
                cpuLock.release();
            }
            if (!cpuLock.isHeld()) {
                cpuLock.acquire();
            }
        } else {
            if (cpuLock.isHeld()) {
                cpuLock.release();
            }
        }
    }

    public void keepScreenOn(boolean keepOn) {
        if (wakeLock == null) {
            wakeLock = getWakeLock();
        }
        if (wakeLock == null)
            return;
        if (keepOn) {
            // Same release-then-acquire pattern as keepCpuOn, applied to the full wake lock with
            // no timeout.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    public void keepWifiOn(boolean keepOn) {
        if (wifiLock == null) {
            wifiLock = getWifiLock();
        }
        if (wifiLock == null)
            return;
        if (keepOn) {
            // Same release-then-acquire pattern, applied to the Wi-Fi lock.
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        } else {
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
    }

    public void releaseWifiLock(){
        if(wifiLock!=null){
            wifiLock.release();
            // Dropping the reference makes the next getWifiLock create a fresh lock.
            wifiLock=null;
        }
    }
    @Deprecated
    public void unlockScreen(Context context, String tag) {
        if (keyguardManager == null) return;
        // The keyguard lock is created once with the first tag passed; tags given on later calls
        // are not used.
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock(tag);
        }
        keyguardLock.reenableKeyguard();
        keyguardLock.disableKeyguard();
    }

    public void wakeupCpu(long timeout) {
        if (powerManager == null) return;

        // With the screen already on, no lock is taken.
        if (!isScreenOn(powerManager)) {
            doWakeupCpu(timeout);
        }
    }

    public void wakeupScreen(long timeout) {
        if (powerManager == null) return;
        if (!isScreenOn(powerManager)) {
            // Both locks get the same timeout in milliseconds; a lock that is already held keeps
            // its earlier state.
            doWakeupScreen(timeout);
            doWakeupCpu(timeout);
        }
    }

    public void wakeupScreenAndUnlock() {
        // 60_000 ms gives a one-minute timeout.
        wakeupScreenAndUnlock(60_000);
    }

    public void wakeupScreenAndUnlock(long timeout) {
        wakeupScreen(timeout);
    }

    public static boolean isScreenOn(PowerManager powerManager) {
        // isInteractive is how "screen on" is judged here.
        return powerManager == null ? false : powerManager.isInteractive();
    }

    /**
     * Timed variant of doWakeupCpu: if the lock is already held it is left alone, so the new
     * timeout is not applied.
     */
    public void doWakeupCpu(long timeout) {
        if (cpuLock == null) {
            cpuLock = getCpuLock();
        }
        if (cpuLock != null && !cpuLock.isHeld()) {
            cpuLock.acquire(timeout);
        }
    }
}
