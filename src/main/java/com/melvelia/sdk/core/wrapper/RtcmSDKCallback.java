package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKCallback{
    final private Handler mHandler;
    final private IRtcmSDKCallback mIRtcmSDKCallback;

    public RtcmSDKCallback(Handler handler, IRtcmSDKCallback iRtcmSDKCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKCallback = iRtcmSDKCallback;
    }
}
