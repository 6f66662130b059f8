package com.meldara.communication.ntrip.client.cmcc;

/**
 * CMCC mount points; name() is the mount point sent to the SDK, value the position in the full list (the screen offers the entries from 2 on).
 */
public enum EnumCmccMountPoint {
    RTCM_HAP1(0, 0),
    RTCM_HAP2(1, 1),
    RTCM_HAP3(2, 2),
    RTCM_HAP4(3, 3);

    private final int code;
    private final int value;

    EnumCmccMountPoint(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code gives RTCM_HAP1.
     */
    public static EnumCmccMountPoint fromCode(int code) {
        for (EnumCmccMountPoint item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return RTCM_HAP1;
    }

    /**
     * An unknown value gives RTCM_HAP1.
     */
    public static EnumCmccMountPoint fromValue(int value) {
        for (EnumCmccMountPoint item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return RTCM_HAP1;
    }
}
