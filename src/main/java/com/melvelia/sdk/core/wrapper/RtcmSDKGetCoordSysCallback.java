package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGetCoordSysCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKGetCoordSysCallback{
    final private Handler mHandler;
    final private IRtcmSDKGetCoordSysCallback mIRtcmSDKGetCoordSysCallback;

    public RtcmSDKGetCoordSysCallback(Handler handler, IRtcmSDKGetCoordSysCallback iRtcmSDKGetCoordSysCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetCoordSysCallback = iRtcmSDKGetCoordSysCallback;
    }
}
