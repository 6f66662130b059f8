/*
 * Callback that receives a DeviceInfo through onGetDev.
 */
package com.melvelia.sdk.core;

public interface IRtcmSDKGetDevCallback {
    void onGetDev(DeviceInfo deviceInfo);
}
