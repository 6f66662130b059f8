package com.cmcc.sy.hap.nav;

import com.cmcc.sy.hap.sdk.ICallback;
import com.cmcc.sy.hap.sdk.ServerPortEnum;
import com.cmcc.sy.hap.sdk.SourceNodeEnum;

/**
 * Stand-in for the China Mobile HAP SDK (not served). The positioning service and its sign-in
 * are not rebuilt: a started SDK never signs in, so its status stays STATUS_SIGN_IN_REFUSED
 * (never 2000, "started") and no RTCM data comes.
 */
public class OooO0O0 {
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_SIGN_IN_REFUSED = 1001;

    private static volatile int status = STATUS_STOPPED;
    private static volatile ICallback callback;

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static synchronized void startSdk(ICallback cb) {
        callback = cb;
        status = STATUS_SIGN_IN_REFUSED;
    }

    public static synchronized void stopSdk() {
        callback = null;
        status = STATUS_STOPPED;
    }

    public static int getRtcmStatus() {
        return status;
    }

    /**
     * No account is signed in, so there is no expiry date.
     */
    public static String getExpireDate() {
        return "";
    }

    /**
     * Dropped: there is no signed-in session to send it on.
     */
    public static void sendGGA(String gga) {
    }

    public static void setDeviceID(String deviceId) {
    }

    public static void setEtprUserInfo(String account, String password, String deviceId) {
    }

    public static void setServerPort(ServerPortEnum port) {
    }

    public static void setSourceNode(SourceNodeEnum node) {
    }

    public static void setMountPoint(String mountPoint) {
    }
}
