/*
 * Gives each satellite tracking state a numeric code and registers it in a shared code map as each
 * constant is built; lookups go through getCodeMap().get, which returns null for codes other than
 * 0 to 3.
 */
package com.meldara.communication;

import java.util.HashMap;

enum EnumSatelliteTrackStatus {
    In_View(0x00), ///< 卫星在视野内但不在追踪状态
    Tracking(0x01), ///< 卫星正在追踪
    MeasReady(0x02), ///< 卫星测量值已经准备好
    Used_by_Nav(0x03); ///< 卫星已用于计算位置

    public static HashMap<Integer, EnumSatelliteTrackStatus> codeMap;

    public int code;

    EnumSatelliteTrackStatus(int value) {
        code = value;

        getCodeMap().put(code, this);
    }

    public static synchronized HashMap<Integer, EnumSatelliteTrackStatus> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap<>();
        }

        return codeMap;
    }
}
