package com.cmcc.sy.hap.sdk;

/**
 * Stand-in for the China Mobile HAP SDK (not served): receives RTCM data with its byte count
 * and the service status.
 */
public interface ICallback {
    void rtcmConsumer(byte[] rtcm, Integer count, Integer status);
}
