/*
 * Forwards a status code and a list of ExecStrategy to an IRtcmSDKQueryExecStrategyCallback
 * listener, with the call carried over to the Handler's thread.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKQueryExecStrategyCallback;
import com.melvelia.sdk.model.ExecStrategy;

import java.util.List;

public class RtcmSDKQueryExecStrategyCallback{

    final private Handler mHandler;
    final private IRtcmSDKQueryExecStrategyCallback mRtcmSDKQueryExecStrategyCallback;

    public RtcmSDKQueryExecStrategyCallback(Handler handler, IRtcmSDKQueryExecStrategyCallback iRtcmSDKQueryExecStrategyCallback) {
        this.mHandler = handler;
        this.mRtcmSDKQueryExecStrategyCallback = iRtcmSDKQueryExecStrategyCallback;
    }

    /**
     * Only the list reference is captured, so the listener sees the list's contents as they stand
     * when the Runnable runs, not as they stood at this call.
     */
    public void onQueryExecStrategy(final int statusCode, final List<ExecStrategy> execStrategies) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRtcmSDKQueryExecStrategyCallback.onQueryExecStrategy(statusCode, execStrategies);
            }
        });
    }
}
