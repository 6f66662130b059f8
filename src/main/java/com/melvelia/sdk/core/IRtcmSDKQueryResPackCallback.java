package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's QueryResPack call; the native side answers through RtcmSDKQueryResPackCallback.
 */
public interface IRtcmSDKQueryResPackCallback {
}
