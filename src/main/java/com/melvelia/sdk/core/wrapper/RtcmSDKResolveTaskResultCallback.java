/*
 * Passes a resolve-task result, a code and a ResolveTaskResultInfo, to an
 * IRtcmSDKResolveTaskResultCallback listener on the thread of the Handler held here.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKResolveTaskResultCallback;
import com.melvelia.sdk.model.ResolveTaskResultInfo;

public class RtcmSDKResolveTaskResultCallback{

    final private Handler mHandler;
    final private IRtcmSDKResolveTaskResultCallback mIRtcmSDKResolveTaskResultCallback;

    public RtcmSDKResolveTaskResultCallback(Handler handler, IRtcmSDKResolveTaskResultCallback iRtcmSDKResolveTaskResultCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKResolveTaskResultCallback = iRtcmSDKResolveTaskResultCallback;
    }

    /**
     * Posting means this returns immediately, and the listener runs later on the Handler's looper
     * thread with the same code and result object.
     */
    public void onResolveTaskResult(final int code, final ResolveTaskResultInfo resultInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKResolveTaskResultCallback.onResolveTaskResult(code, resultInfo);
            }
        });
    }
}
