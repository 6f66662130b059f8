/*
 * Delivers the status code of a DSK resume request to an IRtcmSDKResumeDSKCallback listener,
 * moving the call onto the Handler's thread.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKResumeDSKCallback;

public class RtcmSDKResumeDSKCallback {

    final private Handler mHandler;
    final private IRtcmSDKResumeDSKCallback mRtcmSDKResumeDSKCallback;

    public RtcmSDKResumeDSKCallback(Handler handler, IRtcmSDKResumeDSKCallback rtcmSDKResumeDSKCallback) {
        this.mHandler = handler;
        this.mRtcmSDKResumeDSKCallback = rtcmSDKResumeDSKCallback;
    }

    /**
     * Returns once the Runnable is queued, and the listener gets the status code later on the
     * Handler's looper thread.
     */
    public void onResumeDSK(final int statusCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRtcmSDKResumeDSKCallback.onResumeDSK(statusCode);
            }
        });
    }
}
