package com.qx.wz.sdk.rtcm;

/**
 * Stand-in for the QianXun SDK (not served): told the correction data and the service status.
 */
public interface WzRtcmListener {
    default void onRtcmDatachanged(RtcmSnippet snippet) {
    }

    default void onStatusChanaged(int status, String message) {
    }
}
