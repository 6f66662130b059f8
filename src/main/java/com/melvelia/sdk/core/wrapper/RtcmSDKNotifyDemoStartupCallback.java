/*
 * Passes a status code and a NotifyDemoStartupResult to an IRtcmSDKNotifyDemoStartupCallback
 * listener, switching to the thread of the Handler given at construction.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKNotifyDemoStartupCallback;
import com.melvelia.sdk.core.NotifyDemoStartupResult;

public class RtcmSDKNotifyDemoStartupCallback{

    final private Handler mHandler;
    final private IRtcmSDKNotifyDemoStartupCallback mIRtcmSDKNotifyDemoStartupCallback;

    public RtcmSDKNotifyDemoStartupCallback(Handler handler, IRtcmSDKNotifyDemoStartupCallback iRtcmSDKNotifyDemoStartupCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKNotifyDemoStartupCallback = iRtcmSDKNotifyDemoStartupCallback;
    }

    /**
     * Both arguments are final so the anonymous Runnable can capture them, and the listener
     * receives the same references once the message is dequeued.
     */
    public void onNotifyDemoStartup(final int statusCode, final NotifyDemoStartupResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKNotifyDemoStartupCallback.onNotifyDemoStartup(statusCode, result);
            }
        });
    }
}
