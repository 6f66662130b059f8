/*
 * Relays the outcome of an Nssr coordinate epoch config request to an
 * IRtcmSDKGetNssrCoordEpochConfigCallback listener; the code and NssrCoordEpochInfo are passed
 * through unchanged on the Handler's thread.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGetNssrCoordEpochConfigCallback;
import com.melvelia.sdk.model.NssrCoordEpochInfo;

public class RtcmSDKGetNssrEpochConfigCallback{

    final private Handler mHandler;
    final private IRtcmSDKGetNssrCoordEpochConfigCallback mIRtcmSDKGetNssrCoordEpochConfigCallback;

    public RtcmSDKGetNssrEpochConfigCallback(Handler handler, IRtcmSDKGetNssrCoordEpochConfigCallback iRtcmSDKGetNssrCoordEpochConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetNssrCoordEpochConfigCallback = iRtcmSDKGetNssrCoordEpochConfigCallback;
    }

    /**
     * The method returns once the Runnable is queued, and the listener then runs on the Handler's
     * looper thread after the messages posted ahead of it.
     */
    public void onGetNssrCoordConfig(final int code, final NssrCoordEpochInfo nssrCoordEpochInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKGetNssrCoordEpochConfigCallback.onGetNssrCoordConfig(code, nssrCoordEpochInfo);
            }
        });
    }
}
