/*
 * Relays the result of a file download to an IRtcmSDKDownloadFileCallback listener, moving the
 * call onto the thread of the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKDownloadFileCallback;
import com.melvelia.sdk.model.DownloadFileResp;

public class RtcmSDKDownloadFileCallback{
    final private Handler mHandler;
    final private IRtcmSDKDownloadFileCallback mIRtcmSDKDownloadFileCallback;

    public RtcmSDKDownloadFileCallback(Handler handler, IRtcmSDKDownloadFileCallback iRtcmSDKDownloadFileCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKDownloadFileCallback = iRtcmSDKDownloadFileCallback;
    }

    public void onDownloadFile(final int code, final DownloadFileResp downloadFileResp) {
        // post only queues the Runnable, so onDownloadFile returns at once; the listener later
        // gets the same code and response on the Handler's looper thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKDownloadFileCallback.onDownloadFile(code, downloadFileResp);
            }
        });
    }
}
