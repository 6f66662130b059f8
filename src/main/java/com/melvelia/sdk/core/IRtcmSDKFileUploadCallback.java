package com.melvelia.sdk.core;

/**
 * Result listener of the SDK's FileUpload call; the native side answers through RtcmSDKFileUploadCallback.
 */
public interface IRtcmSDKFileUploadCallback {
}
