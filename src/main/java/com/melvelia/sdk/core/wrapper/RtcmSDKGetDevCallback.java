/*
 * Forwards device info to an IRtcmSDKGetDevCallback listener and keeps a Handler and a named
 * RtcmLock beside it.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.DeviceInfo;
import com.melvelia.sdk.core.IRtcmSDKGetDevCallback;
import com.melvelia.sdk.core.RtcmLock;

public class RtcmSDKGetDevCallback{

    private RtcmLock devLock = new RtcmLock("devLock");
    final private Handler mHandler;
    final private IRtcmSDKGetDevCallback mIRtcmSDKGetDevCallback;

    public RtcmSDKGetDevCallback(Handler handler, IRtcmSDKGetDevCallback iRtcmSDKGetDevCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetDevCallback = iRtcmSDKGetDevCallback;
    }

    /**
     * The listener runs synchronously on the caller's thread rather than through the Handler, so
     * onGetDev returns only after the listener finishes.
     */
    public void onGetDev(final DeviceInfo deviceInfo) {
            mIRtcmSDKGetDevCallback.onGetDev(deviceInfo);
    }
}
