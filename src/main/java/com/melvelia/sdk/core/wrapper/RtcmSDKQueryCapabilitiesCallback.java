/*
 * Hands a capabilities query result, a code and a CapabilitiesInfo, to an
 * IRtcmSDKQueryCapabilitiesCallback listener on the thread that owns the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKQueryCapabilitiesCallback;
import com.melvelia.sdk.model.CapabilitiesInfo;

public class RtcmSDKQueryCapabilitiesCallback{

    final private Handler mHandler;
    final private IRtcmSDKQueryCapabilitiesCallback mRtcmSDKQueryCapabilitiesCallback;

    public RtcmSDKQueryCapabilitiesCallback(Handler handler, IRtcmSDKQueryCapabilitiesCallback iRtcmSDKQueryCapabilitiesCallback) {
        this.mHandler = handler;
        this.mRtcmSDKQueryCapabilitiesCallback = iRtcmSDKQueryCapabilitiesCallback;
    }

    /**
     * Queues the listener call instead of making it here, so the caller never waits for the
     * listener, and the listener always runs on the Handler's looper thread.
     */
    public void onQueryCapabilities(final int code, final CapabilitiesInfo capabilitiesInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRtcmSDKQueryCapabilitiesCallback.onQueryCapabilities(code, capabilitiesInfo);
            }
        });
    }
}
