package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKQueryResPackCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKQueryResPackCallback{
    final private Handler mHandler;
    final private IRtcmSDKQueryResPackCallback mIRtcmSDKQueryResPackCallback;

    public RtcmSDKQueryResPackCallback(Handler handler, IRtcmSDKQueryResPackCallback iRtcmSDKQueryResPackCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKQueryResPackCallback = iRtcmSDKQueryResPackCallback;
    }
}
