/*
 * Relays a resolve-task status, a code and a ResolveTaskStatusInfo, to an
 * IRtcmSDKResolveTaskStatusCallback listener by queuing the call on the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKResolveTaskStatusCallback;
import com.melvelia.sdk.model.ResolveTaskStatusInfo;

public class RtcmSDKResolveTaskStatusCallback{

    final private Handler mHandler;
    final private IRtcmSDKResolveTaskStatusCallback mIRtcmSDKResolveTaskStatusCallback;

    public RtcmSDKResolveTaskStatusCallback(Handler handler, IRtcmSDKResolveTaskStatusCallback iRtcmSDKResolveTaskStatusCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKResolveTaskStatusCallback = iRtcmSDKResolveTaskStatusCallback;
    }


    /**
     * The final parameters let the anonymous Runnable capture them, and the listener receives them
     * unchanged once the Handler's looper dequeues the message.
     */
    public void onResolveTaskStatus(final int code, final ResolveTaskStatusInfo queryInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKResolveTaskStatusCallback.onResolveTaskStatus(code, queryInfo);
            }
        });
    }
}
