/*
 * Reports the code from setting a Nosr coordinate epoch config to an
 * IRtcmSDKSetNosrCoordEpochConfigCallback listener, on the thread of the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKSetNosrCoordEpochConfigCallback;

public class RtcmSDKSetNosrEpochConfigCallback{

    final private Handler mHandler;
    final private IRtcmSDKSetNosrCoordEpochConfigCallback mIRtcmSDKSetNosrCoordEpochConfigCallback;

    public RtcmSDKSetNosrEpochConfigCallback(Handler handler, IRtcmSDKSetNosrCoordEpochConfigCallback iRtcmSDKSetNosrCoordEpochConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKSetNosrCoordEpochConfigCallback = iRtcmSDKSetNosrCoordEpochConfigCallback;
    }


    /**
     * Only the code is carried, and posting it makes the listener run on the Handler's looper
     * thread rather than on the caller's thread.
     */
    public void onSetNosrCoordConfig(final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKSetNosrCoordEpochConfigCallback.onSetNosrCoordConfig(code);
            }
        });
    }
}
