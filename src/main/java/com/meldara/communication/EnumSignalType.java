/*
 * Assigns each signal type a numeric code and registers every constant in a lazily created map
 * keyed by that code, for lookups through getCodeMap().get.
 */
package com.meldara.communication;

import java.util.HashMap;

/// <summary>
/// 信号类型
/// </summary>
enum EnumSignalType {
    /**
     * -1 lies outside the 0x00 to 0x18 range the other codes use, so a lookup of any of those
     * codes never returns UNKNOWN.
     */
    UNKNOWN(-1),
    GPS_L1CA(0x00),
    GPS_L1PY(0x01),
    GPS_L2PY(0x02),
    GPS_L2C(0x03),
    GPS_L5(0x04),
    GLO_L1CA(0x08),
    GLO_L1P(0x09),
    GLO_L2P(0x0A),
    GLO_L2CA(0x0B),
    GAL_L1A(0x10),
    GAL_L1BC(0x11),
    GAL_E6A(0x12),
    GAL_E6BC(0x13),
    GAL_E5a(0x14),
    GAL_E5b(0x15),
    GAL_E5(0x16),
    GEO_L1CA(0x18),
    ;

    public static HashMap<Integer, EnumSignalType> codeMap;

    public int code;

    EnumSignalType(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumSignalType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}
