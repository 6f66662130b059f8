package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's SetCoord call; the native side answers through RtcmSDKSetCoordCallback.
 */
public interface IRtcmSDKSetCoordCallback {
}
