package com.qx.wz.sdk.rtcm;

/**
 * Stand-in for the QianXun SDK (not served): the signed-in account; the stand-in has none, so
 * its expiry time is 0.
 */
public class WzRtcmAccount {
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
