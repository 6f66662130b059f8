/*
 * Forwards device-state reports to an IRtcmSDKDevStateCallback listener and keeps a Handler and a
 * named RtcmLock alongside it.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.DeviceStateInfo;
import com.melvelia.sdk.core.IRtcmSDKDevStateCallback;
import com.melvelia.sdk.core.RtcmLock;

public class RtcmSDKDevStateCallback{

    private RtcmLock devStateLock = new RtcmLock("devStateLock");
    final private Handler mHandler;
    final private IRtcmSDKDevStateCallback mIRtcmSDKDevStateCallback;

    public RtcmSDKDevStateCallback(Handler handler, IRtcmSDKDevStateCallback iRtcmSDKDevStateCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKDevStateCallback = iRtcmSDKDevStateCallback;
    }

    /**
     * Calls the listener directly, so it runs on whatever thread invoked onDevState, and any
     * exception the listener throws reaches that caller.
     */
    public void onDevState(final DeviceStateInfo deviceStateInfo) {
        mIRtcmSDKDevStateCallback.onDevState(deviceStateInfo);
    }
}
