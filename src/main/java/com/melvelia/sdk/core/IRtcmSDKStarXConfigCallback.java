package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's StarXConfig call; the native side answers through RtcmSDKStarXConfigCallback.
 */
public interface IRtcmSDKStarXConfigCallback {
}
