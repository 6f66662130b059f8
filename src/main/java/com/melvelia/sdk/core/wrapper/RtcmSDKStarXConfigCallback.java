package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKStarXConfigCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKStarXConfigCallback{
    final private Handler mHandler;
    final private IRtcmSDKStarXConfigCallback mIRtcmSDKStarXConfigCallback;

    public RtcmSDKStarXConfigCallback(Handler handler, IRtcmSDKStarXConfigCallback iRtcmSDKStarXConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKStarXConfigCallback = iRtcmSDKStarXConfigCallback;
    }
}
