package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKActivateCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKActivateCallback{
    final private Handler mHandler;
    final private IRtcmSDKActivateCallback mIRtcmSDKActivateCallback;

    public RtcmSDKActivateCallback(Handler handler, IRtcmSDKActivateCallback iRtcmSDKActivateCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKActivateCallback = iRtcmSDKActivateCallback;
    }
}
