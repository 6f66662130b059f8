/*
 * Converts between reference output formats and integer codes, where each code is simply the
 * constant's position in declaration order.
 */
package com.meldara.comm.setting;

public enum RefType {
    RTCA,
    RTCM23,
    RTCM30,
    CMR,
    NovAtel,
    sCMRx,
    NovAtelx,
    RTCM32,
    UNICORE,
    CMD,
    RTCM23_30,
    RTCM23_CMR,
    RTCM30_CMR,
    RTCM23_30_CMR,
    CMRPlus,
    ATOM_STANDARD,
    ATOM_COMPACT,
    ATOM_SCOMPACT,
    RTCM33;

    public static final String[] RefTypeStrings = {
            "RTCA", "RTCM", "RTCMV3", "CMR", "NOVATEL", "UNICORE", "NOVATELX"
    };

    /**
     * Valid codes are 0 to 18: 2 gives RTCM30 and 19 throws IllegalArgumentException. Inserting or
     * reordering constants shifts every later code.
     */
    public static RefType forValue(int value) {
        if (value < 0 || value >= RefType.values().length)
            throw new IllegalArgumentException();
        return RefType.values()[value];
    }

    public int getValue() {
        return ordinal();
    }
}
