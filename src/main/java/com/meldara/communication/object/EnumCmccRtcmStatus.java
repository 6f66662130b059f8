package com.meldara.communication.object;

/**
 * RTCM state reported by the CMCC SDK; an unknown code reads as NotStarted.
 */
public enum EnumCmccRtcmStatus {
    NotStarted(0),
    StartedSuccessfully(1);

    private final int code;

    EnumCmccRtcmStatus(int code) {
        this.code = code;
    }

    public static EnumCmccRtcmStatus fromCode(int code) {
        for (EnumCmccRtcmStatus item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return NotStarted;
    }
}
