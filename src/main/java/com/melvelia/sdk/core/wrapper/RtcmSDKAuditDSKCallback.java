package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKAuditDSKCallback;

/**
 * Hands the native side's answer to the listener on the handler's thread.
 */
public class RtcmSDKAuditDSKCallback{
    final private Handler mHandler;
    final private IRtcmSDKAuditDSKCallback mIRtcmSDKAuditDSKCallback;

    public RtcmSDKAuditDSKCallback(Handler handler, IRtcmSDKAuditDSKCallback iRtcmSDKAuditDSKCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKAuditDSKCallback = iRtcmSDKAuditDSKCallback;
    }
}
