package com.qx.wz.sdk.rtcm;

import android.content.Context;

import com.qx.wz.exception.WzException;

/**
 * Stand-in for the QianXun SDK (not served): hands out the stand-in manager.
 */
public class WzRtcmFactory {
    public static WzRtcmManager getWzRtcmManager(Context context, String appKey, String appSecret,
                                                 String deviceId, String deviceType, Object options) throws WzException {
        if (context == null) {
            throw new WzException("context is null");
        }
        return new WzRtcmManager();
    }
}
