/*
 * Reads phone identifiers from the Wi-Fi and telephony services and from Build. Each getter
 * catches its own exceptions and returns a plain string rather than null.
 */
package com.meldara.register.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone identifiers that a licence is bound to. Each returns "" when the phone will not tell.
 */
public class DeviceUtil {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing service or connection info falls through to null, which becomes "".
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            // Any exception, such as a missing permission, also yields "".
            return "";
        }
    }

    /**
     * Every slot's IMEI, joined by ';'.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        StringBuilder imeis = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager stops the loop at once. Otherwise slots 0 up to getPhoneCount() - 1
            // are read.
            for (int slot = 0; tm != null && slot < tm.getPhoneCount(); slot++) {
                String imei = tm.getImei(slot);
                if (imei != null) {
                    // The separator goes only between entries, so slots with values a, null and b
                    // give "a;b".
                    if (imeis.length() > 0) imeis.append(';');
                    imeis.append(imei);
                }
            }
        } catch (Exception ignored) {
        }
        // On an exception, the IMEIs gathered before it are still returned.
        return imeis.toString();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMeid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String meid = tm == null ? null : tm.getMeid();
            return meid == null ? "" : meid;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMobileSerial() {
        try {
            // If getSerial throws an Exception, the legacy Build.SERIAL field is used instead, or
            // "" when it is null.
            return Build.getSerial();
        } catch (Exception e) {
            return Build.SERIAL == null ? "" : Build.SERIAL;
        }
    }
}
