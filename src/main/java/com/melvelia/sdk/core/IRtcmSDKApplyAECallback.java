package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's ApplyAE call; the native side answers through RtcmSDKApplyAECallback.
 */
public interface IRtcmSDKApplyAECallback {
}
