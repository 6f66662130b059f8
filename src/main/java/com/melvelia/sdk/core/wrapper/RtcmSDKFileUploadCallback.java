package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKFileUploadCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKFileUploadCallback{
    final private Handler mHandler;
    final private IRtcmSDKFileUploadCallback mIRtcmSDKFileUploadCallback;

    public RtcmSDKFileUploadCallback(Handler handler, IRtcmSDKFileUploadCallback iRtcmSDKFileUploadCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKFileUploadCallback = iRtcmSDKFileUploadCallback;
    }
}
