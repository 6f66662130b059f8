package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's EncConfig call; the native side answers through RtcmSDKEncConfigCallback.
 */
public interface IRtcmSDKEncConfigCallback {
}
