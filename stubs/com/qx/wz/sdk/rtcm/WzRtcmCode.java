package com.qx.wz.sdk.rtcm;

/**
 * Stand-in for the QianXun SDK (not served): the status codes its callers read.
 */
public enum WzRtcmCode {
    QXWZ_STATUS_NTRIP_CONNECTED(1000),
    QXWZ_STATUS_NTRIP_DISCONNECTED(1001),
    QXWZ_STATUS_NTRIP_RTCM_SUCCESS(1002),
    QXWZ_STATUS_NTRIP_RECEIVING_DATA(1003),
    QXWZ_STATUS_ACCOUNT_NOT_EXIST(2002);

    private final int code;

    WzRtcmCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
