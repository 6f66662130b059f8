package com.qx.wz.sdk.rtcm;

/**
 * Stand-in for the QianXun SDK (not served): one piece of RTCM data.
 */
public class RtcmSnippet {
    private final byte[] buffer;

    public RtcmSnippet(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
