package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's GetOnlineCapInfo call; the native side answers through RtcmSDKGetOnlineCapInfoCallback.
 */
public interface IRtcmSDKGetOnlineCapInfoCallback {
}
