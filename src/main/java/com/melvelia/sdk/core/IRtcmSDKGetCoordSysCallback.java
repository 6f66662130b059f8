package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's GetCoordSys call; the native side answers through RtcmSDKGetCoordSysCallback.
 */
public interface IRtcmSDKGetCoordSysCallback {
}
