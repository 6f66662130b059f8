/*
 * Reports the code from setting an Nssr coordinate epoch config to an
 * IRtcmSDKSetNssrCoordEpochConfigCallback listener, on the thread of the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKSetNssrCoordEpochConfigCallback;

public class RtcmSDKSetNssrEpochConfigCallback{

    final private Handler mHandler;
    final private IRtcmSDKSetNssrCoordEpochConfigCallback mIRtcmSDKSetNssrCoordEpochConfigCallback;

    public RtcmSDKSetNssrEpochConfigCallback(Handler handler, IRtcmSDKSetNssrCoordEpochConfigCallback iRtcmSDKSetNssrCoordEpochConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKSetNssrCoordEpochConfigCallback = iRtcmSDKSetNssrCoordEpochConfigCallback;
    }

    /**
     * The code is captured by the queued Runnable, so this returns at once and the listener runs
     * later on the Handler's looper thread.
     */
    public void onSetNssrCoordConfig(final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKSetNssrCoordEpochConfigCallback.onSetNssrCoordConfig(code);
            }
        });
    }
}
