package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKEncConfigCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKEncConfigCallback{
    final private Handler mHandler;
    final private IRtcmSDKEncConfigCallback mIRtcmSDKEncConfigCallback;

    public RtcmSDKEncConfigCallback(Handler handler, IRtcmSDKEncConfigCallback iRtcmSDKEncConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKEncConfigCallback = iRtcmSDKEncConfigCallback;
    }
}
