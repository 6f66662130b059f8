/*
 * Callback that receives a DeviceStateInfo through onDevState.
 */
package com.melvelia.sdk.core;

public interface IRtcmSDKDevStateCallback {
    void onDevState(DeviceStateInfo deviceStateInfo);
}
