/*
 * Forwards a resolve-task subscription event, a code, a task id and a ResolveTaskSubInfo, to an
 * IRtcmSDKResolveTaskSubCallback listener on the Handler's thread.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKResolveTaskSubCallback;
import com.melvelia.sdk.model.ResolveTaskSubInfo;

public class RtcmSDKResolveTaskSubCallback{


    final private Handler mHandler;
    final private IRtcmSDKResolveTaskSubCallback mIRtcmSDKResolveTaskSubCallback;

    public RtcmSDKResolveTaskSubCallback(Handler handler, IRtcmSDKResolveTaskSubCallback iRtcmSDKResolveTaskSubCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKResolveTaskSubCallback = iRtcmSDKResolveTaskSubCallback;
    }

    /**
     * All three values are captured by the Runnable and passed on in the same order after the
     * Handler's looper runs it.
     */
    public void onResolveTaskSub(final int code, final String taskId, final ResolveTaskSubInfo taskInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKResolveTaskSubCallback.onResolveTaskSub(code, taskId, taskInfo);
            }
        });
    }
}
