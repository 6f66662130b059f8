/*
 * Delivers a status code and a QueryDemoInfo to an IRtcmSDKQueryDemoCallback listener by posting
 * the call through the given Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKQueryDemoCallback;
import com.melvelia.sdk.core.QueryDemoInfo;

public class RtcmSDKQueryDemoCallback{

    final private Handler mHandler;
    final private IRtcmSDKQueryDemoCallback mIRtcmSDKQueryDemoCallback;

    public RtcmSDKQueryDemoCallback(Handler handler, IRtcmSDKQueryDemoCallback iRtcmSDKQueryDemoCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKQueryDemoCallback = iRtcmSDKQueryDemoCallback;
    }

    /**
     * The arguments are captured by the Runnable and forwarded unchanged once the Handler's looper
     * processes the message, not during this call.
     */
    public void onQueryDemo(final int statusCode, final QueryDemoInfo demoInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKQueryDemoCallback.onQueryDemo(statusCode, demoInfo);

            }
        });
    }
}
