package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's Activate call; the native side answers through RtcmSDKActivateCallback.
 */
public interface IRtcmSDKActivateCallback {
}
