/*
 * Relays the outcome of a Nosr coordinate epoch config request to an
 * IRtcmSDKGetNosrCoordEpochConfigCallback listener; the code and NosrCoordEpochInfo are passed
 * through unchanged on the Handler's thread.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGetNosrCoordEpochConfigCallback;
import com.melvelia.sdk.model.NosrCoordEpochInfo;

public class RtcmSDKGetNosrEpochConfigCallback{

    final private Handler mHandler;
    final private IRtcmSDKGetNosrCoordEpochConfigCallback mIRtcmSDKGetNosrCoordEpochConfigCallback;

    public RtcmSDKGetNosrEpochConfigCallback(Handler handler, IRtcmSDKGetNosrCoordEpochConfigCallback iRtcmSDKGetNosrCoordEpochConfigCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetNosrCoordEpochConfigCallback = iRtcmSDKGetNosrCoordEpochConfigCallback;
    }

    /**
     * The method returns as soon as the Runnable is queued, and the listener call runs later on
     * the Handler's looper thread, in the order that posts reach that Handler.
     */
    public void onGetNosrCoordConfig(final int code, final NosrCoordEpochInfo nosrCoordEpochInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKGetNosrCoordEpochConfigCallback.onGetNosrCoordConfig(code, nosrCoordEpochInfo);
            }
        });
    }
}
