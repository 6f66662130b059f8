package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGetOnlineCapInfoCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKGetOnlineCapInfoCallback{
    final private Handler mHandler;
    final private IRtcmSDKGetOnlineCapInfoCallback mIRtcmSDKGetOnlineCapInfoCallback;

    public RtcmSDKGetOnlineCapInfoCallback(Handler handler, IRtcmSDKGetOnlineCapInfoCallback iRtcmSDKGetOnlineCapInfoCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetOnlineCapInfoCallback = iRtcmSDKGetOnlineCapInfoCallback;
    }
}
