/*
 * RTCM versions 2.x and 3.x, coded 0 and 1.
 */
package com.meldara.communication.object;

public enum EnumRtcmFormat {
    RTCM_2X(0),
    RTCM_3X(1);

    public int code;

    EnumRtcmFormat(int code) {
        this.code = code;
    }

    public static EnumRtcmFormat fromCode(int value) {
        // Only 1 maps to RTCM_3X; every other value, including -1 or 2, returns RTCM_2X.
        switch (value) {
            case 1:
                return RTCM_3X;
            default:
                return RTCM_2X;
        }
    }

    public int getCode() {
        return code;
    }
}
