/*
 * Assigns each signal choice a bit value and maps values back to constants as they are built.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumSingleUseMask {
    ///没有选择任何信号
    NONE(0xFFFFFFFF),
    ///GPS L1信号
    GPS_L1(0x00000001),
    ///GPS L2信号
    GPS_L2(0x00000002),
    ///GPS L5信号
    GPS_L5(0x00000004),
    ///GLONASS L1信号
    GLONASS_L1(0x00000010),
    ///GLONASS L2信号
    GLONASS_L2(0x00000020);

    public static HashMap<Integer, EnumSingleUseMask> codeMap;

    public int code;

    EnumSingleUseMask(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumSingleUseMask> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}
