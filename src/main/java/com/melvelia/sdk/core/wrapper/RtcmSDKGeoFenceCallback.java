/*
 * Hands a geofence result code and GeoFenceInfo to an IRtcmSDKGeoFenceCallback listener on the
 * thread of the given Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGeoFenceCallback;
import com.melvelia.sdk.model.GeoFenceInfo;

public class RtcmSDKGeoFenceCallback{
    final private Handler mHandler;
    final private IRtcmSDKGeoFenceCallback mIRtcmSDKGeoFenceCallback;

    public RtcmSDKGeoFenceCallback(Handler handler, IRtcmSDKGeoFenceCallback iRtcmSDKGeoFenceCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGeoFenceCallback = iRtcmSDKGeoFenceCallback;
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them, and the listener sees
     * them only after the Handler's looper reaches the queued message.
     */
    public void onGeoFence(final int code, final GeoFenceInfo geoFenceInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKGeoFenceCallback.onGeoFence(code, geoFenceInfo);
            }
        });
    }
}
