package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKSetCoordCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKSetCoordCallback{
    final private Handler mHandler;
    final private IRtcmSDKSetCoordCallback mIRtcmSDKSetCoordCallback;

    public RtcmSDKSetCoordCallback(Handler handler, IRtcmSDKSetCoordCallback iRtcmSDKSetCoordCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKSetCoordCallback = iRtcmSDKSetCoordCallback;
    }
}
