package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's AuditDSK call; the native side answers through RtcmSDKAuditDSKCallback.
 */
public interface IRtcmSDKAuditDSKCallback {
}
