/*
 * Delivers a status code and a list of LssrBeamSatInfo to an IRtcmSDKGetLssrBeamCallback listener
 * by posting the call to the supplied Handler.
 */
package com.melvelia.sdk.core.wrapper;

import android.os.Handler;

import com.melvelia.sdk.core.IRtcmSDKGetLssrBeamCallback;
import com.melvelia.sdk.model.LssrBeamSatInfo;

import java.util.List;

public class RtcmSDKGetLssrBeamCallback{

    final private Handler mHandler;
    final private IRtcmSDKGetLssrBeamCallback mIRtcmSDKGetLssrBeamCallback;

    public RtcmSDKGetLssrBeamCallback(Handler handler, IRtcmSDKGetLssrBeamCallback iRtcmSDKGetLssrBeamCallback) {
        this.mHandler = handler;
        this.mIRtcmSDKGetLssrBeamCallback = iRtcmSDKGetLssrBeamCallback;
    }

    /**
     * The list reference is captured rather than copied here, so any change made to that list
     * before the Runnable runs is what the listener sees.
     */
    public void onGetLssrBeamInfos(final int code, final List<LssrBeamSatInfo> beamInfos) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIRtcmSDKGetLssrBeamCallback.onGetLssrBeamInfos(code, beamInfos);
            }
        });
    }
}
