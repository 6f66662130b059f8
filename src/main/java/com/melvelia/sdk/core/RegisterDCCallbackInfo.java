/*
 * Carries a device callback and a device state callback together. Both are fixed at construction
 * and handed back unchanged by their getters.
 */
package com.melvelia.sdk.core;

import com.melvelia.sdk.core.wrapper.RtcmSDKDevStateCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetDevCallback;

/**
 * The two device callbacks of registerDcCallback, carried in one message.
 */
public class RegisterDCCallbackInfo {
    private final RtcmSDKGetDevCallback devCallBack;
    private final RtcmSDKDevStateCallback devStateCallback;

    /**
     * Neither argument is checked, so either one may be null.
     */
    public RegisterDCCallbackInfo(RtcmSDKGetDevCallback devCallBack, RtcmSDKDevStateCallback devStateCallback) {
        this.devCallBack = devCallBack;
        this.devStateCallback = devStateCallback;
    }

    public RtcmSDKGetDevCallback getDevCallBack() {
        return devCallBack;
    }

    public RtcmSDKDevStateCallback getDevStateCallback() {
        return devStateCallback;
    }
}
