package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKApplyAECallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKApplyAECallback{
    final private Handler mHandler;
    final private IRtcmSDKApplyAECallback mIRtcmSDKApplyAECallback;

    public RtcmSDKApplyAECallback(Handler handler, IRtcmSDKApplyAECallback iRtcmSDKApplyAECallback) {
        this.mHandler = handler;
        this.mIRtcmSDKApplyAECallback = iRtcmSDKApplyAECallback;
    }
}
